/*
 * Builds a token provider for a platform. It looks up the provider's class name in
 * TokenProviderFactoryConfig and creates an instance by reflection through the class's no-argument
 * constructor. A null platform, a platform with no mapping, or any of the three caught reflection
 * errors yields null, so callers must check the result before use.
 */
package com.brirolin.pi.service.token;

import com.blankj.utilcode.util.LogUtils;
import com.brirolin.pi.base.constant.Platform;
import com.brirolin.pi.service.token.config.TokenProviderFactoryConfig;

public class TokenProviderFactory {

    private static final String TAG = "TokenProviderFactory";

    /**
     * T is inferred from the caller's assignment. For Platform.BAIDU the mapped class is
     * BaiduTokenProvider, which implements IToken<BaiduTokenType>, so callers should ask for
     * IToken<BaiduTokenType>.
     */
    public static <T> IToken<T> createTokenProvider(Platform platform) {
        IToken<T> token = null;
        if (platform == null) {
            LogUtils.eTag(TAG, "createTokenProvider : platform is null");
            return null;
        }
        // A platform with no entry gives a null name here, so null is returned.
        final String tokenProvider =
                TokenProviderFactoryConfig.getTokenProviderMap().get(platform);
        if (tokenProvider == null) {
            LogUtils.eTag(TAG, "createTokenProvider : no provider for platform");
            return null;
        }
        try {
            // A new provider object is created on every call. BaiduTokenProvider keeps its tokens
            // in the shared CacheMemoryUtils cache rather than in the instance, so tokens still
            // persist across instances.
            token = (IToken) Class.forName(tokenProvider).newInstance();
        } catch (ClassNotFoundException e) {
            LogUtils.eTag(TAG, "createTokenProvider : ClassNotFoundException");
        } catch (IllegalAccessException e) {
            LogUtils.eTag(TAG, "createTokenProvider : IllegalAccessException");
        } catch (InstantiationException e) {
            LogUtils.eTag(TAG, "createTokenProvider : InstantiationException");
        }
        // Null here means the name was mapped but the class could not be loaded or instantiated.
        return token;
    }
}
