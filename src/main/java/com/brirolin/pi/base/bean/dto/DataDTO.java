/*
 * Adds a typed payload to the status fields inherited from BaseDTO; data stays null until set.
 */
package com.brirolin.pi.base.bean.dto;

/**
 * Backend answer that carries a payload in data.
 */
public class DataDTO<T> extends BaseDTO {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
