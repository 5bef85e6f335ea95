/*
 * Plain holder for a status code and message; code defaults to 0 when never set, which reads as
 * success under the rule above.
 */
package com.brirolin.pi.base.bean.dto;

/**
 * Common wrapper of every backend answer; code 0 means success, msg tells why otherwise.
 */
public class BaseDTO {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
