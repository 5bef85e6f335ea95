/*
 * Marker interface for views a presenter can attach to; it declares no methods.
 */
package com.brirolin.pi.base;

public interface BaseView {
}
