/*
 * Recognition modes, each tied to an integer code from 0 to 2 that getType() returns.
 */
package com.brirolin.pi.base.engine.constant;

public enum RecognizeMode {
  /**
   * 图像识别.
   */
  PATTERN(0),
  /**
   * 文字识别.
   */
  OCR(1),
  /**
   * 语音转换.
   */
  TRANSLATE(2);

  private final int TYPE;

  RecognizeMode(int type) {
    TYPE = type;
  }

  public int getType() {
    return TYPE;
  }
}
