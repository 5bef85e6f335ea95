/*
 * Generic recognition answer: an error code plus a result of type T chosen per call, so one class
 * serves every recognition kind.
 */
package com.brirolin.pi.v2.bean.dto.pi.base;

/**
 * Baidu recognition answer.
 */
public class DataRet<T> {
    private int error_code;
    private T result;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
