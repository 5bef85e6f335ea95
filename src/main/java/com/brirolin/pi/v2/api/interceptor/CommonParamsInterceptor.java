/*
 * Adds shared, signed parameters to form POST requests whose URL contains the app host's "/app/"
 * path, and passes all other requests through unchanged. For a matching request it checks that the
 * method is POST and the body is a FormBody. It then merges fixed fields (timestamp, version,
 * platform, flavor) with the form's own fields and signs the merged map with
 * CommonUtils.createSign. The body is rebuilt from that map, and an Authorization header is added
 * when the user has a non-blank token.
 */
package com.brirolin.pi.v2.api.interceptor;

import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.utils.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        String url = oldRequest.url().toString();

        if(url.contains("https://www.app-host.example/app/")) {
            String method = oldRequest.method().toLowerCase();
            // The method name is lowercased first, so "POST" and "post" both pass; any other
            // method throws an unchecked exception instead of sending the request.
            if(!method.equals("post")) {
                throw new RuntimeException("Request method can only support POST.");
            }

            RequestBody requestBody = oldRequest.body();
            // check
            if(!(requestBody instanceof FormBody)) {
                // A POST with a JSON or multipart body is rejected here, because only FormBody
                // exposes the name/value pairs that get merged and signed.
                throw new RuntimeException("Error POST body.");
            }

            FormBody oldFormBody = (FormBody) requestBody;

            Map<String, Object> params = new HashMap<>();
            // 1. 添加比较常用的参数
            params.put("timestamp", System.currentTimeMillis());
            params.put("version", 71);
            params.put("platform", Constant.PLATFORM_VALUE);
            params.put("flavor", CommonUtils.getFlavor());

            // 2. 添加Body中的参数
            for(int i = 0; i < oldFormBody.size(); i++) {
                // Form fields are put after the fixed ones, so a form field named "timestamp" or
                // "version" replaces the fixed value; with duplicate form names, the last one
                // wins.
                params.put(oldFormBody.name(i), oldFormBody.value(i));
            }

            // sign
            String sign = CommonUtils.createSign(params, true);
            // The sign is computed before it is inserted, so it covers every other parameter but
            // not itself.
            params.put("sign", sign);

            // create body
            FormBody.Builder builder = new FormBody.Builder();
            // HashMap iteration order decides the field order of the new body, not the order of
            // the original form.
            for(Map.Entry<String, Object> entry : params.entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }

            Request.Builder requestBuilder = oldRequest.newBuilder();
            // add header
            String token = UserManager.me().getToken();
            if(!StringUtils.isTrimEmpty(token)) {
                // add() keeps any existing Authorization header and appends another, rather than
                // replacing it.
                Headers.Builder headerBuilder = oldRequest.headers().newBuilder();
                headerBuilder.add("Authorization", token);
                requestBuilder.headers(headerBuilder.build());
            }

            Request newRequest = requestBuilder
                    .url(oldRequest.url().toString())
                    .post(builder.build())
                    .build();
            return chain.proceed(newRequest);
        }
        return chain.proceed(oldRequest);
    }
}
