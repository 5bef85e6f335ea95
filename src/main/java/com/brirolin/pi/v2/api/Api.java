/*
 * Gives the app one shared entry point to its HTTP backend and to third-party services. me()
 * creates the single instance on first use; its constructor builds Retrofit over the client from
 * getClient, with the RxJava2 adapter and the Gson converter, and turns the ApiService interface
 * into a working proxy. Most public methods just forward to a matching ApiService call, some
 * filling in fixed arguments, while upload and audio first assemble multipart parts or a form map.
 * Each returns an Observable, and Retrofit's RxJava2 adapter sends the request only when that
 * Observable is subscribed.
 */
package com.brirolin.pi.v2.api;

import com.blankj.utilcode.util.EncodeUtils;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.interceptor.CommonParamsInterceptor;
import com.brirolin.pi.v2.api.interceptor.PoetyInterceptor;
import com.brirolin.pi.v2.api.interceptor.ServerRedirectInterceptor;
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

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 网络访问
 */
public class Api {

    /**
     * Set by the first me() call; every later caller gets this same object, with its one client
     * and one service.
     */
    private static Api instance;

    /**
     * Null until getClient first runs inside the constructor; after that getClient returns this
     * cached client, so all requests share its connection pool and interceptor chain.
     */
    private OkHttpClient client = null;
    private ApiService service;

    /**
     * Private so instances come only from me(). Retrofit.Builder.baseUrl rejects a base URL
     * without a trailing slash; ApiService paths that lack a leading slash resolve under its app/
     * segment.
     */
    private Api() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.app-host.example/app/")
                .client(getClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // The proxy uses the client, call adapter and converter set above; without the RxJava2
        // adapter, methods returning Observable would fail when called, and without Gson the DTO
        // types could not be parsed.
        service = retrofit.create(ApiService.class);
    }

    /**
     * Builds the client only on the first call and returns the cached one after that. All three
     * timeouts are 120 seconds, so a stalled connect, write or read can wait up to two minutes
     * before the Observable errors.
     */
    private OkHttpClient getClient() {
        if (null == client) {
            // OkHttp runs application interceptors in the order they are added, so
            // CommonParamsInterceptor sees each request first, then PoetyInterceptor, then
            // ServerRedirectInterceptor, and responses pass back in reverse; reordering the three
            // calls changes what each one sees.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS);

            // 添加自定义拦截器1
            builder.addInterceptor(new CommonParamsInterceptor());

            // 添加自定义拦截器2
            builder.addInterceptor(new PoetyInterceptor());
            builder.addInterceptor(new ServerRedirectInterceptor());

            client = builder.build();
        }
        return client;
    }

    /**
     * Creates the shared instance on the first call, which also builds the client and the service;
     * later calls return that same instance.
     */
    public static Api me() {
        if (null == instance) {
            instance = new Api();
        }
        return instance;
    }


    /**
     * Nothing is sent here; subscribing sends the request. Like checkVersion, logout, getMyInfo,
     * logoff and the other wrappers that take no arguments, this fills the service method's single
     * int parameter with 0.
     */
    public Observable<DataDTO<Init>> init() {
        return service.init(0);
    }


    /****************************************  system 系统相关  ************************/

    public Observable<DataDTO<BDToken>> refreshToken(int type, int ts) {
        return service.refreshToken(type, ts);
    }

    /**
     * Only the number of images is sent; no image data travels with this request.
     */
    public Observable<BaseDTO> feedback(String ts, String message, int imageCount) {
        return service.feedback(ts, message, imageCount);
    }

    public Observable<DataDTO<Version>> checkVersion() {
        return service.checkVersion(0);
    }

    public Observable<BaseDTO> setFolwerLimit() {
        return service.setFolwerLimit(0);
    }

    /****************************************  user 用户相关  ************************/


    public Observable<DataDTO<UserWithConfs>> login(String username, String password) {
        // login, thirdLogin, phoneLogin and reg all yield DataDTO<UserWithConfs>, so one consumer
        // can handle every sign-in path.
        return service.login(username, password);
    }

    public Observable<DataDTO<UserWithConfs>> thirdLogin(String openId, String progch, String partnerId, int thirdType) {
        return service.thirdLogin(openId, progch, partnerId, thirdType);
    }

    public Observable<DataDTO<UserWithConfs>> phoneLogin(String mobile, String verf) {
        return service.phoneLogin(mobile, verf);
    }

    public Observable<BaseDTO> sendSmsCode(String mobile, int action) {
        return service.sendSmsCode(mobile, action);
    }

    public Observable<DataDTO<UserWithConfs>> reg(String username, String password) {
        return service.reg(username, password);
    }

    public Observable<BaseDTO> logout() {
        return service.logout(0);
    }

    public Observable<DataDTO<UserWithConfs>> getMyInfo() {
        return service.myInfo(0);
    }

    public Observable<BaseDTO> updateGender(int gender) {
        return service.updateGender(gender);
    }

    public Observable<BaseDTO> updateUsername(String username) {
        return service.updateUsername(username);
    }

    public Observable<BaseDTO> updatePassword(String oldPassword) {
        return service.updatePassword(oldPassword);
    }

    public Observable<DataDTO<String>> updateAvatar(String image) {
        return service.updateAvatar(image);
    }

    public Observable<BaseDTO> bindQQ(String openId, String progch, String partnerId) {
        return service.bindQQ(openId, progch, partnerId);
    }

    public Observable<BaseDTO> bindWX(String openId, String progch, String partnerId) {
        return service.bindWX(openId, progch, partnerId);
    }

    public Observable<BaseDTO> bindPhone(String mobile, String verf) {
        return service.bindPhone(mobile, verf);
    }

    public Observable<BaseDTO> logoff() {
        return service.logoff(0);
    }

    public Observable<DataDTO<MessageWithConfs>> getMessage(int messageId) {
        return service.getMessage(messageId);
    }

    public Observable<DataDTO<Page<Message>>> getSystemMessages(int page) {
        return service.getSystemMessages(page);
    }


    /****************************************  pi 识别相关  ************************/

    public Observable<DataDTO<AILR>> addIdentifyLog(String originName, String originImage, int id, String beforeGrow, String longitude, String latitude) {
        // Longitude and latitude travel as strings, so the caller decides their format and
        // precision.
        return service.addIdentifyLog(originName, originImage, id, beforeGrow, longitude, latitude);
    }

    public Observable<BaseDTO> updateIdentifyLog(Integer ilId, Integer irId, Integer growStatus, String titleName, Integer isPlantOrMale,
                                                 String croppedImage, String growType, String disease, Integer myselfPlant) {
        // Boxed Integer parameters let callers pass null for fields they leave unset; how a null
        // is sent is decided by the ApiService declaration, not here.
        return service.updateIdentifyLog(ilId, irId, growStatus, titleName, isPlantOrMale, croppedImage, growType, disease, myselfPlant);
    }

    public Observable<BaseDTO> seekForHelp(Integer id, Integer iid, Integer isPlantOrBank, String name, Integer userId) {
        return service.seekForHelp(id, iid, isPlantOrBank, name, userId);
    }

    public Observable<DataDTO<String>> getUploadToken() {
        return service.getUploadToken(0);
    }

    /**
     * getIdentifyLogs, getIdentifyLogsV2 and getIdentifyingLogs share a shape, one int time in and
     * a List<ILWithResult> out; they differ only in which service method they call.
     */
    public Observable<DataDTO<List<ILWithResult>>> getIdentifyLogs(int time) {
        return service.getIdentifyLogs(time);
    }

    public Observable<DataDTO<List<ILWithResult>>> getIdentifyLogsV2(int time) {
        return service.getIdentifyLogsV2(time);
    }

    public Observable<DataDTO<List<ILWithResult>>> getIdentifyingLogs(int time) {
        return service.getIdentifyingLogs(time);
    }

    public Observable<DataDTO<PWILIR>> getIdentifyPost(int time) {
        return service.getIdentifyPost(time);
    }

    /**
     * The same call carries both true and false, so liking and unliking go through one endpoint.
     */
    public Observable<BaseDTO> like(int iid, boolean isLike) {
        return service.like(iid, isLike);
    }

    public Observable<DataDTO<IRWUI>> getIdentifyResult(Integer irId) {
        return service.getIdentifyResult(irId);
    }

    public Observable<DataDTO<Integer>> getPostIdByResultId(Integer irId) {
        return service.getPostIdByResultId(irId);
    }

    public Observable<BaseDTO> checkPlantLimit() {
        return service.checkPlantLimit(0);
    }

    public Observable<DataDTO<IdentifyLog>> getIdentifyLogById(Integer ilId) {
        return service.getIdentifyLogById(ilId);
    }

    public Observable<BaseDTO> identify(Integer ilId, String mIgView, String mIgFileName, String mIgFileName1, String ts, Integer useIntoIgc) {
        // Every image reference here is a string; this call sends no file content.
        return service.identify(ilId, mIgView, mIgFileName, mIgFileName1, ts, useIntoIgc);
    }

    public Observable<DataDTO<List<IRWUI>>> selectResultList(int logId) {
        return service.selectResultList(logId);
    }

    public Observable<BaseDTO> selectBestResult(int resultId) {
        return service.selectBestResult(resultId);
    }

    public Observable<DataDTO<Page<ILWithResult>>> getMyIdentifyLogList(int page) {
        return service.getMyIdentifyLogList(page);
    }

    public Observable<BaseDTO> deleteIdentifyLog(int ilId) {
        return service.deleteIdentifyLog(ilId);
    }

    public Observable<DataDTO<List<Rubbish>>> searchRubbish(String rubbishName) {
        return service.searchRubbish(rubbishName);
    }

    public Observable<DataDTO<HomePlantPage>> loadHomePlantPage() {
        return service.loadHomePlantPage(0);
    }

    public Observable<DataDTO<Page<ILWithResult>>> getFriendIdentifyLogList(int friendId, int page) {
        return service.getFriendIdentifyLogList(friendId, page);
    }


    /****************************************  comment 评论相关  ************************/

    public Observable<BaseDTO> commentPost(Integer postId, String comment) {
        return service.commentPost(postId, comment);
    }

    public Observable<BaseDTO> commentFeedback(String comment) {
        return service.commentFeedback(comment);
    }

    public Observable<BaseDTO> commentRubbish(String comment, Integer rubbishId) {
        return service.commentRubbish(comment, rubbishId);
    }

    public Observable<DataDTO<Page<Comment>>> getCommentList(Integer postId, Integer userId, Integer page) {
        return service.getCommentList(postId, userId, page);
    }

    public Observable<DataDTO<Page<Comment>>> getFeedbackList(Integer page) {
        return service.getFeedbackList(page);
    }

    public Observable<DataDTO<Page<Comment>>> getRubbishCommentList(Integer rubbishId) {
        return service.getRubbishCommentList(rubbishId);
    }

    public Observable<BaseDTO> reply(Integer commentId, Integer replyId, String reply, Integer type) {
        return service.reply(commentId, replyId, reply, type);
    }

    public Observable<DataDTO<Comment>> getCommentDetail(Integer commentId) {
        return service.getCommentDetail(commentId);
    }

    public Observable<DataDTO<Page<CommentReply>>> getReplyList(Integer commentId, Integer page) {
        return service.getReplyList(commentId, page);
    }


    /****************************************  商品和支付相关  ************************/
    public Observable<DataDTO<OrderDetail>> requestVip1Order() {
        // Both VIP order calls return an OrderDetail; wxPayUnifiedorder and checkOrderIsPay each
        // take an Integer orderId.
        return service.requestVip1Order(0);
    }

    public Observable<DataDTO<OrderDetail>> requestVip2Order() {
        return service.requestVip2Order(0);
    }

    public Observable<BaseDTO> checkOrderIsPay(Integer orderId) {
        return service.checkOrderIsPay(orderId);
    }

    public Observable<DataDTO<WxUnifiedOrderDTO>> wxPayUnifiedorder(Integer orderId, Integer payType) {
        return service.wxPayUnifiedorder(orderId, payType);
    }


    /****************************************  七牛相关  ************************/

    public Observable<DataDTO<String>> getPicTransToken() {
        return service.getPicTransToken(0);
    }

    public Observable<UploadDTO> upload(String token, String filePath, String key) {
        // Example: filePath "/sdcard/a.jpg" gives a part named file with filename a.jpg. The File
        // object only records the path; nothing is read yet.
        File file = new File(filePath);
        // The content type is always image/jpg, whatever the real format. OkHttp reads the file
        // only when the body is written, so a missing or unreadable path fails the subscribed
        // Observable, not this method.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // Each text part is built right away from its string, so token and key must not be null;
        // text/plain names no charset, so OkHttp encodes them as UTF-8 and adds charset=utf-8 to
        // the part's type.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
        params.put("action", RequestBody.create(MediaType.parse("text/plain"), "z2"));
        params.put("key", RequestBody.create(MediaType.parse("text/plain"), key));

        return service.upload(params, body);
    }

    /****************************************  百科相关  ************************/

    public Observable<DataDTO<Page<UPlant>>> getPlantList() {
        // getPlantList, getPlantGenusList and getPlantCateList all call one three-slot service
        // method; this one sends 0 in every slot.
        return service.getPlantList(0, 0, 0);
    }

    public Observable<DataDTO<Page<UPlant>>> getPlantGenusList(int genusId, int page) {
        // Example: getPlantGenusList(12, 2) sends (12, 2, 0), with the genus first, the page
        // second and no order key.
        return service.getPlantList(genusId, page, 0);
    }

    public Observable<DataDTO<Page<UPlant>>> getPlantCateList(int cate, int orderKey) {
        // Example: getPlantCateList(3, 1) sends (3, 0, 1); cate fills the same first slot as
        // genusId, the page is fixed at 0 and orderKey fills the third slot, so only the first
        // page of a category is fetched this way.
        return service.getPlantList(cate, 0, orderKey);
    }

    public Observable<DataDTO<PlantDetail>> getPlantDetail(int plantId) {
        return service.getPlantDetail(plantId);
    }

    public Observable<DataDTO<List<UPlant>>> searchPlant(String cnName) {
        // Returns a plain List rather than a Page, so search results carry no paging data.
        return service.searchPlant(cnName);
    }


    /****************************************  诗词相关  ************************/

    public Observable<PoetyToken> getPoetyToken() {
        // Unlike the DataDTO wrappers, both poetry calls return their DTOs directly.
        return service.getPoetyToken();
    }

    public Observable<PoetySentence> getPoetySentence() {
        // The string argument is fixed here, so callers cannot change it.
        return service.getPoetySentence("android-sdk/1.3");
    }


    /****************************************  外汇相关  ************************/

    public Observable<DataDTO<ExRate>> queryExchangeRate(String from, String to) {
        return service.queryExchangeRate(from, to);
    }

    /****************************************  百度 AI 服务相关   ************************/

    public Observable<DataRet<List<Plant>>> requestPlant(String accessToken,
                                                         String imageBase64,
                                                         int baikeNum) {
        // The image string is forwarded unchanged; none of the Baidu AI wrappers encodes or
        // resizes images, and each takes its access token as an argument on every call.
        return service.requestPlant(accessToken, imageBase64, baikeNum);
    }

    public Observable<DataRet<List<Plant>>> requestFlower(String accessToken,
                                                          String imageBase64,
                                                          int top_num,
                                                          int baikeNum) {
        return service.requestFlower(accessToken, imageBase64, top_num, baikeNum);
    }

    public Observable<CharRet> requestChar(String accessToken,
                                           String imageBase64,
                                           String pdf_file_num,
                                           String language_type,
                                           String detect_direction,
                                           String detect_language,
                                           String paragraph) {

        // All seven options are strings, pdf_file_num included, so the caller formats any numeric
        // or flag values.
        return service.requestChar(accessToken, imageBase64, pdf_file_num, language_type, detect_direction, detect_language, paragraph);
    }


    public Observable<DataRet<Bank>> requestBank(String accessToken, String image) {
        return service.requestBank(accessToken, image);
    }

    /****************************************  百度语音转换相关  ************************/

    public Observable<ResponseBody> audio(String tex, String tok, String cuid, String per) {
        // 文本经过两次 URL 解码后再提交
        tex = EncodeUtils.urlDecode(EncodeUtils.urlDecode(tex, "UTF-8"), "UTF-8");
        // Example: "%25E4%25BD%25A0" becomes "%E4%BD%A0" after the first decode and "你" after the
        // second, so tex must arrive encoded twice; a '+' or '%' encoded only once would be
        // changed by the second pass.
        Map<String, String> map = new HashMap<>();
        map.put("tex", tex);
        map.put("tok", tok);
        map.put("cuid", cuid);
        // Only tex, tok, cuid and per vary between calls; the other six entries are the same on
        // every call.
        map.put("ctp", "2");
        map.put("lan", "zh");
        map.put("spd", "3");
        map.put("pit", "5");
        map.put("vol", "5");
        map.put("per", per);
        map.put("aue", "3");
        // A HashMap keeps no field order. The raw ResponseBody comes back without Gson conversion,
        // so the subscriber reads the response bytes itself.
        return service.audio(map);
    }

}
