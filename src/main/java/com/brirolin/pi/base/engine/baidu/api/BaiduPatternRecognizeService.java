package com.brirolin.pi.base.engine.baidu.api;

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
 * 百度图像识别服务.
 */
public interface BaiduPatternRecognizeService {

  /**
   * 通用识别.
   *
   * @param access_token Baidu Api access_token
   * @param image base64.
   * @param baike_num 输出百科信息的数目.
   * @return DataBaiduResult   接口返回结果.
   */
  @FormUrlEncoded
  @POST("image-classify/v2/advanced_general")
  Call<DataBaiduResult<List<BaiduGeneral>>> requestGeneral(
      @Field("access_token") String access_token,
      @Field("image") String image,
      @Field("baike_num") int baike_num);

  /**
   * 位置识别.
   *
   * @param access_token Baidu Api access_token
   * @param image base64.
   * @param with_face With face infomation or not.
   * @return DataBaiduResult  接口返回结果.
   */
  @FormUrlEncoded
  @POST("image-classify/v1/object_detect")
  Call<DataBaiduResult<BaiduLocation>> requestLocation(
      @Field("access_token") String access_token,
      @Field("image") String image,
      @Field("with_face") int with_face);

  /**
   * 植物识别.
   *
   * @param access_token Baidu Api access_token
   * @param image base64.
   * @param baike_num 输出百科信息的数目.
   * @return DataBaiduResult   接口返回结果.
   */
  @FormUrlEncoded
  @POST("image-classify/v1/plant")
  Call<DataBaiduResult<List<BaiduPlant>>> requestPlant(
      @Field("access_token") String access_token,
      @Field("image") String image,
      @Field("baike_num") int baike_num);

  /**
   * 花卉识别.
   *
   * @param access_token Baidu Api access_token
   * @param image base64.
   * @param baike_num 输出百科信息的数目.
   * @param top_num 输出结果的数目.
   * @return DataBaiduResult   接口返回结果.
   */
  @FormUrlEncoded
  @POST("image-classify/v1/flower")
  Call<DataBaiduResult<List<BaiduPlant>>> requestFlower(
      @Field("access_token") String access_token,
      @Field("image") String image,
      @Field("baike_num") int baike_num,
      @Field("top_num") int top_num);

  /**
   * 动物识别.
   *
   * @param access_token Baidu Api access_token
   * @param image base64.
   * @param baike_num 输出百科信息的数目.
   * @param top_num 输出结果的数目.
   * @return DataBaiduResult   接口返回结果.
   */
  @FormUrlEncoded
  @POST("image-classify/v1/animal")
  Call<DataBaiduResult<List<BaiduAnimal>>> requestAnimal(
      @Field("access_token") String access_token,
      @Field("image") String image,
      @Field("baike_num") int baike_num,
      @Field("top_num") int top_num);

  /**
   * 菜品识别.
   *
   * @param access_token Baidu Api access_token
   * @param image base64.
   * @param baike_num 输出百科信息的数目.
   * @param top_num 输出结果的数目.
   * @param filter_threshold 是否使用默认推荐阈值进行过滤得分较低的结果
   * @return DataBaiduResult   接口返回结果.
   */
  @FormUrlEncoded
  @POST("image-classify/v2/dish")
  Call<DataBaiduResult<List<BaiduDish>>> requestDish(
      @Field("access_token") String access_token,
      @Field("image") String image,
      @Field("baike_num") int baike_num,
      @Field("top_num") int top_num,
      @Field("filter_threshold") float filter_threshold);

  /**
   * 车辆识别.
   *
   * @param access_token Baidu Api access_token
   * @param image base64.
   * @param baike_num 输出百科信息的数目.
   * @param top_num 输出结果的数目.
   * @return DataBaiduResult   接口返回结果.
   */
  @FormUrlEncoded
  @POST("image-classify/v1/car")
  Call<DataBaiduResult<List<BaiduCar>>> requestCar(
      @Field("access_token") String access_token,
      @Field("image") String image,
      @Field("baike_num") int baike_num,
      @Field("top_num") int top_num);

  /**
   * LOGO识别.
   *
   * @param access_token Baidu Api access_token
   * @param image base64.
   * @param custom_lib 是否只使用自定义logo库的结果
   * @return DataBaiduResult   接口返回结果.
   */
  @FormUrlEncoded
  @POST("image-classify/v2/logo")
  Call<DataBaiduResult<List<BaiduLogo>>> requestLogo(
      @Field("access_token") String access_token,
      @Field("image") String image,
      @Field("custom_lib") boolean custom_lib);

  /**
   * 地标识别.
   *
   * @param access_token Baidu Api access_token
   * @param image base64.
   * @return DataBaiduResult   接口返回结果.
   */
  @FormUrlEncoded
  @POST("image-classify/v1/landmark")
  Call<DataBaiduResult<BaiduLandmark>> requestLandmark(
      @Field("access_token") String access_token,
      @Field("image") String image);

  /**
   * 货币识别.
   *
   * @param access_token Baidu Api access_token
   * @param image base64.
   * @return DataBaiduResult   接口返回结果.
   */
  @FormUrlEncoded
  @POST("image-classify/v1/currency")
  Call<DataBaiduResult<BaiduCurrency>> requestCurrency(
      @Field("access_token") String access_token,
      @Field("image") String image);

  /**
   * 红酒识别.
   *
   * @param access_token Baidu Api access_token
   * @param image base64.
   * @return DataBaiduResult   接口返回结果.
   */
  @FormUrlEncoded
  @POST("image-classify/v1/redwine")
  Call<DataBaiduResult<BaiduRedwine>> requestRedwine(
      @Field("access_token") String access_token,
      @Field("image") String image);

}
