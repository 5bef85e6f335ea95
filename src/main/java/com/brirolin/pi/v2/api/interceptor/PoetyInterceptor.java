/*
 * For GET requests to a jinrishici URL containing "one.json", adds an X-User-Token header read
 * from the "pref_poety_token" preference. It throws when that stored token is blank. Every request
 * is rebuilt through newBuilder, so all others go on unchanged.
 */
package com.brirolin.pi.v2.api.interceptor;

import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.v2.manager.PreferenceManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PoetyInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.Builder requestBuilder = oldRequest.newBuilder();
        String method = oldRequest.method().toLowerCase();

        String url = oldRequest.url().toString();
        if(method.equals("get") && url.contains("https://v2.jinrishici.com") && url.contains("one.json")) {
            String token = PreferenceManager.getString("pref_poety_token", "");
            if(StringUtils.isTrimEmpty(token)) {
                throw new RuntimeException("Poety token can not be null empty.");
            }
            requestBuilder.addHeader("X-User-Token", token);
        }

        return chain.proceed(requestBuilder.build());
    }
}
