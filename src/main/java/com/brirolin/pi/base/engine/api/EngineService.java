/*
 * Declares a Retrofit form-encoded POST call that sends a recognition record's platform, mode and
 * type codes as form fields and returns a BaseDTO response.
 */
package com.brirolin.pi.base.engine.api;

import com.brirolin.pi.base.bean.dto.BaseDTO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EngineService {

    /**
     * 上报识别记录
     */
    @FormUrlEncoded
    @POST("???")
    Call<BaseDTO> reportRecognizeRecord(@Field("platform") Integer platform,
                                        @Field("mode") Integer mode,
                                        @Field("type") Integer type);
}
