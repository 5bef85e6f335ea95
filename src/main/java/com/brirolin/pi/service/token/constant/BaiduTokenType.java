/*
 * Kinds of Baidu token, each with an integer code from value(). BaiduTokenProvider switches on the
 * constant, not on the code.
 */
package com.brirolin.pi.service.token.constant;

public enum BaiduTokenType {

    /**
     * IR识别.
     */
    IMAGE(0),

    /**
     * OCR识别.
     */
    OCR(1),

    /**
     * 拍照翻译
     */
    TRANSLATE(2),

    /**
     * 语音识别.
     */
    AUDIO(3);

    private final int mType;

    BaiduTokenType(int type) {
        mType = type;
    }

    public int value() {
        return mType;
    }
}
