/*
 * Checked exception carrying an integer error code fixed at construction; no message is set, so
 * getMessage() returns null.
 */
package com.brirolin.pi.base.error;

/**
 * 基础异常，所有自定义异常的基类.
 */
public class BaseException extends Exception {

  /**
   * 异常码.
   */
  private final int CODE;

  public BaseException(int errorCode) {
    CODE = errorCode;
  }

  public int getCode() {
    return CODE;
  }
}
