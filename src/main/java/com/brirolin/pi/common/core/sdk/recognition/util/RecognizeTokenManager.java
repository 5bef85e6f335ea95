/*
 * Provides one shared instance that picks the recognition access token. It prefers a BaiduToken
 * kept in the CacheDoubleUtils cache under CACHE_KEY_IR_TOKEN and otherwise falls back to values
 * read from ConfigManager. cacheIrToken writes that cache entry, and getIrToken and getIrTokenId
 * read it on each call, so they reflect the most recently cached token.
 */
package com.brirolin.pi.common.core.sdk.recognition.util;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.brirolin.pi.base.engine.baidu.bean.BaiduToken;
import com.brirolin.pi.common.old.ConfigManager;

public class RecognizeTokenManager {

    /**
     * Holder-class idiom: the JVM creates the instance when StaticInnerClass is first initialized,
     * on the first call here, and does so only once.
     */
    public static RecognizeTokenManager getInstance() {
        return RecognizeTokenManager.StaticInnerClass.sInnerSingleton;
    }

    private static class StaticInnerClass {
        private static RecognizeTokenManager sInnerSingleton = new RecognizeTokenManager();
    }

    private RecognizeTokenManager(){

    }

    public static final String CACHE_KEY_IR_TOKEN="cache_key_ir_token";

    public String getDefIrToken(){
        return ConfigManager.me().getValue("defIrToken","");
    }

    public String getDefCrToken(){
        return ConfigManager.me().getValue("defCrToken","");
    }

    public String getDefArToken(){
        return ConfigManager.me().getValue("defArToken","");
    }

    /**
     * Returns the configured default when nothing is cached or the cached token's limits contain
     * type. For example, with limits [2], type 2 gets the default and type 3 gets the cached
     * token.
     */
    public String getIrToken(int type){
        BaiduToken token= (BaiduToken) CacheDoubleUtils.getInstance().getSerializable(CACHE_KEY_IR_TOKEN,null);
        if (token==null || token.getLimits().contains(type)){
            return getDefIrToken();
        }else{
            return token.getToken();
        }
    }

    /**
     * Uses the same test as getIrToken, and returns -1 exactly when that method would return the
     * default token.
     */
    public int getIrTokenId(int type){
        BaiduToken token= (BaiduToken) CacheDoubleUtils.getInstance().getSerializable(CACHE_KEY_IR_TOKEN,null);
        if (token==null || token.getLimits().contains(type)){
            return -1;
        }else{
            return token.getTokenId();
        }
    }

    public void cacheIrToken(BaiduToken token){
        CacheDoubleUtils.getInstance().put(CACHE_KEY_IR_TOKEN,token);
    }




}
