/*
 * Mutable string pair with plain accessors; neither field is checked, so either may be null until
 * set.
 */
package com.brirolin.pi.base.bean;

/**
 * Key-value pair of a server config or user conf (init, login, message).
 */
public class KeyValue {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
