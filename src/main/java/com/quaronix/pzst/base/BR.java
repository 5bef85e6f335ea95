/*
 * Declares only the _all identifier constant, with value zero.
 */
package com.quaronix.pzst.base;

public class BR {
    public static final int _all = 0;
}
