/*
 * Maps Baidu recognition response beans onto the app's own result entities, one static method per
 * response kind, with no state beyond a log tag. List converters walk the input in order and build
 * one entity per element, copying the name and confidence. Every list converter except the logo
 * one then fills the encyclopedia fields through a shared helper that substitutes empty strings
 * for missing values. Single-object converters copy fields one to one. Every converter logs an
 * error and returns null, rather than an empty result, when handed null or an empty list, so
 * callers must null-check the output.
 */
package com.brirolin.pi.base.engine.baidu;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.base.engine.baidu.bean.BaiduBaike;
import com.brirolin.pi.base.engine.baidu.bean.BaiduLocation;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduAnimal;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduCar;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduCurrency;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduDish;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduGeneral;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduLandmark;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduLogo;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduPlant;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduRedwine;
import com.brirolin.pi.base.engine.entity.BasePatternResult;
import com.brirolin.pi.base.engine.entity.CarInfo;
import com.brirolin.pi.base.engine.entity.CurrencyInfo;
import com.brirolin.pi.base.engine.entity.DishInfo;
import com.brirolin.pi.base.engine.entity.LocationInfo;
import com.brirolin.pi.base.engine.entity.LogoInfo;
import com.brirolin.pi.base.engine.entity.RedwineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度数据转换器
 *
 */

public class BaiduDataConverter {
    private static final String TAG = "BaiduDataConverter";

    /**
     * 转换 BaiduAnimal 为 BasePatternResult 对象
     */
    public static List<BasePatternResult> convertAnimal(List<BaiduAnimal> baiduAnimalList) {
        // CollectionUtils.isEmpty is true for both a null and a zero-length list, so either case
        // yields null rather than an empty list.
        if (CollectionUtils.isEmpty(baiduAnimalList)) {
            LogUtils.eTag(TAG, "convertAnimal : Invalid argument.");
            return null;
        }

        // The output keeps input order and size: a two-element animal list gives a two-element
        // result list with the first animal first.
        List<BasePatternResult> patternResultList = new ArrayList<>();
        for (BaiduAnimal baiduAnimal : baiduAnimalList) {
            BasePatternResult patternResult = new BasePatternResult();
            patternResult.setResultName(baiduAnimal.getName());
            // Animal, car, general and plant beans carry confidence in getScore, while dish and
            // logo beans use getProbability; both end up in setProbability.
            patternResult.setProbability(baiduAnimal.getScore());
            fillBaikeInfo(patternResult, baiduAnimal.getBaike_info());

            patternResultList.add(patternResult);
        }

        return patternResultList;
    }

    /**
     * 转换 BaiduDish 为 DishInfo 对象
     */
    public static List<DishInfo> convertDish(List<BaiduDish> baiduDishList) {
        if (CollectionUtils.isEmpty(baiduDishList)) {
            LogUtils.eTag(TAG, "convertDish : Invalid argument.");
            return null;
        }

        List<DishInfo> dishInfoList = new ArrayList<>();
        for (BaiduDish baiduDish : baiduDishList) {
            DishInfo dishInfo = new DishInfo();
            dishInfo.setResultName(baiduDish.getName());
            dishInfo.setProbability(baiduDish.getProbability());
            // Calorie is the only dish-specific field; name, probability and encyclopedia info go
            // through the shared BasePatternResult setters.
            dishInfo.setCalorie(baiduDish.getCalorie());
            fillBaikeInfo(dishInfo, baiduDish.getBaike_info());

            dishInfoList.add(dishInfo);
        }

        return dishInfoList;
    }

    /**
     * 转换 BaiduCar 为 CarInfo 对象
     */
    public static List<CarInfo> convertCar(List<BaiduCar> baiduCarList) {
        if (CollectionUtils.isEmpty(baiduCarList)) {
            LogUtils.eTag(TAG, "convertCar : Invalid argument.");
            return null;
        }

        List<CarInfo> carInfoList = new ArrayList<>();
        for (BaiduCar baiduCar : baiduCarList) {
            CarInfo carInfo = new CarInfo();
            carInfo.setResultName(baiduCar.getName());
            carInfo.setProbability(baiduCar.getScore());
            // Year is the car-specific field, copied beside the shared name and score.
            carInfo.setYear(baiduCar.getYear());
            fillBaikeInfo(carInfo, baiduCar.getBaike_info());

            carInfoList.add(carInfo);
        }

        return carInfoList;
    }

    /**
     * 转换 BaiduLogo 为 LogoInfo 对象
     */
    public static List<LogoInfo> convertLogo(List<BaiduLogo> baiduLogoList) {
        if (CollectionUtils.isEmpty(baiduLogoList)) {
            LogUtils.eTag(TAG, "convertLogo : Invalid argument.");
            return null;
        }

        List<LogoInfo> logoInfoList = new ArrayList<>();
        for (BaiduLogo baiduLogo : baiduLogoList) {
            LogoInfo logoInfo = new LogoInfo();
            logoInfo.setResultName(baiduLogo.getName());
            logoInfo.setProbability(baiduLogo.getProbability());
            // Logos get a bounding box instead of encyclopedia info. A null location from the
            // service becomes a null LocationInfo, with an error logged by convertLocation, but
            // the logo is still added to the list.
            logoInfo.setLocation(convertLocation(baiduLogo.getLocation()));

            logoInfoList.add(logoInfo);
        }

        return logoInfoList;
    }

    /**
     * 转换 BaiduGeneral 为 BasePatternResult 对象
     */
    public static List<BasePatternResult> convertGeneral(List<BaiduGeneral> baiduGeneralList) {
        if (CollectionUtils.isEmpty(baiduGeneralList)) {
            LogUtils.eTag(TAG, "convertGeneral : Invalid argument.");
            return null;
        }

        List<BasePatternResult> patternResultList = new ArrayList<>();
        for (BaiduGeneral baiduGeneral : baiduGeneralList) {
            BasePatternResult patternResult = new BasePatternResult();
            // General recognition labels its result with getKeyword rather than getName.
            patternResult.setResultName(baiduGeneral.getKeyword());
            patternResult.setProbability(baiduGeneral.getScore());
            fillBaikeInfo(patternResult, baiduGeneral.getBaike_info());

            patternResultList.add(patternResult);
        }

        return patternResultList;
    }

    /**
     * 转换 BaiduPlant 为 BasePatternResult 对象
     */
    public static List<BasePatternResult> convertPlant(List<BaiduPlant> baiduPlantList) {
        if (CollectionUtils.isEmpty(baiduPlantList)) {
            LogUtils.eTag(TAG, "convertPlant : Invalid argument.");
            return null;
        }

        List<BasePatternResult> patternResultList = new ArrayList<>();
        for (BaiduPlant baiduPlant : baiduPlantList) {
            BasePatternResult patternResult = new BasePatternResult();
            patternResult.setResultName(baiduPlant.getName());
            patternResult.setProbability(baiduPlant.getScore());
            fillBaikeInfo(patternResult, baiduPlant.getBaike_info());

            patternResultList.add(patternResult);
        }

        return patternResultList;
    }

    /**
     * 转换 BaiduLocation 为 LocationInfo 对象
     */
    public static LocationInfo convertLocation(BaiduLocation baiduLocation) {
        // A null box gives null; otherwise height, width, left and top are copied unchanged, with
        // no scaling or unit conversion.
        if (baiduLocation == null) {
            LogUtils.eTag(TAG, "convertLocation : Invalid argument.");
            return null;
        }

        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setHeight(baiduLocation.getHeight());
        locationInfo.setWidth(baiduLocation.getWidth());
        locationInfo.setLeft(baiduLocation.getLeft());
        locationInfo.setTop(baiduLocation.getTop());

        return locationInfo;
    }

    /**
     * 转换 BaiduLandmark 为 BasePatternResult 对象
     */
    public static BasePatternResult convertLandmark(BaiduLandmark baiduLandmark) {
        if (baiduLandmark == null) {
            LogUtils.eTag(TAG, "convertLandmark : Invalid argument.");
            return null;
        }

        BasePatternResult patternResult = new BasePatternResult();
        // Only the landmark name is set; probability and the encyclopedia fields are left unset.
        patternResult.setResultName(baiduLandmark.getLandmark());

        return patternResult;
    }

    /**
     * 转换 BaiduCurrency 为 CurrencyInfo 对象
     */
    public static CurrencyInfo convertCurrency(BaiduCurrency baiduCurrency) {
        if (baiduCurrency == null) {
            LogUtils.eTag(TAG, "convertCurrency : Invalid argument.");
            return null;
        }

        CurrencyInfo currencyInfo = new CurrencyInfo();
        // Field names differ between the bean and the entity: currencyCode becomes code,
        // currencyDenomination becomes denomination and currencyName becomes name.
        currencyInfo.setCode(baiduCurrency.getCurrencyCode());
        currencyInfo.setYear(baiduCurrency.getYear());
        currencyInfo.setDenomination(baiduCurrency.getCurrencyDenomination());
        currencyInfo.setName(baiduCurrency.getCurrencyName());

        return currencyInfo;
    }

    /**
     * 转换 BaiduRedwine 为 RedwineInfo 对象
     */
    public static RedwineInfo convertRedwine(BaiduRedwine baiduRedwine) {
        if (baiduRedwine == null) {
            LogUtils.eTag(TAG, "convertRedwine : Invalid argument.");
            return null;
        }

        // Copies each wine field one to one, keeping the Chinese and English variants of country,
        // grape, region, sub-region, wine name and winery as separate fields.
        RedwineInfo redwineInfo = new RedwineInfo();
        redwineInfo.setDescription(baiduRedwine.getDescription());
        redwineInfo.setClassifyByColor(baiduRedwine.getClassifyByColor());
        redwineInfo.setClassifyBySugar(baiduRedwine.getClassifyBySugar());
        redwineInfo.setColor(baiduRedwine.getColor());
        redwineInfo.setCountryCn(baiduRedwine.getCountryCn());
        redwineInfo.setCountryEn(baiduRedwine.getCountryEn());
        redwineInfo.setGrapeCn(baiduRedwine.getGrapeCn());
        redwineInfo.setGrapeEn(baiduRedwine.getGrapeEn());
        redwineInfo.setRegionCn(baiduRedwine.getRegionCn());
        redwineInfo.setRegionEn(baiduRedwine.getRegionEn());
        redwineInfo.setSubRegionCn(baiduRedwine.getSubRegionCn());
        redwineInfo.setSubRegionEn(baiduRedwine.getSubRegionEn());
        redwineInfo.setWineNameCn(baiduRedwine.getWineNameCn());
        redwineInfo.setWineNameEn(baiduRedwine.getWineNameEn());
        redwineInfo.setWineryCn(baiduRedwine.getWineryCn());
        redwineInfo.setWineryEn(baiduRedwine.getWineryEn());
        redwineInfo.setTasteTemperature(baiduRedwine.getTasteTemperature());

        return redwineInfo;
    }

    /**
     * Sets link, description and cover on the result so none of them is null after the call. A
     * null BaiduBaike, or any value that is null or only whitespace, becomes an empty string. For
     * example, a BaiduBaike whose description is three spaces and whose baike_url is set yields an
     * empty description and the link copied as is.
     */
    private static void fillBaikeInfo(BasePatternResult result, BaiduBaike baiduBaike) {
        String description;
        String coverUrl;
        String linkUrl;

        if (baiduBaike != null) {
            // Non-blank values are copied untrimmed, so leading or trailing spaces around real
            // text survive.
            description = !StringUtils.isTrimEmpty(baiduBaike.getDescription()) ? baiduBaike.getDescription() : "";
            coverUrl = !StringUtils.isTrimEmpty(baiduBaike.getImage_url()) ? baiduBaike.getImage_url() : "";
            linkUrl = !StringUtils.isTrimEmpty(baiduBaike.getBaike_url()) ? baiduBaike.getBaike_url() : "";
        } else {
            description = "";
            coverUrl = "";
            linkUrl = "";
        }

        result.setLinkUrl(linkUrl);
        result.setDescription(description);
        result.setCoverUrl(coverUrl);
    }

}
