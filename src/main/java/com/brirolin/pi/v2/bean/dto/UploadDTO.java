/*
 * Two plain string fields with getters and setters; nothing here decides which one is set, so a
 * caller has to test both.
 */
package com.brirolin.pi.v2.bean.dto;

/**
 * Answer of the Qiniu upload: the stored key, or error.
 */
public class UploadDTO {
    private String key;
    private String error;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
