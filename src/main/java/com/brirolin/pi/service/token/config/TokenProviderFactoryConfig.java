/*
 * Static registry that maps each supported Platform to the fully qualified class name of its token
 * provider, which TokenProviderFactory reads.
 */
package com.brirolin.pi.service.token.config;

import com.brirolin.pi.base.constant.Platform;
import com.brirolin.pi.service.token.provider.BaiduTokenProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TokenProviderFactoryConfig {

    private static Map<Platform, String> sTokenProviderMap = new HashMap<>();

    static {
        // The class name is stored instead of the Class object so that the factory can load it
        // with Class.forName.
        sTokenProviderMap.put(Platform.BAIDU, BaiduTokenProvider.class.getName());
    }

    public static Map<Platform, String> getTokenProviderMap() {
        // Callers get a read-only view of the map, and calling put on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(sTokenProviderMap);
    }
}
