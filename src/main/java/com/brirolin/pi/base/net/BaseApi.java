/*
 * Process-wide singleton that builds and caches one Retrofit instance and one OkHttpClient per
 * base URL. getService asks getRetrofit for the cached or new Retrofit, which in turn asks
 * getOkHttpClient for the client of the same URL, so repeated calls with one URL share one setup.
 * Both caches are keyed by the exact URL string, so URLs that differ only by a trailing slash get
 * separate entries.
 */
package com.brirolin.pi.base.net;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.base.net.constant.NetConstant;
import com.brirolin.pi.base.net.interceptor.CommonParamInterceptor;
import com.brirolin.pi.base.net.interceptor.PoetyInterceptor;
import com.brirolin.pi.v2.api.interceptor.ServerRedirectInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description: 基础网络请求的封装.
 */

public class BaseApi {

  private static final String TAG = "BaseApi";
  /**
   * Both timeouts are in milliseconds: 10 * 1000 gives 10 seconds.
   */
  private static final int CONNECT_TIMEOUT = 10 * 1000;
  private static final int READ_TIMEOUT = 10 * 1000;

  private Map<String, Retrofit> mRetrofitMap;

  private Map<String, OkHttpClient> mClientMap;

  public static BaseApi getInstance() {
    return StaticInnerClass.sInnerSingleton;
  }

  private BaseApi() {
    mRetrofitMap = new HashMap<>();
    mClientMap = new HashMap<>();
  }

  /**
   * The holder class is loaded on the first getInstance() call, so the singleton is created lazily
   * at that point, with class initialization guarding its creation.
   */
  private static class StaticInnerClass {

    private static BaseApi sInnerSingleton = new BaseApi();
  }

  public Retrofit getRetrofit(String baseUrl) {
    // Blank or whitespace-only URLs are rejected here. getOkHttpClient checks only for empty, but
    // on this path it is reached with a URL that has already passed this check.
    if (StringUtils.isTrimEmpty(baseUrl)) {
      LogUtils.eTag(TAG, "getRetrofit : Baseurl can not be null.");
      throw new IllegalStateException("Baseurl can not be null.");
    }

    if (mRetrofitMap.get(baseUrl) != null) {
      return mRetrofitMap.get(baseUrl);
    }

    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(getOkHttpClient(baseUrl))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        // Callbacks of enqueue() on the main thread, as Retrofit does by itself only on Dalvik.
        .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
        .build();

    mRetrofitMap.put(baseUrl, retrofit);

    return retrofit;
  }

  public <Service> Service getService(String baseUrl, Class<Service> serviceClz){
    return getRetrofit(baseUrl).create(serviceClz);
  }


  public OkHttpClient getOkHttpClient(String baseUrl) {
    if (StringUtils.isEmpty(baseUrl)) {
      LogUtils.eTag(TAG, "getOkHttpClient : Baseurl can not be null.");
      throw new IllegalStateException("baseUrl can not be null");
    }

    if (mClientMap.get(baseUrl) != null) {
      return mClientMap.get(baseUrl);
    }

    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
    builder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);

    // Interceptors depend on the exact URL. URL_BASE gets CommonParamInterceptor and DOMIN_POETY
    // gets PoetyInterceptor, while any other URL, such as the Baidu base, gets only the redirect
    // interceptor added next.
    if (baseUrl.equals(NetConstant.URL_BASE)) {
      builder.addInterceptor(new CommonParamInterceptor());
    } else if (baseUrl.equals(NetConstant.DOMIN_POETY)) {
      builder.addInterceptor(new PoetyInterceptor());
    }
    builder.addInterceptor(new ServerRedirectInterceptor());

    OkHttpClient client = builder.build();

    mClientMap.put(baseUrl, client);

    return client;
  }
}
