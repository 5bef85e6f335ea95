/*
 * Holds one landmark name string from a landmark recognition result, through a getter and setter.
 */
package com.brirolin.pi.base.engine.baidu.bean.image;

/**
 * 地标识别结果实体类.
 */
public class BaiduLandmark {

  public String getLandmark() {
    return landmark;
  }

  public void setLandmark(String landmark) {
    this.landmark = landmark;
  }

  private String landmark;
}
