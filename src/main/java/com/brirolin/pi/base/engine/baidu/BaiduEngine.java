/*
 * Runs each pattern recognition call against Baidu's service with the same three-step flow. First
 * the image file is validated. Then a blocking Retrofit request is sent with the access token and
 * the base64-encoded image. Finally cleanup runs and, when data came back, an asynchronous usage
 * report is sent. The response payload is unwrapped by doPatternRequest and handed to
 * BaiduDataConverter, so each public method returns null when the file is invalid, the call fails
 * or the service reports an error. Request options such as result counts come from the
 * BaiduEngineConfig given at construction. A concurrent map of encoded images keyed by file name
 * is read before encoding, and its entry is removed after each request.
 */
package com.brirolin.pi.base.engine.baidu;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.base.constant.Platform;
import com.brirolin.pi.base.engine.IOcrRecognizer;
import com.brirolin.pi.base.engine.IPatternRecognizer;
import com.brirolin.pi.base.engine.api.EngineService;
import com.brirolin.pi.base.engine.baidu.api.BaiduPatternRecognizeService;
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
import com.brirolin.pi.base.engine.baidu.config.BaiduEngineConfig;
import com.brirolin.pi.base.engine.constant.PatternRecognizeType;
import com.brirolin.pi.base.engine.constant.RecognizeMode;
import com.brirolin.pi.base.engine.entity.BasePatternResult;
import com.brirolin.pi.base.engine.entity.CarInfo;
import com.brirolin.pi.base.engine.entity.CurrencyInfo;
import com.brirolin.pi.base.engine.entity.DishInfo;
import com.brirolin.pi.base.engine.entity.LocationInfo;
import com.brirolin.pi.base.engine.entity.LogoInfo;
import com.brirolin.pi.base.engine.entity.RedwineInfo;
import com.brirolin.pi.base.engine.exception.ServiceNotSupportedException;
import com.brirolin.pi.base.net.BaseApi;
import com.brirolin.pi.base.net.constant.NetConstant;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 百度引擎实现
 *
 */

public class BaiduEngine implements IPatternRecognizer, IOcrRecognizer {

    private static final String TAG = "BaiduEngine";
    /**
     * Only sets the map's initial capacity; ConcurrentHashMap does not treat it as a limit on the
     * number of entries.
     */
    private static final Integer MAX_TEMP_ENCODE_IMAGE = 3;

    private BaiduEngineConfig mConfig;
    private BaiduPatternRecognizeService mPatternRecognizeService;
    /**
     * Base64 image text keyed by File.getName(), so two files with the same name in different
     * directories share one entry.
     */
    private Map<String, String> mTempEncodeImageMap;

    public BaiduEngine(BaiduEngineConfig config) {
        mTempEncodeImageMap = new ConcurrentHashMap<>(MAX_TEMP_ENCODE_IMAGE);
        mConfig = config;
        // Bound to the Baidu recognition base URL, fetched once here and reused by every request
        // method. The usage report instead fetches a service for the app's own base URL on each
        // call.
        mPatternRecognizeService = BaseApi.getInstance().getService(
                NetConstant.URL_BASE_BAIDU_RECOGNIZE, BaiduPatternRecognizeService.class);
    }

    /**
     * Shared flow: prePatternRequest rejects a missing or blank file before any network use. The
     * image is encoded inside the request argument list, and postPatternRequest runs whether or
     * not data came back.
     */
    @Override
    public List<BasePatternResult> general(File jpg, String accessToken)
            throws ServiceNotSupportedException {
        LogUtils.iTag(TAG, "Enter request general");

        if (!prePatternRequest(jpg)) {
            return null;
        }

        // Blocks the calling thread for the whole round trip because doPatternRequest uses
        // Call.execute, so call this from a thread that may do network I/O.
        List<BaiduGeneral> baiduGeneralList = doPatternRequest(mPatternRecognizeService.requestGeneral(
                accessToken, encodeImage(jpg), mConfig.baikeNum()));

        // Runs before conversion, so the cache entry is dropped and the report sent even if
        // conversion then yields null.
        postPatternRequest(jpg, baiduGeneralList, PatternRecognizeType.GENERAL.getType());

        return BaiduDataConverter.convertGeneral(baiduGeneralList);
    }

    @Override
    public LocationInfo location(File jpg, String accessToken)
            throws ServiceNotSupportedException {
        LogUtils.iTag(TAG, "Enter request location");

        if (!prePatternRequest(jpg)) {
            return null;
        }

        // Location passes withFace instead of baikeNum and gets back a single box, not a list.
        BaiduLocation baiduLocation = doPatternRequest(mPatternRecognizeService.requestLocation(
                accessToken, encodeImage(jpg), mConfig.withFace()));

        postPatternRequest(jpg, baiduLocation, PatternRecognizeType.LOCATION.getType());

        return BaiduDataConverter.convertLocation(baiduLocation);
    }

    @Override
    public List<BasePatternResult> plant(File jpg, String accessToken)
            throws ServiceNotSupportedException {
        LogUtils.iTag(TAG, "Enter request plant");

        if (!prePatternRequest(jpg)) {
            return null;
        }

        List<BaiduPlant> baiduPlantList = doPatternRequest(mPatternRecognizeService.requestPlant(
                accessToken, encodeImage(jpg), mConfig.baikeNum()));

        postPatternRequest(jpg, baiduPlantList, PatternRecognizeType.PLANT.getType());

        return BaiduDataConverter.convertPlant(baiduPlantList);
    }

    @Override
    public List<BasePatternResult> flower(File jpg, String accessToken)
            throws ServiceNotSupportedException {
        LogUtils.iTag(TAG, "Enter request flower");

        if (!prePatternRequest(jpg)) {
            return null;
        }

        // Flowers reuse the plant bean and converter, differing from plant only by the endpoint
        // and the extra topNum limit.
        List<BaiduPlant> baiduPlantList = doPatternRequest(mPatternRecognizeService.requestFlower(
                accessToken, encodeImage(jpg), mConfig.baikeNum(), mConfig.topNum()));

        postPatternRequest(jpg, baiduPlantList, PatternRecognizeType.FLOWER.getType());

        return BaiduDataConverter.convertPlant(baiduPlantList);
    }

    @Override
    public List<BasePatternResult> animal(File jpg, String accessToken)
            throws ServiceNotSupportedException {
        LogUtils.iTag(TAG, "Enter request animal");

        if (!prePatternRequest(jpg)) {
            return null;
        }

        List<BaiduAnimal> baiduAnimalList = doPatternRequest(mPatternRecognizeService.requestAnimal(
                accessToken, encodeImage(jpg), mConfig.baikeNum(), mConfig.topNum()));

        postPatternRequest(jpg, baiduAnimalList, PatternRecognizeType.ANIMAL.getType());

        return BaiduDataConverter.convertAnimal(baiduAnimalList);
    }

    @Override
    public List<DishInfo> dish(File jpg, String accessToken)
            throws ServiceNotSupportedException {
        LogUtils.iTag(TAG, "Enter request dish");

        if (!prePatternRequest(jpg)) {
            return null;
        }

        // Dish is the only request that also passes filterThreshold.
        List<BaiduDish> baiduDishList = doPatternRequest(mPatternRecognizeService.requestDish(
                accessToken, encodeImage(jpg), mConfig.baikeNum(), mConfig.topNum(),
                mConfig.filterThreshold()));

        postPatternRequest(jpg, baiduDishList, PatternRecognizeType.DISH.getType());

        return BaiduDataConverter.convertDish(baiduDishList);
    }

    @Override
    public List<CarInfo> car(File jpg, String accessToken)
            throws ServiceNotSupportedException {
        LogUtils.iTag(TAG, "Enter request car");

        if (!prePatternRequest(jpg)) {
            return null;
        }

        List<BaiduCar> baiduCarList = doPatternRequest(mPatternRecognizeService.requestCar(
                accessToken, encodeImage(jpg), mConfig.baikeNum(), mConfig.topNum()));

        postPatternRequest(jpg, baiduCarList, PatternRecognizeType.CAR.getType());

        return BaiduDataConverter.convertCar(baiduCarList);
    }

    @Override
    public List<LogoInfo> logo(File jpg, String accessToken)
            throws ServiceNotSupportedException {
        LogUtils.iTag(TAG, "Enter request logo");

        if (!prePatternRequest(jpg)) {
            return null;
        }

        // Logo passes customLib and no encyclopedia count, matching its converter, which fills a
        // location rather than encyclopedia info.
        List<BaiduLogo> baiduLogoList = doPatternRequest(mPatternRecognizeService.requestLogo(
                accessToken, encodeImage(jpg), mConfig.customLib()));

        postPatternRequest(jpg, baiduLogoList, PatternRecognizeType.LOGO.getType());

        return BaiduDataConverter.convertLogo(baiduLogoList);
    }

    @Override
    public BasePatternResult landmark(File jpg, String accessToken)
            throws ServiceNotSupportedException {
        LogUtils.iTag(TAG, "Enter request landmark");

        if (!prePatternRequest(jpg)) {
            return null;
        }

        // Landmark, currency and redwine requests send only the token and image, with no config
        // options.
        BaiduLandmark baiduLandmark = doPatternRequest(mPatternRecognizeService.requestLandmark(
                accessToken, encodeImage(jpg)));

        postPatternRequest(jpg, baiduLandmark, PatternRecognizeType.LANDMARK.getType());

        return BaiduDataConverter.convertLandmark(baiduLandmark);
    }

    @Override
    public CurrencyInfo currency(File jpg, String accessToken)
            throws ServiceNotSupportedException {
        LogUtils.iTag(TAG, "Enter request currency");

        if (!prePatternRequest(jpg)) {
            return null;
        }

        BaiduCurrency baiduCurrency = doPatternRequest(mPatternRecognizeService.requestCurrency(
                accessToken, encodeImage(jpg)));

        postPatternRequest(jpg, baiduCurrency, PatternRecognizeType.CURRENCY.getType());

        return BaiduDataConverter.convertCurrency(baiduCurrency);
    }

    @Override
    public RedwineInfo redwine(File jpg, String accessToken)
            throws ServiceNotSupportedException {
        LogUtils.iTag(TAG, "Enter request redwine");

        if (!prePatternRequest(jpg)) {
            return null;
        }

        BaiduRedwine baiduRedwine = doPatternRequest(mPatternRecognizeService.requestRedwine(
                accessToken, encodeImage(jpg)));

        postPatternRequest(jpg, baiduRedwine, PatternRecognizeType.REDWINE.getType());

        return BaiduDataConverter.convertRedwine(baiduRedwine);
    }

    /**
     * 预处理图片识别请求
     */
    private boolean prePatternRequest(File jpg) {
        // FileUtils.isFile is false for a null file, a missing path or a directory, so those make
        // the caller return null without any request.
        if (!FileUtils.isFile(jpg)) {
            LogUtils.eTag(TAG, "prePatternRequest : file not exist.");
            return false;
        }

        // Encodes the whole file only to check it. The text is not stored, so encodeImage reads
        // and encodes the file again for the request. A file whose encoding is blank, such as an
        // empty one, is rejected.
        String encodeImage = EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(jpg));
        if (StringUtils.isTrimEmpty(encodeImage)) {
            LogUtils.eTag(TAG, "prePatternRequest : encodeImage error.");
            return false;
        }

        return true;
    }

    /**
     * 清理图片识别请求
     */
    private void postPatternRequest(File jpg, Object responseData, int patternRecognizeType) {
        LogUtils.iTag(TAG, "postPatternRequest", "filename : " + jpg.getName(),
                "type : " + patternRecognizeType);
        // Drops any encoding cached under this file name so a later request for a file with the
        // same name cannot pick up this image's text.
        mTempEncodeImageMap.remove(jpg.getName());
        // A usage record is sent only when the service returned data; failed or rejected requests
        // are not reported.
        if (responseData != null) {
            reportRecord(RecognizeMode.PATTERN, patternRecognizeType);
        }
    }

    /**
     * 从Map中获取已经转码的图片，没有则重新转码
     */
    private String encodeImage(File jpg) {
        // Looks up the cache by file name. On a miss the file is read and encoded afresh, and the
        // result is not put back into the map.
        String encodeImage = mTempEncodeImageMap.get(jpg.getName());
        if (encodeImage == null) {
            LogUtils.iTag(TAG, "encodeImage : cache is null");
            encodeImage = EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(jpg));
        }

        return encodeImage;
    }

    /**
     * 上传识别请求记录
     */
    private void reportRecord(RecognizeMode mode, Integer type) {
        // Fire-and-forget: enqueue runs the call asynchronously and both callbacks only log, so a
        // failed report never changes the recognition result. The platform sent is always Baidu's.
        BaseApi.getInstance().getService(NetConstant.URL_BASE, EngineService.class)
                .reportRecognizeRecord(Platform.BAIDU.value(), mode.getType(), type)
                .enqueue(new Callback<BaseDTO>() {
                    @Override
                    public void onResponse(Call<BaseDTO> call, Response<BaseDTO> response) {
                        LogUtils.iTag(TAG, "reportRecord : onResponse", "isSuccess : " + response.isSuccessful());
                    }

                    @Override
                    public void onFailure(Call<BaseDTO> call, Throwable t) {
                        LogUtils.eTag(TAG, "reportRecord : onFailure");
                    }
                });
    }

    /**
     * Unwraps Baidu's result envelope and returns the payload only when the HTTP status is 2xx,
     * the body is present and error_code is 0. A 200 response with a nonzero error_code, a non-2xx
     * status or an IOException all yield null, so callers cannot tell "no data" from an error.
     * Runtime exceptions from execute are not caught.
     */
    private <T> T doPatternRequest(Call<DataBaiduResult<T>> call) {
        T data = null;
        try {
            Response<DataBaiduResult<T>> response = call.execute();
            if (response.isSuccessful()) {
                DataBaiduResult<T> dataBaiduResult = response.body();
                if (dataBaiduResult != null && dataBaiduResult.getError_code() == 0) {
                    data = dataBaiduResult.getResult();
                }
            }
        } catch (IOException ex) {
            // Network or I/O failures are logged without the exception details and fall through to
            // return null.
            LogUtils.eTag(TAG, "doPatternRequest : IOException.");
        }

        return data;
    }

}
