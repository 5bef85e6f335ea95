/*
 * Carries the options for an image recognition request: a nested Builder collects them through
 * chained setters, and build() copies them once into a config that has no setters and is read back
 * through plain accessors. Any option that is never set keeps the Java default of 0, false or
 * 0.0f. The face flag is the only value changed on the way, from a boolean to 1 or 0.
 */
package com.brirolin.pi.common.core.sdk.recognition;

public class RecognizeConfig {

    private int mBaikeNum;
    private int mTopNum;
    private int mWithFace;
    private boolean mCustomLib;
    private float mFilterThreshold;
    private int mMaxSide;
    private int mIgnorSize;

    /**
     * Package-private, so code outside the package can only get a config through Builder.build().
     * The values are copied here, so changing the builder afterwards leaves this config unchanged.
     */
    RecognizeConfig(Builder builder) {
        mBaikeNum = builder.mBaikeNum;
        mTopNum = builder.mTopNum;
        // Stored as an int for withFace(): an isWithFace of true gives 1, and false gives 0.
        mWithFace = (builder.isWithFace ? 1 : 0);
        mFilterThreshold = builder.mFilterThreshold;
        mCustomLib = builder.mCustomLib;
        mIgnorSize = builder.mIgnoreSize;
        mMaxSide = builder.mMaxSide;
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

    public int maxSide() {
        return mMaxSide;
    }

    public int ignoreSize() {
        return mIgnorSize;
    }


    public static class Builder {
        int mBaikeNum;
        int mTopNum;
        boolean isWithFace;
        boolean mCustomLib;
        float mFilterThreshold;
        int mMaxSide;
        int mIgnoreSize;

        public Builder baikeNum(int baikeNum) {
            mBaikeNum = baikeNum;
            return this;
        }

        public Builder topNum(int topNum) {
            mTopNum = topNum;
            return this;
        }

        public Builder isWithFace(boolean withFace) {
            isWithFace = withFace;
            return this;
        }

        public Builder customLib(boolean customLib) {
            mCustomLib = customLib;
            return this;
        }

        public Builder filterThreshold(float threshold) {
            mFilterThreshold = threshold;
            return this;
        }

        public Builder maxSide(int maxSide) {
            mMaxSide = maxSide;
            return this;
        }

        public Builder ignoreSize(int ignoreSize) {
            mIgnoreSize = ignoreSize;
            return this;
        }

        public RecognizeConfig build() {
            return new RecognizeConfig(this);
        }
    }
}
