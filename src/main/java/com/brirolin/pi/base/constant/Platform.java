/*
 * Recognition platforms as an enum, each carrying a fixed int code from value(): local 0, Baidu 1,
 * Huawei 2.
 */
package com.brirolin.pi.base.constant;

public enum Platform {
    LOCAL(0), BAIDU(1), HUAWEI(2);

    private final int mType;

    Platform(int type) {
        mType = type;
    }

    public int value() {
        return mType;
    }
}
