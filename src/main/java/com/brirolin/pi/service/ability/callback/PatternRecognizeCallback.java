/*
 * Generic callback that receives either a typed result or an error message with code and model
 * values.
 */
package com.brirolin.pi.service.ability.callback;

public interface PatternRecognizeCallback<T> {
    void onSuccess(T result);
    void onFailure(String errMsg, int code, int model);
}
