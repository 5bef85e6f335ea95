/*
 * Stand-in for com.baidu.translate.ocr.OcrClientFactory of the Baidu translate picture-translation
 * SDK, which is not rebuilt. Only the members the app uses.
 */
package com.baidu.translate.ocr;

import android.content.Context;

/**
 * Makes OCR clients.
 */
public class OcrClientFactory {

    public static OcrClient create(Context context, String appId, String appKey) {
        return new OcrClient(appId, appKey);
    }
}
