/*
 * Retrofit endpoints for fetching tokens. getPhotoTranslate returns the token string directly as
 * its data. The deprecated getBaiduToken returns an InitDepre, and BaiduTokenProvider searches
 * that object's configs list for the token by key.
 */
package com.brirolin.pi.service.token.api;

import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.service.token.entity.depre.InitDepre;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TokenService {

    /**
     * 通用token
     * @param p
     * @return
     */
    @POST("my/trans/token")
    @FormUrlEncoded
    Call<DataDTO<String>> getPhotoTranslate(@Field("p") Integer p);
    
    /**
     * 获取百度token接口
     * @param p
     * @return
     */
    @Deprecated
    @POST("init")
    @FormUrlEncoded
    Call<DataDTO<InitDepre>> getBaiduToken(@Field("p") Integer p);
}
