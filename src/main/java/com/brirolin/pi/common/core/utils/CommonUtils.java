/*
 * An empty utility class that declares no fields or methods.
 */
package com.brirolin.pi.common.core.utils;

public class CommonUtils {
}
