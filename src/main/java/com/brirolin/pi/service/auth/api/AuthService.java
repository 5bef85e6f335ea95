/*
 * Retrofit interface that reports a recognition usage record as a form-encoded POST, sending the
 * platform, mode and type fields and answering with a BaseDTO.
 */
package com.brirolin.pi.service.auth.api;

import com.brirolin.pi.base.bean.dto.BaseDTO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthService {

    /**
     * 上报使用记录
     * mPlatform 平台
     * mode 模式
     * type 类型
     */
    @POST("???")
    @FormUrlEncoded
    Call<BaseDTO> reportRecognizeRecord(@Field("platform") Integer mPlatform,
                                        @Field("mode") Integer mode,
                                        @Field("type") Integer type);
}
