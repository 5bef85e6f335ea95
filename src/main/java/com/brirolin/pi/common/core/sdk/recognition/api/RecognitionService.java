package com.brirolin.pi.common.core.sdk.recognition.api;

import com.brirolin.pi.base.engine.baidu.bean.BaiduLocation;
import com.brirolin.pi.base.engine.baidu.bean.DataBaiduResult;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduAnimal;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduCar;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduCurrency;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduDish;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduGeneral;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduLandmark;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduLogo;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduPlant;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduRedwine;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 图像识别接口
 */
public interface RecognitionService {

    /**
     * 通用
     */
    @FormUrlEncoded
    @POST("image-classify/v2/advanced_general")
    Call<DataBaiduResult<List<BaiduGeneral>>> requestGeneral(@Field("access_token") String accessToken,
                                                             @Field("image") String image,
                                                             @Field("baike_num") int baikeNum);

    /**
     * logo
     */
    @FormUrlEncoded
    @POST("image-classify/v2/logo")
    Call<DataBaiduResult<List<BaiduLogo>>> requestLogo(@Field("access_token") String accessToken,
                                                       @Field("image") String image,
                                                       @Field("custom_lib") boolean customLib);

    /**
     * 植物
     */
    @FormUrlEncoded
    @POST("image-classify/v1/plant")
    Call<DataBaiduResult<List<BaiduPlant>>> requestPlant(@Field("access_token") String accessToken,
                                                         @Field("image") String image,
                                                         @Field("baike_num") int baikeNum);

    /**
     * 车辆
     */
    @FormUrlEncoded
    @POST("image-classify/v1/car")
    Call<DataBaiduResult<List<BaiduCar>>> requestCar(@Field("access_token") String accessToken,
                                                     @Field("image") String image,
                                                     @Field("baike_num") int baikeNum,
                                                     @Field("top_num") int topNum);

    /**
     * 花卉
     */
    @FormUrlEncoded
    @POST("image-classify/v1/flower")
    Call<DataBaiduResult<List<BaiduPlant>>> requestFlower(@Field("access_token") String accessToken,
                                                           @Field("image") String image,
                                                           @Field("baike_num") int baikeNum,
                                                           @Field("top_num") int topNum);

    /**
     * 智能定位
     */
    @FormUrlEncoded
    @POST("image-classify/v1/object_detect")
    Call<DataBaiduResult<BaiduLocation>> requestLocation(@Field("access_token") String accessToken,
                                                         @Field("image") String image,
                                                         @Field("with_face") int withFace);

    /**
     * 地标
     */
    @FormUrlEncoded
    @POST("image-classify/v1/landmark")
    Call<DataBaiduResult<BaiduLandmark>> requestLandmark(@Field("access_token") String accessToken,
                                                         @Field("image") String image);

    /**
     * 美食
     */
    @FormUrlEncoded
    @POST("image-classify/v2/dish")
    Call<DataBaiduResult<List<BaiduDish>>> requestDish(@Field("access_token") String accessToken,
                                                       @Field("image") String image,
                                                       @Field("baike_num") int baikeNum,
                                                       @Field("top_num") int topNum,
                                                       @Field("filter_threshold") float filterThreshold);

    /**
     * 动物
     */
    @FormUrlEncoded
    @POST("image-classify/v1/animal")
    Call<DataBaiduResult<List<BaiduAnimal>>> requestAnimal(@Field("access_token") String accessToken,
                                                           @Field("image") String image,
                                                           @Field("baike_num") int baikeNum,
                                                           @Field("top_num") int topNum);

    /**
     * 货币
     */
    @FormUrlEncoded
    @POST("image-classify/v1/currency")
    Call<DataBaiduResult<BaiduCurrency>> requestCurrency(@Field("access_token") String accessToken,
                                                         @Field("image") String image);

    /**
     * 红酒
     */
    @FormUrlEncoded
    @POST("image-classify/v1/redwine")
    Call<DataBaiduResult<BaiduRedwine>> requestRedwine(@Field("access_token") String accessToken,
                                                       @Field("image") String image);
}
