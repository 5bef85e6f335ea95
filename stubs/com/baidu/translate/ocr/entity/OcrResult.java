/*
 * Stand-in for com.baidu.translate.ocr.entity.OcrResult of the Baidu translate picture-translation
 * SDK, which is not rebuilt. Only the members the app uses.
 */
package com.baidu.translate.ocr.entity;

/**
 * Result of a picture translation: error 0 means success; sumSrc is the recognised text and
 * sumDst its translation.
 */
public class OcrResult {

    private final int mError;
    private final String mSumSrc;
    private final String mSumDst;

    public OcrResult(int error, String sumSrc, String sumDst) {
        mError = error;
        mSumSrc = sumSrc;
        mSumDst = sumDst;
    }

    public int getError() {
        return mError;
    }

    public String getSumSrc() {
        return mSumSrc;
    }

    public String getSumDst() {
        return mSumDst;
    }
}
