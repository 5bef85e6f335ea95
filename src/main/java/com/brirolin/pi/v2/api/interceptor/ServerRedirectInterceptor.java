/*
 * Rewrites the scheme, host and port of each request to those of the pi.server system property.
 * The property is read on every request, so setting or clearing it takes effect on the next call.
 */
package com.brirolin.pi.v2.api.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the server named by the system property "pi.server" (e.g.
 * "http://127.0.0.1:8765"), keeping its path and query; without the property the request's own
 * host stays. Added last, so the other interceptors still see the original URLs.
 */
public class ServerRedirectInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty("pi.server");
        if (server == null || server.trim().isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl target = HttpUrl.get(server.trim());
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
