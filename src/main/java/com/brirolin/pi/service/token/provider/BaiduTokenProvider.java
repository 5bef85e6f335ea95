/*
 * Supplies Baidu tokens for each BaiduTokenType. A token is served from the shared
 * CacheMemoryUtils memory cache when present, and otherwise fetched synchronously over Retrofit.
 * IMAGE, OCR and AUDIO tokens come from the deprecated init endpoint through doFetchToken and
 * getValue, while TRANSLATE tokens come from the photo-translate endpoint. Only non-blank tokens
 * are cached, so a failed fetch is simply retried on the next call. release evicts one type's
 * entry, which forces the next token call for that type back to the network. A cache miss blocks
 * on network I/O, so callers should stay off threads that forbid it.
 */
package com.brirolin.pi.service.token.provider;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.base.bean.KeyValue;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.base.constant.Constant;
import com.brirolin.pi.base.net.BaseApi;
import com.brirolin.pi.base.net.constant.NetConstant;
import com.brirolin.pi.service.token.IToken;
import com.brirolin.pi.service.token.api.TokenService;
import com.brirolin.pi.service.token.constant.BaiduTokenType;
import com.brirolin.pi.service.token.entity.depre.InitDepre;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import static com.brirolin.pi.service.token.constant.TokenCacheConstant.KEY_BAIDU_AUDIO_TOKEN;
import static com.brirolin.pi.service.token.constant.TokenCacheConstant.KEY_BAIDU_IMAGE_RECOGNIZE_TOKEN;
import static com.brirolin.pi.service.token.constant.TokenCacheConstant.KEY_BAIDU_OCR_TOKEN;
import static com.brirolin.pi.service.token.constant.TokenCacheConstant.KEY_BAIDU_PHOTO_TRANSLATE_TOKEN;

public class BaiduTokenProvider implements IToken<BaiduTokenType> {

    private static final String TAG = "BaiduTokenProvider";

    @Override
    public String token(BaiduTokenType baiduTokenType) {
        String token = null;
        // A null type returns null without touching the cache or the network.
        if (baiduTokenType == null) {
            LogUtils.eTag(TAG, "token : token type is null");
            return null;
        }
        switch (baiduTokenType) {
            case IMAGE:
                token = fetchImageRecognizeToken();
                break;
            case OCR:
                token = fetchOcrToken();
                break;
            case AUDIO:
                token = fetchAudioToken();
                break;
            case TRANSLATE:
                token = fetchPhotoTranslateToken();
            default:
                break;
        }
        return token;
    }

    @Override
    public void release(BaiduTokenType baiduTokenType) {
        if (baiduTokenType == null) {
            LogUtils.eTag(TAG, "release : token type is null");
            return;
        }
        // Eviction only clears the cached value. Nothing is sent to the server, and the next token
        // call for that type refetches.
        switch (baiduTokenType) {
            case IMAGE:
                CacheMemoryUtils.getInstance().remove(KEY_BAIDU_IMAGE_RECOGNIZE_TOKEN);
                break;
            case OCR:
                CacheMemoryUtils.getInstance().remove(KEY_BAIDU_OCR_TOKEN);
                break;
            case AUDIO:
                CacheMemoryUtils.getInstance().remove(KEY_BAIDU_AUDIO_TOKEN);
                break;
            case TRANSLATE:
                CacheMemoryUtils.getInstance().remove(KEY_BAIDU_PHOTO_TRANSLATE_TOKEN);
            default:
                break;
        }
    }

    /**
     * Cache-aside lookup. StringUtils.isTrimEmpty treats null, "" and whitespace such as "  " as
     * empty, and any of these triggers a fetch of the defIrToken config entry.
     */
    private String fetchImageRecognizeToken() {
        String token = (String) CacheMemoryUtils.getInstance().get(KEY_BAIDU_IMAGE_RECOGNIZE_TOKEN);
        if (!StringUtils.isTrimEmpty(token)) {
            LogUtils.iTag(TAG, "fetchImageRecognizeToken : fetch from memory cache.");
        } else {
            token = doFetchToken(CONFIG_KEY_DEF_IR_TOKEN);
            // A null result from a failed request is never stored, so the cache holds only usable
            // tokens.
            if (!StringUtils.isTrimEmpty(token)) {
                LogUtils.iTag(TAG, "fetchImageRecognizeToken : fetch token, cache memory.");
                CacheMemoryUtils.getInstance().put(KEY_BAIDU_IMAGE_RECOGNIZE_TOKEN, token);
            }
        }
        return token;
    }

    /**
     * Same cache-aside flow as fetchImageRecognizeToken, using KEY_BAIDU_OCR_TOKEN and the config
     * key defCrToken.
     */
    private String fetchOcrToken() {
        String token = (String) CacheMemoryUtils.getInstance().get(KEY_BAIDU_OCR_TOKEN);
        if (!StringUtils.isTrimEmpty(token)) {
            LogUtils.iTag(TAG, "fetchOcrToken : fetch from memory cache.");
        } else {
            token = doFetchToken(CONFIG_KEY_DEF_CR_TOKEN);
            if (!StringUtils.isTrimEmpty(token)) {
                LogUtils.iTag(TAG, "fetchOcrToken : fetch token, cache memory.");
                CacheMemoryUtils.getInstance().put(KEY_BAIDU_OCR_TOKEN, token);
            }
        }
        return token;
    }

    /**
     * Same cache-aside flow, using KEY_BAIDU_AUDIO_TOKEN and the config key defArToken.
     */
    private String fetchAudioToken() {
        String token = (String) CacheMemoryUtils.getInstance().get(KEY_BAIDU_AUDIO_TOKEN);
        if (!StringUtils.isTrimEmpty(token)) {
            LogUtils.iTag(TAG, "fetchAudioToken : fetch from memory cache.");
        } else {
            token = doFetchToken(CONFIG_KEY_DEF_AR_TOKEN);
            if (!StringUtils.isTrimEmpty(token)) {
                LogUtils.iTag(TAG, "fetchAudioToken : fetch token, cache memory.");
                CacheMemoryUtils.getInstance().put(KEY_BAIDU_AUDIO_TOKEN, token);
            }
        }
        return token;
    }

    /**
     * Unlike the other three fetches, this one reads the token straight from the response data
     * instead of from a config list.
     */
    private String fetchPhotoTranslateToken() {
        String token = (String) CacheMemoryUtils.getInstance().get(KEY_BAIDU_PHOTO_TRANSLATE_TOKEN);
        if (!StringUtils.isTrimEmpty(token)) {
            LogUtils.iTag(TAG, "fetchPhotoTranslateToken : fetch from memory cache.");
        } else {
            TokenService tokenService = BaseApi.getInstance()
                    .getService(NetConstant.URL_BASE, TokenService.class);
            try {
                Response<DataDTO<String>> response =
                        tokenService.getPhotoTranslate(Constant.FIELD_0).execute();
                DataDTO<String> dataDTO = response.body();
                // Retrofit returns a null body for non-2xx HTTP responses. Either a null body or a
                // code other than REQUEST_SUCCESS leaves token null, and nothing is cached.
                if (dataDTO != null && NetConstant.REQUEST_SUCCESS.intValue() == dataDTO.getCode()) {
                    token = dataDTO.getData();
                }
            } catch (IOException e) {
                LogUtils.eTag(TAG, "fetchPhotoTranslateToken : IOException");
            }
            if (!StringUtils.isTrimEmpty(token)) {
                LogUtils.iTag(TAG, "fetchPhotoTranslateToken : fetch token, cache memory.");
                CacheMemoryUtils.getInstance().put(KEY_BAIDU_PHOTO_TRANSLATE_TOKEN, token);
            }
        }
        return token;
    }

    /**
     * Names of the configs entries that hold each token: defIrToken for IMAGE, defCrToken for OCR
     * and defArToken for AUDIO.
     */
    @Deprecated
    public static final String CONFIG_KEY_DEF_IR_TOKEN = "defIrToken";
    @Deprecated
    public static final String CONFIG_KEY_DEF_CR_TOKEN = "defCrToken";
    @Deprecated
    public static final String CONFIG_KEY_DEF_AR_TOKEN = "defArToken";

    @Deprecated
    private String doFetchToken(String tokenKey) {
        TokenService tokenService = BaseApi.getInstance()
                .getService(NetConstant.URL_BASE, TokenService.class);
        Call<DataDTO<InitDepre>> call = tokenService.getBaiduToken(Constant.FIELD_0);
        String token = null;
        try {
            final Response<DataDTO<InitDepre>> response = call.execute();
            final DataDTO<InitDepre> dataDTO = response.body();
            if (dataDTO != null && dataDTO.getCode() == NetConstant.REQUEST_SUCCESS.intValue()) {
                LogUtils.iTag(TAG, "doFetchToken : request success");
                InitDepre config = dataDTO.getData();
                // A key that is absent from configs also yields null, which callers treat the same
                // as a failed fetch.
                token = getValue(config.getConfigs(), tokenKey);
            }
        } catch (IOException e) {
            LogUtils.eTag(TAG, "doFetchToken : IOException");
        }
        return token;
    }

    @Deprecated
    private String getValue(List<KeyValue> list, String key) {
        if (CollectionUtils.isEmpty(list) || StringUtils.isTrimEmpty(key)) {
            LogUtils.eTag(TAG, "getValue : list or key is empty");
            return null;
        }
        String value = null;
        for (KeyValue kv : list) {
            // key is known to be non-blank here, so calling equals on it is fine even when an
            // entry's key is null; such an entry simply does not match.
            if (key.equals(kv.getKey())) {
                value = kv.getValue();
                break;
            }
        }
        return value;
    }
}
