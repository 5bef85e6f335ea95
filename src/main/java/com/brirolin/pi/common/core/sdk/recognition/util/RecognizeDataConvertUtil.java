/*
 * Turns the parsed result of an image recognition response into view objects, choosing the
 * converter by ImageRecognizeType in convert, the only public method. List results go through a
 * list converter that runs a per-item converter and keeps only the items it accepts. Single-object
 * results are converted directly, and LOCATION results are passed through unchanged. Each per-item
 * converter rejects a null item or one whose key text field is blank. The animal, general, dish
 * and car converters also copy encyclopedia details through fillBaikeInfo. Null inputs, empty
 * lists and rejected single items all come back as null after an error log under TAG.
 */
package com.brirolin.pi.common.core.sdk.recognition.util;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.base.engine.baidu.bean.BaiduBaike;
import com.brirolin.pi.base.engine.baidu.bean.DataBaiduResult;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduAnimal;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduCar;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduCurrency;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduDish;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduGeneral;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduLandmark;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduLogo;
import com.brirolin.pi.base.engine.baidu.bean.image.BaiduRedwine;
import com.brirolin.pi.common.core.sdk.recognition.ImageRecognizeType;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.BaseBaiduVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.AnimalVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.CarVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.CurrencyVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.DishVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.GeneralVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.LandmarkVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.LogoVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.RedwineVO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description :识别数据转换工具类，主要用于接口返回的json数据的提取工作
 * <p>
 */
public class RecognizeDataConvertUtil {
    /**
     * Log tag shared by every "Invalid argument" error log in this class.
     */
    private static final String TAG="RecognizeDataConvertUtil";

    /**
     * Returns null when the item is null or its name is empty or whitespace-only, since
     * isTrimEmpty trims before checking; otherwise name becomes resultName and score becomes
     * probability.
     */
    private static AnimalVO convertAnimalDTO2VO(BaiduAnimal dto){
        if (dto==null || StringUtils.isTrimEmpty(dto.getName())){
            LogUtils.eTag(TAG,"convertAnimalDTO2VO : Invalid argument.");
            return null;
        }
        AnimalVO vo=new AnimalVO();
        vo.setResultName(dto.getName());
        vo.setProbability(dto.getScore());
        fillBaikeInfo(vo,dto.getBaike_info());
        return vo;
    }

    /**
     * A null or empty input gives null, not an empty list, so callers must handle both. A
     * non-empty input whose items are all rejected gives an empty list; for example [valid, null,
     * blank-name] gives a list of one.
     */
    private static List<AnimalVO> convertAnimal(List<BaiduAnimal> list){
        if (CollectionUtils.isEmpty(list)){
            LogUtils.eTag(TAG,"convertAnimal : Invalid argument.");
            return null;
        }
        List<AnimalVO> voList = new ArrayList<>();
        for (BaiduAnimal dto:list){
            AnimalVO vo=RecognizeDataConvertUtil.convertAnimalDTO2VO(dto);
            if (vo!=null){
                voList.add(vo);
            }
        }
        return voList;
    }

    /**
     * Unlike the other converters, this one checks and uses keyword rather than name as the
     * resultName, and it also copies root.
     */
    private static GeneralVO convertGeneralDTO2VO(BaiduGeneral dto){
        if (dto==null|| StringUtils.isTrimEmpty(dto.getKeyword())){
            LogUtils.eTag(TAG,"convertGeneralDTO2VO : Invalid argument.");
            return null;
        }
        GeneralVO vo=new GeneralVO();
        vo.setResultName(dto.getKeyword());
        vo.setProbability(dto.getScore());
        vo.setRoot(dto.getRoot());
        fillBaikeInfo(vo,dto.getBaike_info());
        return vo;
    }

    private static List<GeneralVO> convertGeneral(List<BaiduGeneral> list){
        if (CollectionUtils.isEmpty(list)){
            LogUtils.eTag(TAG,"convertGeneral : Invalid argument.");
            return null;
        }
        List<GeneralVO> voList = new ArrayList<>();
        for (BaiduGeneral dto:list){
            GeneralVO vo=RecognizeDataConvertUtil.convertGeneralDTO2VO(dto);
            if (vo!=null){
                voList.add(vo);
            }
        }
        return voList;
    }

    /**
     * The dish item carries its confidence in probability rather than score, and it also provides
     * calorie and the has_calorie flag.
     */
    private static DishVO convertDishDTO2VO(BaiduDish dto){
        if (dto==null|| StringUtils.isTrimEmpty(dto.getName())){
            LogUtils.eTag(TAG,"convertDishDTO2VO : Invalid argument.");
            return null;
        }
        DishVO vo=new DishVO();
        vo.setResultName(dto.getName());
        vo.setProbability(dto.getProbability());
        vo.setCalorie(dto.getCalorie());
        vo.setHasCalorie(dto.isHas_calorie());
        fillBaikeInfo(vo,dto.getBaike_info());
        return vo;
    }

    private static List<DishVO> convertDish(List<BaiduDish> list){
        if (CollectionUtils.isEmpty(list)){
            LogUtils.eTag(TAG,"convertDish : Invalid argument.");
            return null;
        }
        List<DishVO> voList = new ArrayList<>();
        for (BaiduDish dto:list){
            DishVO vo=RecognizeDataConvertUtil.convertDishDTO2VO(dto);
            if (vo!=null){
                voList.add(vo);
            }
        }
        return voList;
    }

    /**
     * No baike details are filled here, so the baike fields of a LogoVO keep whatever defaults the
     * class gives them; type and location are copied as they are.
     */
    private static LogoVO convertLogoDTO2VO(BaiduLogo dto){
        if (dto==null|| StringUtils.isTrimEmpty(dto.getName())){
            LogUtils.eTag(TAG,"convertLogoDTO2VO : Invalid argument.");
            return null;
        }
        LogoVO vo=new LogoVO();
        vo.setResultName(dto.getName());
        vo.setProbability(dto.getProbability());
        vo.setType(dto.getType());
        vo.setLocation(dto.getLocation());
        return vo;
    }

    private static List<LogoVO> convertLogo(List<BaiduLogo> list){
        if (CollectionUtils.isEmpty(list)){
            LogUtils.eTag(TAG,"convertLogo : Invalid argument.");
            return null;
        }
        List<LogoVO> voList = new ArrayList<>();
        for (BaiduLogo dto:list){
            LogoVO vo=RecognizeDataConvertUtil.convertLogoDTO2VO(dto);
            if (vo!=null){
                voList.add(vo);
            }
        }
        return voList;
    }

    /**
     * Only the landmark text is copied, as resultName; no probability or baike details are set.
     */
    private static LandmarkVO convertLandmarkDTO2VO(BaiduLandmark dto){
        if (dto==null||StringUtils.isTrimEmpty(dto.getLandmark())){
            LogUtils.eTag(TAG,"convertLandmarkDTO2VO : Invalid argument.");
            return null;
        }
        LandmarkVO vo=new LandmarkVO();
        vo.setResultName(dto.getLandmark());
        return vo;
    }


    /**
     * Validation uses currencyName, but no resultName is set; the code, name, denomination, year
     * and hasdetail are copied field for field.
     */
    private static CurrencyVO convertCurrencyDTO2VO(BaiduCurrency dto){
        if (dto==null||StringUtils.isTrimEmpty(dto.getCurrencyName())){
            LogUtils.eTag(TAG,"convertCurrencyDTO2VO : Invalid argument.");
            return null;
        }
        CurrencyVO vo=new CurrencyVO();
        vo.setCurrencyCode(dto.getCurrencyCode());
        vo.setCurrencyName(dto.getCurrencyName());
        vo.setCurrencyDenomination(dto.getCurrencyDenomination());
        vo.setYear(dto.getYear());
        vo.setHasdetail(dto.getHasdetail());
        return vo;
    }

    /**
     * Validation uses the Chinese wine name, and every listed wine field is copied one to one;
     * resultName and probability are not set.
     */
    private static RedwineVO convertRedwineDTO2VO(BaiduRedwine dto){
        if (dto==null || StringUtils.isTrimEmpty(dto.getWineNameCn())){
            LogUtils.eTag(TAG,"convertRedwineDTO2VO : Invalid argument.");
            return null;
        }
        RedwineVO vo=new RedwineVO();
        vo.setDescription(dto.getDescription());
        vo.setHasdetail(dto.getHasdetail());
        vo.setClassifyByColor(dto.getClassifyByColor());
        vo.setClassifyBySugar(dto.getClassifyBySugar());
        vo.setColor(dto.getColor());
        vo.setCountryCn(dto.getCountryCn());
        vo.setCountryEn(dto.getCountryEn());
        vo.setGrapeCn(dto.getGrapeCn());
        vo.setGrapeEn(dto.getGrapeEn());
        vo.setRegionCn(dto.getRegionCn());
        vo.setRegionEn(dto.getRegionEn());
        vo.setSubRegionCn(dto.getSubRegionCn());
        vo.setSubRegionEn(dto.getSubRegionEn());
        vo.setWineNameCn(dto.getWineNameCn());
        vo.setWineNameEn(dto.getWineNameEn());
        vo.setWineryCn(dto.getWineryCn());
        vo.setWineryEn(dto.getWineryEn());
        vo.setTasteTemperature(dto.getTasteTemperature());
        return vo;
    }

    /**
     * Same mapping as the animal converter, plus the year field.
     */
    private static CarVO convertCarDTO2VO(BaiduCar dto){
        if (dto==null||StringUtils.isTrimEmpty(dto.getName())){
            LogUtils.eTag(TAG,"convertCarDTO2VO : Invalid argument.");
            return null;
        }
        CarVO vo=new CarVO();
        vo.setResultName(dto.getName());
        vo.setProbability(dto.getScore());
        vo.setYear(dto.getYear());
        fillBaikeInfo(vo,dto.getBaike_info());
        return vo;
    }

    private static List<CarVO> convertCar(List<BaiduCar> list){
        if (CollectionUtils.isEmpty(list)){
            LogUtils.eTag(TAG,"convertCar : Invalid argument.");
            return null;
        }
        List<CarVO> voList = new ArrayList<>();
        for (BaiduCar dto:list){
            CarVO vo=RecognizeDataConvertUtil.convertCarDTO2VO(dto);
            if (vo!=null){
                voList.add(vo);
            }
        }
        return voList;
    }

    /**
     * The caller must pass a result whose runtime shape matches type: a List for the list types
     * and a single bean for LANDMARK, CURRENCY and REDWINE. A null type or dto gives null.
     */
    public static <T> Object convert(ImageRecognizeType type, DataBaiduResult<T> dto){
        if (type==null || dto==null){
            LogUtils.eTag(TAG,"convert : Invalid argument.");
            return null;
        }
        Object vo=null;
        switch (type){
            case ANIMAL:
                // Because of erasure, this cast only checks that the result is a List; an element
                // of the wrong class fails with ClassCastException inside the converter's loop.
                vo=RecognizeDataConvertUtil.convertAnimal((List<BaiduAnimal>) dto.getResult());
                break;
            case DISH: //菜肴
                vo=RecognizeDataConvertUtil.convertDish((List<BaiduDish>) dto.getResult());
                break;
            case GENERAL://通用物体识别
                vo=RecognizeDataConvertUtil.convertGeneral((List<BaiduGeneral>) dto.getResult());
                break;
            case LOGO://商标logo
                vo=RecognizeDataConvertUtil.convertLogo((List<BaiduLogo>) dto.getResult());
                break;
            case CAR://车辆识别
                vo=RecognizeDataConvertUtil.convertCar((List<BaiduCar>) dto.getResult());
                break;
            case LANDMARK://地标识别
                // A single-object result is converted as is, so the item converter's null or blank
                // check returns null for the whole call.
                vo=RecognizeDataConvertUtil.convertLandmarkDTO2VO((BaiduLandmark) dto.getResult());
                break;
            case CURRENCY://货币识别
                vo=RecognizeDataConvertUtil.convertCurrencyDTO2VO((BaiduCurrency) dto.getResult());
                break;
            case REDWINE://红酒识别
                vo=RecognizeDataConvertUtil.convertRedwineDTO2VO((BaiduRedwine) dto.getResult());
                break;
            // LOCATION results are returned in their raw form, with no conversion or validation.
            case LOCATION:
                vo=dto.getResult();
                break;
        }
        // A type with no case in the switch leaves vo as null.
        return vo;
    }

    /**
     * vo must be non-null, because its setters are called without a check. Each of the three
     * fields starts as an empty string and is replaced only by a non-blank source value, so the VO
     * never receives null here. For example, a description of "  " and an image_url of "x" give
     * description "", coverUrl "x" and baikeUrl "".
     */
    private static void fillBaikeInfo(BaseBaiduVO vo, BaiduBaike baike){
        String baikeUrl = "";
        String description = "";
        String coverUrl = "";
        if (baike != null) {
            if (!StringUtils.isTrimEmpty(baike.getDescription())) {
                description = baike.getDescription();
            }
            if (!StringUtils.isTrimEmpty(baike.getImage_url())) {
                coverUrl = baike.getImage_url();
            }
            if (!StringUtils.isTrimEmpty(baike.getBaike_url())) {
                baikeUrl = baike.getBaike_url();
            }
        }
        vo.setBaikeUrl(baikeUrl);
        vo.setDescription(description);
        vo.setCoverUrl(coverUrl);
    }
}
