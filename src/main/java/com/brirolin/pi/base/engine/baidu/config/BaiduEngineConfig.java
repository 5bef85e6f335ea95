/*
 * Read-only set of request parameters for the image recognition calls. Set the wanted values on
 * the nested Builder, then call build(), which copies them into a config whose accessors expose
 * them.
 */
package com.brirolin.pi.base.engine.baidu.config;

/**
 * 百度图像识别服务配置类.
 */
public class BaiduEngineConfig {

  /**
   * 输出百科信息的数目.
   */
  private int mBaikeNum;

  /**
   * 输出结果的数目.
   */
  private int mTopNum;

  /**
   * 是否使用默认推荐阈值进行过滤得分较低的结果.
   */
  private float mFilterThreshold;

  /**
   * 是否包含图像中的人脸信息.
   */
  private int mWithFace;

  /**
   * 是否只使用自定义logo库的结果
   */
  private boolean mCustomLib;

  BaiduEngineConfig(Builder builder) {
    mBaikeNum = builder.mBaikeNum;
    mTopNum = builder.mTopNum;
    // The face flag is stored as 1 or 0 rather than as a boolean, so withFace() returns an int:
    // true becomes 1 and false becomes 0.
    mWithFace = builder.isWithFace ? 1 : 0;
    mFilterThreshold = builder.mFilterThreshold;
    mCustomLib = builder.mCustomLib;
  }

  public int baikeNum() {
    return mBaikeNum;
  }

  public int topNum() {
    return mTopNum;
  }

  public int withFace() {
    return mWithFace;
  }

  public boolean customLib() {
    return mCustomLib;
  }

  public float filterThreshold() {
    return mFilterThreshold;
  }

  /**
   * Any value not set before build() keeps its Java default: 0 for the counts, 0.0 for the
   * threshold and false for both flags.
   */
  public static class Builder {

    int mBaikeNum;

    int mTopNum;

    float mFilterThreshold;

    boolean isWithFace;

    boolean mCustomLib;

    public Builder baikeNum(int baikeNum) {
      mBaikeNum = baikeNum;
      return this;
    }

    public Builder topNum(int topNum) {
      mTopNum = topNum;
      return this;
    }

    public Builder isWithFace(boolean isWithFace) {
      this.isWithFace = isWithFace;
      return this;
    }

    public Builder customLib(boolean customLib) {
      mCustomLib = customLib;
      return this;
    }

    public Builder filterThreshold(float filterThreshold) {
      mFilterThreshold = filterThreshold;
      return this;
    }

    public BaiduEngineConfig build() {
      return new BaiduEngineConfig(this);
    }
  }
}
