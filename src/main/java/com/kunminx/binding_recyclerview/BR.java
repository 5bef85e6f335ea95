/*
 * Declares only the _all identifier constant, with value zero.
 */
package com.kunminx.binding_recyclerview;

public class BR {
    public static final int _all = 0;
}
