/*
 * Chooses the token string and token id for recognition requests, preferring a token cached by
 * cacheIrToken and falling back to defaults read from ConfigManager. Callers must call
 * cacheIrToken before a cached token can be used, and getIrToken and getIrTokenId apply the same
 * limit check, so they agree on which token is in use.
 */
package com.brirolin.pi.v2.manager;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.v2.bean.dto.BDToken;

public class TokenManager {

    //缓存识别token的键值
    public final static String CACHE_KEY_IR_TOKEN = "cache_key_ir_token";

    /**
     * Created lazily on first me() call and kept for the life of the process.
     */
    private static TokenManager instance;

    private TokenManager() {
    }

    public static TokenManager me() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public String getDefIrToken() {
        // An absent config value yields an empty string.
        return ConfigManager.me().getValue("defIrToken", "");
    }

    public String getDefCrToken() {
        return ConfigManager.me().getValue("defCrToken", "");
    }
    public String getDefArToken() {
        return ConfigManager.me().getValue("defArToken", "");
    }

    public String getIrToken(int limit) {
        String token;
        BDToken irToken = (BDToken) CacheDoubleUtils.getInstance().
            getSerializable(CACHE_KEY_IR_TOKEN, null);
        // The cached token is used only when its limits do not contain the requested limit: with
        // limits {2, 3}, a limit of 2 falls back to the default while a limit of 1 uses the cached
        // token.
        if (irToken != null && !irToken.getLimits().contains(limit)) {
            token = irToken.getToken();
        } else {
            token = getDefIrToken();
        }
        return token;
    }

    public int getIrTokenId(int limit) {
        // -1 marks that the default token is in use, whether because no token is cached or because
        // the limit excluded it.
        int tokenId = -1;
        BDToken irToken = (BDToken) CacheDoubleUtils.getInstance()
            .getSerializable(CACHE_KEY_IR_TOKEN, null);
        if (irToken != null && !irToken.getLimits().contains(limit)) {
            tokenId = irToken.getTokenId();
        }
        return tokenId;
    }

    public void cacheIrToken(BDToken token) {
        // Stored as a serializable object under CACHE_KEY_IR_TOKEN and read back in both getters;
        // a later put replaces it.
        CacheDoubleUtils.getInstance().put(CACHE_KEY_IR_TOKEN, token);
    }

}
