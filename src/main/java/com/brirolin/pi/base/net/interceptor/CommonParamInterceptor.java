/*
 * Rewrites OkHttp requests aimed at the base API URL. It requires a POST with a form body,
 * rebuilds that body from HttpInterceptorUtils.generateCommonParams (the common fields, the
 * original fields and a sign), and adds the stored Authorization token through
 * addAuthonizationHeader before passing the request on. Requests to other URLs go through
 * untouched.
 */
package com.brirolin.pi.base.net.interceptor;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.base.net.constant.NetConstant;
import com.brirolin.pi.base.net.util.HttpInterceptorUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommonParamInterceptor implements Interceptor {

    private static final String TAG = "CommonParamInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取原请求
        Request originRequest = chain.request();

        // 获取请求URL
        String requestUrl = originRequest.url().toString();
        // 只对基础URL拦截处理
        if (!requestUrl.contains(NetConstant.URL_BASE)) {
            // The match is a substring test on the whole URL string, query included.
            return chain.proceed(originRequest);
        }
        LogUtils.iTag(TAG, "Start intercept.");

        // 仅支持POST方法请求
        if (!StringUtils.equalsIgnoreCase(originRequest.method(), "post")) {
            LogUtils.eTag(TAG, "Error request method.");
            throw new RuntimeException("Request method can only support POST.");
        }

        RequestBody body = originRequest.body();
        // A null body also fails this test, so a POST without a body is rejected here too.
        if (!(body instanceof FormBody)) {
            LogUtils.eTag(TAG, "Error POST body");
            throw new RuntimeException("Error POST body");
        }

        // 生成公共参数列表
        FormBody formBody = (FormBody) body;
        Map<String, Object> originalParams = HttpInterceptorUtils.generateCommonParams(formBody);
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> item : originalParams.entrySet()) {
            // Each value becomes text through String.valueOf, so the Long timestamp and the
            // Integer fields are sent as decimal strings.
            builder.add(item.getKey(), String.valueOf(item.getValue()));
        }
        FormBody newBody = builder.build();

        // The builder comes from originRequest.newBuilder(), so the method and headers carry over;
        // post then replaces the old form body with the rebuilt one.
        Request newRequest = HttpInterceptorUtils.addAuthonizationHeader(originRequest)
                .url(requestUrl)
                .post(newBody).build();

        return chain.proceed(newRequest);
    }
}
