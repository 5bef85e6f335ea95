/*
 * Token answer whose data field is the token string itself, not a nested object.
 */
package com.brirolin.pi.v2.bean.dto.poety;

/**
 * jinrishici token answer.
 */
public class PoetyToken {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
