/*
 * Data-binding id holder with only the catch-all id 0, which stands for every bound property.
 */
package com.brirolin.pi.base;

public class BR {
    public static final int _all = 0;
}
