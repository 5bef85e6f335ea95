/*
 * Contract for getting a token string for a given key and releasing it again.
 */
package com.brirolin.pi.service.token;

public interface IToken<T> {

    String token(T t);
    void release(T t);
}
