/*
 * Keys under which BaiduTokenProvider stores fetched tokens in the CacheMemoryUtils memory cache,
 * one key per BaiduTokenType.
 */
package com.brirolin.pi.service.token.constant;

public class TokenCacheConstant {

    public static final String KEY_BAIDU_IMAGE_RECOGNIZE_TOKEN = "key_baidu_image_recognize_token";
    public static final String KEY_BAIDU_OCR_TOKEN = "key_baidu_ocr_token";
    public static final String KEY_BAIDU_AUDIO_TOKEN = "key_baidu_audio_token";
    public static final String KEY_BAIDU_PHOTO_TRANSLATE_TOKEN = "key_baidu_photo_translate_token";
}
