/*
 * Declares an empty class with no constants or members.
 */
package com.brirolin.pi.base.error;

public class ErrorConstant {}
