/*
 * Adds the stored user token as an X-User-Token header to GET requests for the daily poem
 * endpoint. The token is read from the utpio_settings preferences on each such request. Every
 * other request is rebuilt without change and passed on.
 */
package com.brirolin.pi.base.net.interceptor;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PoetyInterceptor implements Interceptor {

    private static final String TAG = "PoetyInterceptor";
    private static final String POETRY_DAILY_API = "one.json";

    private static final String HEADER_KEY_TOKEN = "X-User-Token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取原请求
        Request originRequest = chain.request();

        // 创建请求Builder，用于设置请求Header
        Request.Builder newRequestBuilder = originRequest.newBuilder();

        // 获取请求方法
        String method = originRequest.method();

        // 获取请求URL
        String url = originRequest.url().toString();

        // All three checks must hold: the method is GET in any case, and the URL contains both the
        // host string and POETRY_DAILY_API anywhere in it.
        if (StringUtils.equalsIgnoreCase(method, "get")
                && url.contains("https://v2.jinrishici.com")
                && url.contains(POETRY_DAILY_API)) {
            String token = SPUtils.getInstance("utpio_settings").getString("pref_poety_token", "");
            // With a blank stored token the chain is not called and an IOException is thrown, so the
            // call never reaches the network.
            if (StringUtils.isTrimEmpty(token)) {
                LogUtils.eTag(TAG, "Poety token can not be null empty.");
                throw new IOException("Poety token can not be null empty.");
            }
            // addHeader appends, so a token header already on the request stays alongside this
            // one.
            newRequestBuilder.addHeader(HEADER_KEY_TOKEN, token);
        }

        return chain.proceed(newRequestBuilder.build());
    }
}
