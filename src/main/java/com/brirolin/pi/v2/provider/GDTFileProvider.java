/*
 * An empty subclass of the AndroidX file provider, adding no behavior of its own.
 */
package com.brirolin.pi.v2.provider;

import androidx.core.content.FileProvider;

public class GDTFileProvider extends FileProvider {
}
