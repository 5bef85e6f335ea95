/*
 * Sends an image to a remote recognition service for one of several recognition kinds, then hands
 * the converted result or an error to a RecognizeCallback. recognize() validates the arguments,
 * checks the AuthManager switch and the token, and Base64-encodes the file. doRecognize() then
 * picks the per-kind method by type. Each per-kind method builds a Retrofit call on the shared
 * mService, using the token and, for most kinds, values from the shared mConfig, and enqueues it.
 * Every response passes through reportResponse(), which fires one callback and returns the
 * converted result or null. When isSave is set and the result is non-null, most kinds then post a
 * task that writes a history row and its detail rows through PersistHelper.
 */
package com.brirolin.pi.common.core.sdk.recognition;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.brirolin.pi.base.net.BaseApi;
import com.brirolin.pi.base.net.constant.NetConstant;
import com.brirolin.pi.base.utils.HandlerUtils;
import com.brirolin.pi.common.core.constant.ErrorConstant;
import com.brirolin.pi.common.core.sdk.auth.AuthManager;
import com.brirolin.pi.common.core.sdk.recognition.api.RecognitionService;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.CurrencyVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.LandmarkVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.RedwineVO;
import com.brirolin.pi.common.core.sdk.recognition.util.PersistHelper;
import com.brirolin.pi.common.core.sdk.recognition.util.RecognizeDataConvertUtil;
import com.brirolin.pi.common.core.sdk.recognition.util.RecognizeTokenManager;

import java.io.File;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 识别中心: 各类识别接口入口
 */
public class RecognitionManager {

    private static final String TAG = "RecognitionManager";

    /**
     * Request options fixed at construction. Most per-kind methods read extra request parameters
     * from it, but the landmark, currency and redwine requests send only the token and the image.
     */
    private final RecognizeConfig mConfig;

    /**
     * 百度识别服务
     */
    private final RecognitionService mService;

    /**
     * Runs once, from the holder class below. It sets both final fields before any request can be
     * made, so every later call sees the same config and service.
     */
    private RecognitionManager() {
        // The general, animal, dish and car requests send baikeNum 6; the last three also send
        // topNum 5. Location sends withFace false, dish sends filterThreshold 0.95 and logo sends
        // customLib false. maxSide 500 and ignoreSize 50 go into no request here and are reachable
        // only through getConfig().
        mConfig = new RecognizeConfig.Builder()
                .baikeNum(6)
                .topNum(5)
                .isWithFace(false)
                .filterThreshold(0.95f)
                .customLib(false)
                .maxSide(500)
                .ignoreSize(50)
                .build();

        // Gets the RecognitionService implementation from the shared BaseApi for the recognition
        // base URL. Every request in this class goes through this one instance.
        mService = BaseApi.getInstance().getService(NetConstant.URL_BASE_BAIDU_RECOGNIZE, RecognitionService.class);
    }

    /**
     * 持有者：单例初始化
     */
    private static class StaticInnerClass {
        /**
         * The JVM initializes this holder class on the first getInstance() call and only once. The
         * manager, and with it the Retrofit service, is therefore created lazily and a single
         * time, even if several threads make that first call together.
         */
        private static RecognitionManager sInnerSingleton = new RecognitionManager();
    }

    public static RecognitionManager getInstance() {
        return StaticInnerClass.sInnerSingleton;
    }

    /**
     * 接收统一入口调用识别接口
     *
     * @param type     识别类型
     *                 <li> {@link ImageRecognizeType#GENERAL} 通用物体识别</li>
     *                 <li> {@link ImageRecognizeType#LOCATION} 地址风景识别</li>
     *                 <li> {@link ImageRecognizeType#PLANT} 植物识别</li>
     *                 <li> {@link ImageRecognizeType#FLOWER} 花卉识别</li>
     *                 <li> {@link ImageRecognizeType#ANIMAL} 动物识别</li>
     *                 <li> {@link ImageRecognizeType#DISH} 菜品识别</li>
     *                 <li> {@link ImageRecognizeType#CAR} 车型识别</li>
     *                 <li> {@link ImageRecognizeType#LOGO} Logo商标识别</li>
     *                 <li> {@link ImageRecognizeType#LANDMARK} 地标识别</li>
     *                 <li> {@link ImageRecognizeType#CURRENCY} 纸币识别</li>
     *                 <li> {@link ImageRecognizeType#REDWINE} 红酒识别</li>
     * @param image    识别图片
     * @param isSave 识别同时是否保存
     * @param isAiopUpload 识别图像是否来源于用户上传（当前未使用，图片总是以 Base64 编码进行识别）
     * @param callback 返回
     */
    public <T> void recognize(ImageRecognizeType type, File image, boolean isSave,
                              boolean isAiopUpload, final RecognizeCallback callback) {

        // This check stops on a null type, on a null, missing or non-regular image file, or on a
        // null callback. Only a log line is written and the caller gets no callback at all,
        // because the callback itself may be the null argument.
        if (type != null && FileUtils.isFile(image) && callback != null) {
            // Do nothing. Continue recognize.
        } else {
            LogUtils.eTag(TAG, "recognize : Invalid argument");
            return;
        }

        // load token
        if (!AuthManager.getInstance().isRecognizeValid()) {
            LogUtils.eTag(TAG, "recognize : Can not enable recognize.");
            // This is the inner-error triple: MESSAGE_INNER, TYPE_INNER 1 and CODE_INNER 1. The
            // token and encoding checks below report the same triple, so a caller cannot tell
            // these three causes apart from the arguments.
            callback.onFailure(ErrorConstant.MESSAGE_INNER, ErrorConstant.TYPE_INNER, ErrorConstant.CODE_INNER);
            return;
        }
        // Only the presence of a token is checked here: a null, empty or whitespace-only value
        // fails. Each per-kind method reads the token again when it builds its request.
        if (StringUtils.isTrimEmpty(RecognizeTokenManager.getInstance().getDefIrToken())) {
            LogUtils.eTag(TAG, "recognize : Token is empty.");
            callback.onFailure(ErrorConstant.MESSAGE_INNER, ErrorConstant.TYPE_INNER, ErrorConstant.CODE_INNER);
            return;
        }

        // Reads the whole file into memory and Base64-encodes it. n bytes become 4 * ceil(n / 3)
        // characters, so a 300 KB photo becomes about 400 KB of text in the request body.
        String imageEnc = EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(image));
        // A blank encoding means nothing usable can be sent, so this fails before any network
        // call.
        if (StringUtils.isTrimEmpty(imageEnc)) {
            LogUtils.eTag(TAG, "recognizeDish : Image encode error.");
            callback.onFailure(ErrorConstant.MESSAGE_INNER, ErrorConstant.TYPE_INNER, ErrorConstant.CODE_INNER);
            return;
        }

        // All checks passed. From here, results and service errors arrive through the enqueued
        // call, so recognize() returns before those callbacks run.
        doRecognize(type, image, imageEnc, isSave, callback);
    }

    /**
     * 获取识别配置
     *
     * @return {@link RecognizeConfig}
     */
    public RecognizeConfig getConfig() {
        return mConfig;
    }

    /**
     * Do recognize.
     *
     * @param type     入参说明参照 @{link RecognizeCallback}
     * @param image    图片
     * @param imageEnc 图片 base64 编码
     * @param callback 回调
     */
    private <T> void doRecognize(ImageRecognizeType type, File image, String imageEnc, boolean isSave,
                                 final RecognizeCallback callback) {
        // PLANT 与 FLOWER 不做分发
        switch (type) {
            // Each case passes on the image that is already encoded. LOCATION is the only
            // dispatched kind whose method takes no isSave flag, so its results are never saved.
            // For a type without a case, recognize() returns with neither a request nor a
            // callback.
            case GENERAL:
                recognizeGeneral(image, imageEnc, isSave, callback);
                break;
            case LOCATION:
                recognizeLocation(image, imageEnc, callback);
                break;
            case ANIMAL:
                recognizeAnimal(image, imageEnc, isSave, callback);
                break;
            case DISH:
                recognizeDish(image, imageEnc, isSave, callback);
                break;
            case CAR:
                recognizeCar(image, imageEnc, isSave, callback);
                break;
            case LOGO:
                recognizeLogo(image, imageEnc, isSave, callback);
                break;
            case LANDMARK:
                recognizeLandmark(image, imageEnc, isSave, callback);
                break;
            case CURRENCY:
                recognizeCurrency(image, imageEnc, isSave, callback);
                break;
            case REDWINE:
                recognizeRedwine(image, imageEnc, isSave, callback);
                break;
        }
    }

    /**
     * 通用物体识别
     *
     * @param image    识别图片
     * @param imageEnc 图片 base64 编码
     * @param callback 识别结果回调
     */
    private void recognizeGeneral(File image, String imageEnc,
                                  boolean isSave, final RecognizeCallback callback) {
        // agt is read again when the request is built instead of being reused from recognize()'s
        // check, so the request carries whatever RecognizeTokenManager holds at this moment.
        String agt = RecognizeTokenManager.getInstance().getDefIrToken();
        mService
                .requestGeneral(agt, imageEnc, mConfig.baikeNum())
                .enqueue(new Callback<DataBaiduResult<List<BaiduGeneral>>>() {
                    @Override
                    public void onResponse(Call<DataBaiduResult<List<BaiduGeneral>>> call,
                                           Response<DataBaiduResult<List<BaiduGeneral>>> response) {
                        LogUtils.iTag(TAG, "general onResponse.");
                        // reportResponse() fires the caller's callback first. It returns the same
                        // list the callback just received, or null if it already reported a
                        // failure.
                        Object results = reportResponse(ImageRecognizeType.GENERAL, response, callback);
                        if (results != null && isSave) {
                            // Saving is posted as a separate task. The caller's onResponse has
                            // therefore run before the history row exists, and nothing in the task
                            // calls back, so a save problem never reaches the callback.
                            HandlerUtils.getInstance().postWork(() -> {
                                // 0 is the history kind code written for general results. Each
                                // saving kind passes its own literal code here.
                                long historyId = PersistHelper.insertHistory(
                                        0, image.getAbsolutePath());
                                // A returned id of 0 is taken as a failed insert, so no detail
                                // rows are written without a parent history row.
                                if (historyId != 0) {
                                    // The raw List cast relies on RecognizeDataConvertUtil.convert
                                    // returning a List for GENERAL. Any other result type would
                                    // throw ClassCastException inside the posted task.
                                    PersistHelper.insertGeneralList(historyId, (List) results);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<DataBaiduResult<List<BaiduGeneral>>> call, Throwable t) {
                        LogUtils.eTag(TAG, "animal onFailure : ", t.getMessage());
                        // Transport failures report t.getMessage() with TYPE_EXCEPTION -1 and
                        // CODE_EXCEPTION 1. In Retrofit these include connection errors, timeouts
                        // and bodies the converter could not parse. The message may be null for a
                        // throwable created without one.
                        callback.onFailure(t.getMessage(),
                                ErrorConstant.TYPE_EXCEPTION, ErrorConstant.CODE_EXCEPTION);
                    }
                });
    }

    /**
     * 地址风景识别
     *
     * @param image    识别图片
     * @param imageEnc 图片 base64 编码
     * @param callback 识别结果回调
     */
    private void recognizeLocation(File image, String imageEnc, final RecognizeCallback callback) {
        String agt = RecognizeTokenManager.getInstance().getDefIrToken();
        // Location requests send mConfig.withFace(), false here, instead of baikeNum or topNum.
        mService
                .requestLocation(agt, imageEnc, mConfig.withFace())
                .enqueue(new Callback<DataBaiduResult<BaiduLocation>>() {

                    @Override
                    public void onResponse(Call<DataBaiduResult<BaiduLocation>> call,
                                           Response<DataBaiduResult<BaiduLocation>> response) {
                        LogUtils.iTag(TAG, "location onResponse.");
                        // The converted result goes to the callback only; this path writes no
                        // history.
                        reportResponse(ImageRecognizeType.LOCATION, response, callback);
                    }

                    @Override
                    public void onFailure(Call<DataBaiduResult<BaiduLocation>> call, Throwable t) {
                        LogUtils.eTag(TAG, "location onFailure : ", t.getMessage());
                        callback.onFailure(t.getMessage(),
                                ErrorConstant.TYPE_EXCEPTION, ErrorConstant.CODE_EXCEPTION);
                    }
                });
    }

    /**
     * 花卉识别
     * <i>(预留)</i>
     *
     * @param imageEnc 图片 base64 编码
     */
    private void recognizeFlower(String imageEnc) {
        mService.requestFlower("", imageEnc, mConfig.baikeNum(), mConfig.topNum());
    }

    /**
     * 植物识别
     * <i>(预留)</i>
     *
     * @param image    识别图片
     * @param callback 识别结果回调
     */
    private void recognizePlant(File image, boolean isSave, final RecognizeCallback callback) {

        // This method receives the File rather than an encoded string, so it encodes the file
        // itself. A blank encoding fails with the inner-error triple before any request is built.
        String imageEnc = EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(image));
        if (StringUtils.isTrimEmpty(imageEnc)) {
            LogUtils.eTag(TAG, "recognizeLocation : Image encode error.");
            callback.onFailure(ErrorConstant.MESSAGE_INNER, ErrorConstant.TYPE_INNER, ErrorConstant.CODE_INNER);
            return;
        }

        String agt = RecognizeTokenManager.getInstance().getDefIrToken();
        mService
                .requestPlant(agt, imageEnc, mConfig.baikeNum())
                .enqueue(new Callback<DataBaiduResult<List<BaiduPlant>>>() {
                    @Override
                    public void onResponse(Call<DataBaiduResult<List<BaiduPlant>>> call,
                                           Response<DataBaiduResult<List<BaiduPlant>>> response) {

                    }

                    @Override
                    public void onFailure(Call<DataBaiduResult<List<BaiduPlant>>> call, Throwable t) {

                    }
                });
    }

    /**
     * 动物识别
     *
     * @param image    识别图片
     * @param imageEnc 图片 base64 编码
     * @param callback 识别结果回调
     */
    private void recognizeAnimal(File image, String imageEnc, boolean isSave,
                                 final RecognizeCallback callback) {

        String agt = RecognizeTokenManager.getInstance().getDefIrToken();
        // Animal requests send both baikeNum 6 and topNum 5 along with the token and image.
        mService
                .requestAnimal(agt, imageEnc, mConfig.baikeNum(), mConfig.topNum())
                .enqueue(new Callback<DataBaiduResult<List<BaiduAnimal>>>() {
                    @Override
                    public void onResponse(Call<DataBaiduResult<List<BaiduAnimal>>> call,
                                           Response<DataBaiduResult<List<BaiduAnimal>>> response) {
                        LogUtils.iTag(TAG, "animal onResponse.");
                        Object results = reportResponse(ImageRecognizeType.ANIMAL, response, callback);
                        if (results != null && isSave) {
                            HandlerUtils.getInstance().postWork(() -> {
                                // History kind 2 is written for animal results, while
                                // ImageRecognizeType.ANIMAL.getType() is 4. These history codes
                                // and the enum codes are not interchangeable.
                                long historyId = PersistHelper.insertHistory(
                                        2, image.getAbsolutePath());
                                if (historyId != 0) {
                                    // This cast expects convert to return a List for ANIMAL, as in
                                    // the general branch.
                                    PersistHelper.insertAnimalList(historyId, (List) results);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<DataBaiduResult<List<BaiduAnimal>>> call, Throwable t) {
                        LogUtils.eTag(TAG, "animal onFailure : ", t.getMessage());
                        callback.onFailure(t.getMessage(),
                                ErrorConstant.TYPE_EXCEPTION, ErrorConstant.CODE_EXCEPTION);
                    }
                });
    }

    /**
     * 菜品识别
     *
     * @param image    识别图片
     * @param imageEnc 图片 base64 编码
     * @param callback 识别结果回调
     */
    private void recognizeDish(File image, String imageEnc, boolean isSave,
                               final RecognizeCallback callback) {

        String agt = RecognizeTokenManager.getInstance().getDefIrToken();
        // Dish requests add filterThreshold 0.95 to baikeNum and topNum. No other kind sends the
        // threshold.
        mService
                .requestDish(agt, imageEnc, mConfig.baikeNum(), mConfig.topNum(), mConfig.filterThreshold())
                .enqueue(new Callback<DataBaiduResult<List<BaiduDish>>>() {
                    @Override
                    public void onResponse(Call<DataBaiduResult<List<BaiduDish>>> call,
                                           Response<DataBaiduResult<List<BaiduDish>>> response) {
                        LogUtils.iTag(TAG, "dish onResponse.");
                        Object results = reportResponse(ImageRecognizeType.DISH, response, callback);
                        if (results != null && isSave) {
                            HandlerUtils.getInstance().postWork(() -> {
                                // History kind 3 is written for dish results. As with animal, it
                                // differs from DISH.getType(), which is 5.
                                long historyId = PersistHelper.insertHistory(
                                        3, image.getAbsolutePath());
                                if (historyId != 0) {
                                    // This cast expects convert to return a List for DISH.
                                    PersistHelper.insertDishList(historyId, (List) results);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<DataBaiduResult<List<BaiduDish>>> call, Throwable t) {
                        LogUtils.eTag(TAG, "dish onFailure : ", t.getMessage());
                        callback.onFailure(t.getMessage(),
                                ErrorConstant.TYPE_EXCEPTION, ErrorConstant.CODE_EXCEPTION);
                    }
                });
    }

    /**
     * 车型识别
     *
     * @param image    识别图片
     * @param imageEnc 图片 base64 编码
     * @param callback 识别结果回调
     */
    private void recognizeCar(File image, String imageEnc, boolean isSave,
                              final RecognizeCallback callback) {

        String agt = RecognizeTokenManager.getInstance().getDefIrToken();
        mService
                .requestCar(agt, imageEnc, mConfig.baikeNum(), mConfig.topNum())
                .enqueue(new Callback<DataBaiduResult<List<BaiduCar>>>() {
                    @Override
                    public void onResponse(Call<DataBaiduResult<List<BaiduCar>>> call,
                                           Response<DataBaiduResult<List<BaiduCar>>> response) {
                        LogUtils.iTag(TAG, "car onResponse.");
                        // Car results are handed to the callback and not persisted.
                        reportResponse(ImageRecognizeType.CAR, response, callback);
                    }

                    @Override
                    public void onFailure(Call<DataBaiduResult<List<BaiduCar>>> call, Throwable t) {
                        LogUtils.eTag(TAG, "dish onFailure : ", t.getMessage());
                        // Car transport failures are reported with the same -1 / 1 type and code
                        // as the other kinds.
                        callback.onFailure(t.getMessage(),
                                ErrorConstant.TYPE_EXCEPTION, ErrorConstant.CODE_EXCEPTION);
                    }
                });
    }

    /**
     * Logo商标识别
     *
     * @param image    识别图片
     * @param imageEnc 图片 base64 编码
     * @param callback 识别结果回调
     */
    private void recognizeLogo(File image, String imageEnc, boolean isSave,
                               final RecognizeCallback callback) {

        String agt = RecognizeTokenManager.getInstance().getDefIrToken();
        // Besides the token and image, logo requests send only customLib, which is false here.
        mService
                .requestLogo(agt, imageEnc, mConfig.customLib())
                .enqueue(new Callback<DataBaiduResult<List<BaiduLogo>>>() {
                    @Override
                    public void onResponse(Call<DataBaiduResult<List<BaiduLogo>>> call,
                                           Response<DataBaiduResult<List<BaiduLogo>>> response) {
                        LogUtils.iTag(TAG, "logo onResponse.");
                        Object results = reportResponse(ImageRecognizeType.LOGO, response, callback);
                        if (results != null && isSave) {
                            HandlerUtils.getInstance().postWork(() -> {
                                long historyId = PersistHelper.insertHistory(
                                        5, image.getAbsolutePath());
                                if (historyId != 0) {
                                    // This cast expects convert to return a List for LOGO.
                                    PersistHelper.insertLogoList(historyId, (List) results);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<DataBaiduResult<List<BaiduLogo>>> call, Throwable t) {
                        LogUtils.eTag(TAG, "logo onFailure : ", t.getMessage());
                        callback.onFailure(t.getMessage(),
                                ErrorConstant.TYPE_EXCEPTION, ErrorConstant.CODE_EXCEPTION);
                    }
                });
    }

    /**
     * 地标识别
     *
     * @param image    识别图片
     * @param imageEnc 图片 base64 编码
     * @param callback 识别结果回调
     */
    private void recognizeLandmark(File image, String imageEnc, boolean isSave,
                                   final RecognizeCallback callback) {

        String agt = RecognizeTokenManager.getInstance().getDefIrToken();
        // Landmark requests carry no config values, only the token and the encoded image. The
        // currency and redwine requests below do the same.
        mService
                .requestLandmark(agt, imageEnc)
                .enqueue(new Callback<DataBaiduResult<BaiduLandmark>>() {
                    @Override
                    public void onResponse(Call<DataBaiduResult<BaiduLandmark>> call,
                                           Response<DataBaiduResult<BaiduLandmark>> response) {
                        LogUtils.iTag(TAG, "landmark onResponse.");
                        Object results = reportResponse(ImageRecognizeType.LANDMARK, response, callback);
                        if (results != null && isSave) {
                            HandlerUtils.getInstance().postWork(() -> {
                                long historyId = PersistHelper.insertHistory(
                                        8, image.getAbsolutePath());
                                if (historyId != 0) {
                                    // The LandmarkVO cast expects convert to return a single
                                    // object for LANDMARK. Because it is not a Collection,
                                    // reportResponse rejected it only if it was null.
                                    PersistHelper.insertLandmark(historyId, (LandmarkVO) results);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<DataBaiduResult<BaiduLandmark>> call, Throwable t) {
                        LogUtils.eTag(TAG, "landmark onFailure : ", t.getMessage());
                        callback.onFailure(t.getMessage(),
                                ErrorConstant.TYPE_EXCEPTION, ErrorConstant.CODE_EXCEPTION);
                    }
                });
    }

    /**
     * 纸币识别
     *
     * @param image    识别图片
     * @param imageEnc 图片 base64 编码
     * @param callback 识别结果回调
     */
    private void recognizeCurrency(File image, String imageEnc, boolean isSave,
                                   final RecognizeCallback callback) {

        String agt = RecognizeTokenManager.getInstance().getDefIrToken();
        mService
                .requestCurrency(agt, imageEnc)
                .enqueue(new Callback<DataBaiduResult<BaiduCurrency>>() {
                    @Override
                    public void onResponse(Call<DataBaiduResult<BaiduCurrency>> call,
                                           Response<DataBaiduResult<BaiduCurrency>> response) {
                        LogUtils.iTag(TAG, "Currency onResponse.");
                        Object results = reportResponse(ImageRecognizeType.CURRENCY, response, callback);
                        if (results != null && isSave) {
                            HandlerUtils.getInstance().postWork(() -> {
                                long historyId = PersistHelper.insertHistory(
                                        9, image.getAbsolutePath());
                                if (historyId != 0) {
                                    // The CurrencyVO cast expects one object, not a list, from
                                    // convert for CURRENCY.
                                    PersistHelper.insertCurrency(historyId, (CurrencyVO) results);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<DataBaiduResult<BaiduCurrency>> call, Throwable t) {
                        LogUtils.eTag(TAG, "Currency onFailure : ", t.getMessage());
                        callback.onFailure(t.getMessage(),
                                ErrorConstant.TYPE_EXCEPTION, ErrorConstant.CODE_EXCEPTION);
                    }
                });
    }

    /**
     * 红酒识别
     *
     * @param image    识别图片
     * @param imageEnc 图片 base64 编码
     * @param callback 识别结果回调
     */
    private void recognizeRedwine(File image, String imageEnc, boolean isSave,
                                  final RecognizeCallback callback) {

        String agt = RecognizeTokenManager.getInstance().getDefIrToken();
        mService
                .requestRedwine(agt, imageEnc)
                .enqueue(new Callback<DataBaiduResult<BaiduRedwine>>() {
                    @Override
                    public void onResponse(Call<DataBaiduResult<BaiduRedwine>> call,
                                           Response<DataBaiduResult<BaiduRedwine>> response) {
                        LogUtils.iTag(TAG, "redwine onResponse.");
                        Object results = reportResponse(ImageRecognizeType.REDWINE, response, callback);
                        if (results != null && isSave) {
                            HandlerUtils.getInstance().postWork(() -> {
                                long historyId = PersistHelper.insertHistory(
                                        10, image.getAbsolutePath());
                                if (historyId != 0) {
                                    // The RedwineVO cast expects one object from convert for
                                    // REDWINE; as with landmark, only a null result was rejected
                                    // earlier.
                                    PersistHelper.insertRedwine(historyId, (RedwineVO) results);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<DataBaiduResult<BaiduRedwine>> call, Throwable t) {
                        LogUtils.eTag(TAG, "redwine onFailure : ", t.getMessage());
                        // Like every per-kind failure handler, this passes the throwable's message
                        // straight through as the error message.
                        callback.onFailure(t.getMessage(),
                                ErrorConstant.TYPE_EXCEPTION, ErrorConstant.CODE_EXCEPTION);
                    }
                });
    }

    /**
     * 文字识别
     * <i>(预留)</i>
     */
    public void ocr() {

    }

    /**
     * 上报结果
     *
     * @param response 识别响应包装类
     * @param callback 识别回调
     * @return 非 null 表示接口正常返回
     */
    private <T> Object reportResponse(ImageRecognizeType type, Response<DataBaiduResult<T>> response,
                                      final RecognizeCallback callback) {

        // A null body, as with a non-2xx HTTP status, is reported to the callback as a failure
        // and returns null.
        DataBaiduResult<T> respBody = response.body();
        if (respBody == null) {
            // response.message() is the HTTP status text, for example "Not Found" for a 404. It is
            // reported with TYPE_EXCEPTION -1 and CODE_EXCEPTION 1, the same pair used for
            // transport failures.
            callback.onFailure(response.message(),
                    ErrorConstant.TYPE_EXCEPTION, ErrorConstant.CODE_EXCEPTION);
            return null;
        }
        // A successful HTTP exchange can still carry a service-level error in the body. Any
        // non-zero error_code is treated as failure.
        int errCode = respBody.getError_code();
        String errMsg = respBody.getError_msg();
        // The log id, code and message are logged on every parsed body, whether it succeeded or
        // not, so a failed request can be matched to the service's log id.
        LogUtils.iTag(TAG, "reportResponse : ", respBody.getLog_id(), errCode, errMsg);
        if (errCode != 0) {
            // The service's own message and code are forwarded with TYPE_BAIDU_RECOGNIZE 3; for
            // example, error_code 17 becomes onFailure(msg, 3, 17). Callers must read the code
            // together with the type, because inner and exception failures also use code 1.
            callback.onFailure(errMsg, ErrorConstant.TYPE_BAIDU_RECOGNIZE, errCode);
            return null;
        }

        // Transform result.
        // convert picks the result shape by type: a list for some types, a single VO for others.
        Object results = RecognizeDataConvertUtil.convert(type, respBody);
        // An empty collection also counts as failure: a list with zero matches is reported as the
        // inner-error triple, not as an empty success. A result that is not a collection fails
        // only when it is null.
        if (results == null
                || (results instanceof Collection && CollectionUtils.isEmpty((Collection) results))) {
            LogUtils.eTag(TAG, "reportResponse : results empty.");
            callback.onFailure(ErrorConstant.MESSAGE_INNER,
                    ErrorConstant.TYPE_INNER, ErrorConstant.CODE_INNER);
            return null;
        }
        // On success the same object is both sent to the callback and returned, so the caller can
        // decide whether to save it. Every earlier exit returned null right after its own
        // onFailure, so each HTTP response triggers exactly one callback.
        callback.onResponse(results);
        return results;
    }
}
