/*
 * Checked exception that callers must catch or declare; it can carry an optional detail message.
 */
package com.brirolin.pi.base.engine.exception;

/**
 * 服务不支持异常，服务调用的时候没有注册服务的时候抛出的异常.
 */
public class ServiceNotSupportedException extends Exception {

  public ServiceNotSupportedException(){
  }

  public ServiceNotSupportedException(String message){
    super(message);
  }

}
