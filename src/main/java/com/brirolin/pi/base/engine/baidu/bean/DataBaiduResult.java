/*
 * Generic envelope of a recognition call: the type parameter fixes what result deserializes into,
 * while log_id, error_code and error_msg describe the call itself.
 */
package com.brirolin.pi.base.engine.baidu.bean;

/**
 * 百度图像识别接口返回结果: error_code 0 means success, result holds the payload.
 * Accessors keep the JSON keys.
 */
public class DataBaiduResult<T> {
    private long log_id;
    /**
     * Defaults to 0 when the key is missing, which reads as success.
     */
    private int error_code;
    private String error_msg;
    private T result;

    public long getLog_id() {
        return log_id;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
