/*
 * Declares the Retrofit contract for the app's network endpoints: each method maps to one HTTP
 * request and returns an RxJava Observable of the parsed reply. Methods with relative paths
 * resolve against the base URL given when the Retrofit instance is built. Methods with absolute
 * URLs go straight to outside hosts and ignore that base. Most calls post form-encoded fields.
 * Replies from the app's own server come wrapped in BaseDTO or DataDTO, while most outside hosts
 * return their own types.
 */
package com.brirolin.pi.v2.api;

import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.bean.dto.AILR;
import com.brirolin.pi.v2.bean.dto.BDToken;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.CommentReply;
import com.brirolin.pi.v2.bean.dto.ExRate;
import com.brirolin.pi.v2.bean.dto.HomePlantPage;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.bean.dto.IRWUI;
import com.brirolin.pi.v2.bean.dto.IdentifyLog;
import com.brirolin.pi.v2.bean.dto.Init;
import com.brirolin.pi.v2.bean.dto.Message;
import com.brirolin.pi.v2.bean.dto.MessageWithConfs;
import com.brirolin.pi.v2.bean.dto.OrderDetail;
import com.brirolin.pi.v2.bean.dto.PWILIR;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.Rubbish;
import com.brirolin.pi.v2.bean.dto.UploadDTO;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.bean.dto.Version;
import com.brirolin.pi.v2.bean.dto.WxUnifiedOrderDTO;
import com.brirolin.pi.v2.bean.dto.pi.Bank;
import com.brirolin.pi.v2.bean.dto.pi.Plant;
import com.brirolin.pi.v2.bean.dto.pi.base.CharRet;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.bean.dto.plant.PlantDetail;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.bean.dto.poety.PoetySentence;
import com.brirolin.pi.v2.bean.dto.poety.PoetyToken;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

public interface ApiService {
    //百度
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic")
    Observable<CharRet> requestChar(@Field("access_token") String accessToken,
                                    @Field("image") String image,
                                    @Field("url") String url,
                                    @Field("language_type") String languageType,
                                    @Field("detect_direction") String detectDirection,
                                    @Field("detect_language") String detectLanguage,
                                    @Field("probability") String probability);

    /**
     * The image text is URL-escaped by the form encoding, so characters such as + and / grow in
     * size on the wire. baikeNum is a primitive and is always posted.
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/plant")
    Observable<DataRet<List<Plant>>> requestPlant(@Field("access_token") String accessToken,
                                                  @Field("image") String image,
                                                  @Field("baike_num") int baikeNum);

    /**
     * Same fields as requestPlant plus top_num. Both counts are primitives and always sent.
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/flower")
    Observable<DataRet<List<Plant>>> requestFlower(@Field("access_token") String accessToken,
                                                   @Field("image") String image,
                                                   @Field("baike_num") int baikeNum,
                                                   @Field("top_num") int topNum);


    /**
     * Unlike the text recognition call, the reply is unwrapped through DataRet, carrying a single
     * Bank rather than a list.
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/bankcard")
    Observable<DataRet<Bank>> requestBank(@Field("access_token") String accessToken,
                                          @Field("image") String image);
    @POST("https://tsn.baidu.com/text2audio")
    @Streaming
    Observable<ResponseBody> audio(@QueryMap Map<String, String> map);
    //平台
    @FormUrlEncoded
    @POST("my/identify/log/add")
    Observable<DataDTO<AILR>> addIdentifyLog(@Field("cover") String cover,
                                         @Field("name") String name,
                                         @Field("prob") int prob,
                                         @Field("desc") String desc,
                                         @Field("image") String image,
                                         @Field("url") String url);

    /**
     * Returns only the BaseDTO envelope with no payload. Success is read from that envelope alone.
     */
    @FormUrlEncoded
    @POST("my/identify/log/del")
    Observable<BaseDTO> deleteIdentifyLog(@Field("id") int logId);

    /**
     * type is a primitive, so 0 is sent as a real value, not omitted.
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<BaseDTO> feedback(@Field("content") String content,
                                 @Field("contact") String contact,
                                 @Field("type") int type);

    /**
     * Returns a Page wrapper, while getIdentifyLogs and getIdentifyingLogs return bare lists with
     * no paging metadata.
     */
    @FormUrlEncoded
    @POST("friend/identify/log/list")
    Observable<DataDTO<Page<ILWithResult>>> getFriendIdentifyLogList(@Field("friendId") int friendId,
                                                                     @Field("page") int page);

    /**
     * A null id drops the field, so the server sees no id at all rather than an empty one.
     */
    @FormUrlEncoded
    @POST("identify/log")
    Observable<DataDTO<IdentifyLog>> getIdentifyLogById(@Field("id") Integer id);

    /**
     * Reply is a plain List, so no page totals come back with it.
     */
    @FormUrlEncoded
    @POST("identify/log/list")
    Observable<DataDTO<List<ILWithResult>>> getIdentifyLogs(@Field("page") Integer page);

    @FormUrlEncoded
    @POST("post/idtf")
    Observable<DataDTO<PWILIR>> getIdentifyPost(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("identify/result")
    Observable<DataDTO<IRWUI>> getIdentifyResult(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("identify/log/identifying")
    Observable<DataDTO<List<ILWithResult>>> getIdentifyingLogs(@Field("page") Integer page);

    @FormUrlEncoded
    @POST("my/message")
    Observable<DataDTO<MessageWithConfs>> getMessage(@Field("id") int messageId);

    @FormUrlEncoded
    @POST("my/identify/log/list")
    Observable<DataDTO<Page<ILWithResult>>> getMyIdentifyLogList(@Field("page") int page);

    /**
     * When p is null no field is sent and the form body is empty. The token arrives as a plain
     * String payload.
     */
    @FormUrlEncoded
    @POST("my/trans/token")
    Observable<DataDTO<String>> getPicTransToken(@Field("p") Integer p);

    @FormUrlEncoded
    @POST("plant/detail")
    Observable<DataDTO<PlantDetail>> getPlantDetail(@Field("id") int plantId);

    /**
     * All three filters are primitives and always posted, so 0 reaches the server as 0.
     */
    @FormUrlEncoded
    @POST("plant/list")
    Observable<DataDTO<Page<UPlant>>> getPlantList(@Field("page") int page,
                                                   @Field("genusId") int genusId,
                                                   @Field("cateId") int cateId);

    @FormUrlEncoded
    @POST("identify/result/post")
    Observable<DataDTO<Integer>> getPostIdByResultId(@Field("id") Integer resultId);

    /**
     * Same shape as getPicTransToken but a different path: a String token inside DataDTO.
     */
    @FormUrlEncoded
    @POST("upload/token")
    Observable<DataDTO<String>> getUploadToken(@Field("p") Integer p);

    /**
     * Any null argument is dropped from the form, so the server receives only the fields that were
     * supplied.
     */
    @FormUrlEncoded
    @POST("my/identify/result/identify")
    Observable<BaseDTO> identify(@Field("logId") Integer logId,
                                 @Field("name") String name,//鉴定结果名称
                                 @Field("desc") String desc,//描述
                                 @Field("url") String url,
                                 @Field("image") String image,//参考图片地址
                                 @Field("prob") Integer prob);//可信度

    @FormUrlEncoded
    @POST("init")
    Observable<DataDTO<Init>> init(@Field("p") Integer p);

    /**
     * The boolean is turned into its string form, true or false, before being written as a form
     * field.
     */
    @FormUrlEncoded
    @POST("like")
    Observable<BaseDTO> like(@Field("id") Integer id, @Field("isAdd") boolean isAdd);

    @FormUrlEncoded
    @POST("home/plant")
    Observable<DataDTO<HomePlantPage>> loadHomePlantPage(@Field("p") Integer p);

    /**
     * Username and password travel as form fields in the POST body. The reply has the same type as
     * reg and phoneLogin.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<DataDTO<UserWithConfs>> login(@Field("username") String username,
                                             @Field("password") String password);

    /**
     * A separate path from logout, which takes the same lone p field.
     */
    @FormUrlEncoded
    @POST("my/logoff")
    Observable<BaseDTO> logoff(@Field("p") Integer p);

    @FormUrlEncoded
    @POST("logout")
    Observable<BaseDTO> logout(@Field("p") Integer p);

    @FormUrlEncoded
    @POST("my")
    Observable<DataDTO<UserWithConfs>> myInfo(@Field("p") Integer p);

    @FormUrlEncoded
    @POST("reg")
    Observable<DataDTO<UserWithConfs>> reg(@Field("username") String username,
                                           @Field("password") String password);

    /**
     * Returns every result for the log as one list, with no page parameter.
     */
    @FormUrlEncoded
    @POST("my/identify/result/list")
    Observable<DataDTO<List<IRWUI>>> selectResultList(@Field("logId") Integer logId);

    @FormUrlEncoded
    @POST("plant/search")
    Observable<DataDTO<List<UPlant>>> searchPlant(@Field("kw") String keyword);

    @FormUrlEncoded
    @POST("rubbish/search")
    Observable<DataDTO<List<Rubbish>>> searchRubbish(@Field("kw") String keyword);

    /**
     * Shares postId, logId, resultId and claim with updateIdentifyLog. Null ids are omitted from
     * the form.
     */
    @FormUrlEncoded
    @POST("my/identify/log/help")
    Observable<BaseDTO> seekForHelp(@Field("postId") Integer postId,
                                    @Field("logId") Integer logId,
                                    @Field("resultId") Integer resultId,
                                    @Field("content") String content,
                                    @Field("claim") Integer claim);

    @FormUrlEncoded
    @POST("my/identify/result/best")
    Observable<BaseDTO> selectBestResult(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("my/gender")
    Observable<BaseDTO> updateGender(@Field("gender") int gender);

    /**
     * Superset of seekForHelp's ids plus the result fields sent by identify. Passing null for a
     * field leaves it out of the request.
     */
    @FormUrlEncoded
    @POST("my/identify/log/update")
    Observable<BaseDTO> updateIdentifyLog(@Field("postId") Integer postId,
                                          @Field("logId") Integer logId,
                                          @Field("resultId") Integer resultId,
                                          @Field("name") String name,
                                          @Field("prob") Integer prob,
                                          @Field("desc") String desc,
                                          @Field("image") String image,
                                          @Field("url") String url,
                                          @Field("claim") Integer claim);

    @FormUrlEncoded
    @POST("my/password")
    Observable<BaseDTO> updatePassword(@Field("password") String password);

    @FormUrlEncoded
    @POST("my/username")
    Observable<BaseDTO> updateUsername(@Field("username") String username);

    /**
     * Multipart request: each map entry becomes a part named by its key. The single
     * MultipartBody.Part must carry its own name, since the annotation gives none. The reply is
     * parsed straight into UploadDTO, not DataDTO.
     */
    @Multipart
    @POST("https://up-z2.qiniup.com")
    Observable<UploadDTO> upload(@PartMap Map<String, RequestBody> requestBodyMap,
                                 @Part MultipartBody.Part part);

    /**
     * Both ids are Integer, so either may be omitted by passing null.
     */
    @FormUrlEncoded
    @POST("pay/wx")
    Observable<DataDTO<WxUnifiedOrderDTO>> wxPayUnifiedorder(@Field("orderId") Integer orderId,
                                                             @Field("goodsId") Integer goodsId);

    /**
     * Parameter names differ from wire names: nickName is sent as username and avatarUrl as
     * avatar.
     */
    @FormUrlEncoded
    @POST("my/bind/wx")
    Observable<BaseDTO> bindWX(@Field("username") String nickName,
                               @Field("avatar") String avatarUrl,
                               @Field("openId") String openId);

    /**
     * GET to an absolute URL. A null client drops the query parameter.
     */
    @GET("https://v2.jinrishici.com/one.json")
    Observable<PoetySentence> getPoetySentence(@Query("client") String client);

    /**
     * Takes no arguments and returns its own PoetyToken type rather than a DataDTO.
     */
    @GET("https://v2.jinrishici.com/token")
    Observable<PoetyToken> getPoetyToken();

    @FormUrlEncoded
    @POST("version")
    Observable<DataDTO<Version>> checkVersion(@Field("p") Integer p);

    /**
     * Same field and return type as getIdentifyLogs, on a separate path.
     */
    @FormUrlEncoded
    @POST("identify/log/list2")
    Observable<DataDTO<List<ILWithResult>>> getIdentifyLogsV2(@Field("page") Integer page);

    @FormUrlEncoded
    @POST("comment/detail")
    Observable<DataDTO<Comment>> getCommentDetail(@Field("id") Integer id);

    /**
     * topicId and topicType may be null and omitted, but page is a primitive and always sent.
     */
    @FormUrlEncoded
    @POST("comment/list")
    Observable<DataDTO<Page<Comment>>> getCommentList(@Field("topicId") Integer topicId, @Field("topicType") Integer topicType, @Field("page") int page);

    @FormUrlEncoded
    @POST("comment/fb")
    Observable<BaseDTO> commentFeedback(@Field("content") String content);

    @FormUrlEncoded
    @POST("comment/fblist")
    Observable<DataDTO<Page<Comment>>> getFeedbackList(@Field("page") int page);

    /**
     * Fields are postId then content, while commentRubbish takes content then topicId. Argument
     * order matters at call sites.
     */
    @FormUrlEncoded
    @POST("comment/post")
    Observable<BaseDTO> commentPost(@Field("postId") Integer postId, @Field("content") String content);

    @FormUrlEncoded
    @POST("comment/rblist")
    Observable<DataDTO<Page<Comment>>> getRubbishCommentList(@Field("page") int page);

    /**
     * replyId and toId are Integer, so a reply aimed at the comment itself can leave them null and
     * they are omitted.
     */
    @FormUrlEncoded
    @POST("comment/reply")
    Observable<BaseDTO> reply(@Field("commentId") Integer commentId, @Field("replyId") Integer replyId, @Field("content") String content, @Field("toId") Integer toId);

    @FormUrlEncoded
    @POST("comment/reply/list")
    Observable<DataDTO<Page<CommentReply>>> getReplyList(@Field("commentId") Integer commentId, @Field("page") int page);

    /**
     * Argument order is content first, then topicId.
     */
    @FormUrlEncoded
    @POST("comment/rb")
    Observable<BaseDTO> commentRubbish(@Field("content") String content, @Field("topicId") Integer topicId);

    @FormUrlEncoded
    @POST("my/message/system")
    Observable<DataDTO<Page<Message>>> getSystemMessages(@Field("page") int page);

    /**
     * type is always posted, so the server tells code purposes apart by this number.
     */
    @FormUrlEncoded
    @POST("sms/send")
    Observable<BaseDTO> sendSmsCode(@Field("phone") String phone, @Field("type") int type);

    @FormUrlEncoded
    @POST("login/phone")
    Observable<DataDTO<UserWithConfs>> phoneLogin(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("order/vip1")
    Observable<DataDTO<OrderDetail>> requestVip1Order(@Field("p") Integer p);

    @FormUrlEncoded
    @POST("order/check/pay")
    Observable<BaseDTO> checkOrderIsPay(@Field("orderId") Integer orderId);

    /**
     * Maps names the same way as bindWX, plus a primitive type that is always sent.
     */
    @FormUrlEncoded
    @POST("login/third")
    Observable<DataDTO<UserWithConfs>> thirdLogin(@Field("username") String nickName, @Field("avatar") String avatarUrl, @Field("openId") String openId, @Field("type") int type);

    @FormUrlEncoded
    @POST("my/bind/phone")
    Observable<BaseDTO> bindPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * Same three fields and name mapping as bindWX, on a different path.
     */
    @FormUrlEncoded
    @POST("my/bind/qq")
    Observable<BaseDTO> bindQQ(@Field("username") String nickName, @Field("avatar") String avatarUrl, @Field("openId") String openId);

    /**
     * Sends only a key string and gets a String payload back inside DataDTO.
     */
    @FormUrlEncoded
    @POST("my/avatar")
    Observable<DataDTO<String>> updateAvatar(@Field("key") String key);

    /**
     * Both arguments are primitives, so tokenId and weight are always present in the form.
     */
    @FormUrlEncoded
    @POST("token/refresh")
    Observable<DataDTO<BDToken>> refreshToken(@Field("tokenId") int tokenId, @Field("weight")int weight);

    /**
     * Sends only p and returns just the BaseDTO envelope.
     */
    @FormUrlEncoded
    @POST("flower/limit")
    Observable<BaseDTO> setFolwerLimit(@Field("p") Integer p);

    @FormUrlEncoded
    @POST("identify/plant/limit/check")
    Observable<BaseDTO> checkPlantLimit(@Field("p") Integer p);

    /**
     * Although sent to an outside host, the reply is parsed into the same DataDTO envelope as the
     * app's own server, so that host's JSON must fit it.
     */
    @GET("https://api.it120.cc/gooking/forex/rate")
    Observable<DataDTO<ExRate>> queryExchangeRate(@Query("fromCode") String fromCode, @Query("toCode")String toCode);

    /**
     * Mirrors requestVip1Order on its own path and returns the same OrderDetail payload.
     */
    @FormUrlEncoded
    @POST("order/vip2")
    Observable<DataDTO<OrderDetail>> requestVip2Order(@Field("p") Integer p);
}
