/*
 * Saves recognition results into the local database. insertHistory copies the scanned image to a
 * new user image path and writes a history row. It returns what HistoryManager's insert returns,
 * or 0 when the copy fails. Every other method takes such a history id, turns result VOs into
 * persistence objects linked to it, and passes them to the matching manager singleton, so the
 * history insert comes first and the result insert second. Null, empty or no-match input is logged
 * and nothing is written; list results go to their manager in one batch call.
 */
package com.brirolin.pi.common.core.sdk.recognition.util;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.AnimalVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.CurrencyVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.DishVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.GeneralVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.LandmarkVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.LogoVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.RedwineVO;
import com.brirolin.pi.common.old.PathHelper;
import com.brirolin.pi.common.old.dao.AnimalManager;
import com.brirolin.pi.common.old.dao.CurrencyManager;
import com.brirolin.pi.common.old.dao.DishManager;
import com.brirolin.pi.common.old.dao.GeneralManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.dao.LandmarkManager;
import com.brirolin.pi.common.old.dao.LogoManager;
import com.brirolin.pi.common.old.dao.RedwineManager;
import com.brirolin.pi.common.old.po.AnimalPo;
import com.brirolin.pi.common.old.po.CurrencyPo;
import com.brirolin.pi.common.old.po.DishPo;
import com.brirolin.pi.common.old.po.GeneralPo;
import com.brirolin.pi.common.old.po.HistoryPo;
import com.brirolin.pi.common.old.po.LandmarkPo;
import com.brirolin.pi.common.old.po.LogoPo;
import com.brirolin.pi.common.old.po.RedwinePo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersistHelper {

    private static final String TAG = "PersistHelper";

    /**
     * type is kept as the history's server index. The copy takes the suffix of the source path, so
     * a .jpg input gives a .jpg copy, and the row stores the copy's path rather than the source's.
     */
    public static long insertHistory(int type, String image) {
        LogUtils.iTag(TAG, "insertHistory", type, image);
        String path = PathHelper.createUserImagePath("user", PathHelper.getSuffix(image));
        if (FileUtils.copy(image, path)) {
            HistoryPo history = new HistoryPo();
            history.setCreatedAt(new Date());
            history.setServerIndex(type);
            history.setImage(path);
            return HistoryManager.getInstance().insert(history);
        }
        // Reached only when the copy fails, in which case no history row is written.
        return 0;
    }

    //动物
    public static void insertAnimalList(long historyId, List<AnimalVO> animals) {
        LogUtils.iTag(TAG, "insertAnimalList", historyId);
        // CollectionUtils.isEmpty covers both null and an empty list, so neither reaches the loop.
        if (CollectionUtils.isEmpty(animals)) {
            LogUtils.eTag(TAG, "insertAnimalList : list empty");
            return;
        }
        // A result of exactly one item whose name equals this fixed string is taken as no match
        // and is not stored. The size check matters: in a list of three where one item has that
        // name, all three items are saved, including that one.
        if (animals.size() == 1 && "\u975e\u52a8\u7269".equals(animals.get(0).getResultName())) {
            LogUtils.eTag(TAG, "insertAnimalList : invalid result");
            return;
        }

        // Rows are collected first and written by one insert call, so an exception inside the
        // mapping loop leaves nothing written for this history id.
        List<AnimalPo> list = new ArrayList<>();
        AnimalPo po;
        for (AnimalVO vo : animals) {
            po = new AnimalPo();
            // Each row takes two separate new Date() calls, so createdAt and updatedAt can differ
            // by a millisecond.
            po.setCreatedAt(new Date());
            po.setUpdatedAt(new Date());
            po.setHistoryId(historyId);
            po.setName(vo.getResultName());
            po.setProb(vo.getProbability());
            po.setBaikeDesc(vo.getDescription());
            po.setBaikeImage(vo.getCoverUrl());
            po.setBaikeUrl(vo.getBaikeUrl());
            list.add(po);
        }
        AnimalManager.getInstance().insert(list);
    }

    //通用物体
    public static void insertGeneralList(long historyId, List<GeneralVO> generals) {
        LogUtils.iTag(TAG, "insertGeneralList", historyId);
        if (CollectionUtils.isEmpty(generals)) {
            LogUtils.eTag(TAG, "insertGeneralList : list empty");
            return;
        }
        List<GeneralPo> list = new ArrayList<>();
        GeneralPo po;
        for (GeneralVO vo : generals) {
            po = new GeneralPo();
            po.setCreatedAt(new Date());
            po.setUpdatedAt(new Date());
            po.setHistoryId(historyId);
            po.setName(vo.getResultName());
            po.setProb(vo.getProbability());
            // Only general results carry this root value, which is stored as the row's tag.
            po.setTag(vo.getRoot());
            po.setBaikeDesc(vo.getDescription());
            po.setBaikeImage(vo.getCoverUrl());
            po.setBaikeUrl(vo.getBaikeUrl());
            list.add(po);
        }
        GeneralManager.getInstance().insert(list);
    }

    //菜
    public static void insertDishList(long historyId, List<DishVO> dishes) {
        LogUtils.iTag(TAG, "insertDishList", historyId);
        if (CollectionUtils.isEmpty(dishes)) {
            LogUtils.eTag(TAG, "insertDishList : list empty");
            return;
        }

        // Uses the same single-item no-match rule as animals, with its own fixed string.
        if (dishes.size() == 1 && "\u975e\u83dc".equals(dishes.get(0).getResultName())) {
            LogUtils.eTag(TAG, "insertDishList : invalid result");
            return;
        }
        List<DishPo> list = new ArrayList<>();
        DishPo po;
        for (DishVO vo : dishes) {
            po = new DishPo();
            po.setCreatedAt(new Date());
            po.setUpdatedAt(new Date());
            po.setHistoryId(historyId);
            po.setName(vo.getResultName());
            po.setProb(vo.getProbability());
            po.setCalorie(vo.getCalorie());
            // The calorie value and its flag are both copied as given; the flag is not derived
            // from the calorie value.
            po.setHasCalorie(vo.isHasCalorie());
            po.setBaikeDesc(vo.getDescription());
            po.setBaikeImage(vo.getCoverUrl());
            po.setBaikeUrl(vo.getBaikeUrl());
            list.add(po);
        }
        DishManager.getInstance().insert(list);
    }

    //商标
    public static void insertLogoList(long historyId, List<LogoVO> logos) {
        LogUtils.iTag(TAG, "insertLogoList", historyId);
        if (CollectionUtils.isEmpty(logos)) {
            LogUtils.eTag(TAG, "insertLogoList : list empty");
            return;
        }
        // Logos have no no-match string check, so every item in a non-empty list is stored.
        List<LogoPo> list = new ArrayList<>();
        LogoPo po;
        for (LogoVO vo : logos) {
            po = new LogoPo();
            po.setCreatedAt(new Date());
            po.setUpdatedAt(new Date());
            po.setHistoryId(historyId);
            po.setName(vo.getResultName());
            po.setProbability(vo.getProbability());
            // Each item must carry a location, or getLocation() throws a NullPointerException here
            // and nothing is inserted. The box values are cast to int; for fractional values the
            // cast drops the fraction toward zero, so 12.9 becomes 12.
            po.setHeight((int) vo.getLocation().getHeight());
            po.setWidth((int) vo.getLocation().getWidth());
            po.setTop((int) vo.getLocation().getTop());
            po.setLeft((int) vo.getLocation().getLeft());
            list.add(po);
        }
        LogoManager.getInstance().insert(list);
    }

    //地标
    public static void insertLandmark(long historyId, LandmarkVO landmark) {
        LogUtils.iTag(TAG, "insertLandmark", historyId);
        // isTrimEmpty treats null, empty and whitespace-only names alike, so a name of "  " is
        // skipped the same way as a null landmark.
        if (landmark == null || StringUtils.isTrimEmpty(landmark.getResultName())) {
            LogUtils.eTag(TAG, "insertLandmark : list empty");
            return;
        }
        LandmarkPo po = new LandmarkPo();
        po.setCreatedAt(new Date());
        po.setUpdatedAt(new Date());
        po.setHistoryId(historyId);
        // Only the name is stored for a landmark.
        po.setLandmark(landmark.getResultName());
        LandmarkManager.getInstance().insert(po);
    }

    //货币
    public static void insertCurrency(long historyId, CurrencyVO currency) {
        LogUtils.iTag(TAG, "insertCurrency", historyId);
        // Validity rests on the name alone. Code, year, denomination and the detail flag are
        // copied as they come, even when empty.
        if (currency == null || StringUtils.isTrimEmpty(currency.getCurrencyName())) {
            LogUtils.eTag(TAG, "insertCurrency : list empty");
            return;
        }
        CurrencyPo po = new CurrencyPo();
        po.setCreatedAt(new Date());
        po.setUpdatedAt(new Date());
        po.setHistoryId(historyId);
        po.setCurrencyCode(currency.getCurrencyCode());
        po.setCurrencyName(currency.getCurrencyName());
        po.setYear(currency.getYear());
        po.setCurrencyDenomination(currency.getCurrencyDenomination());
        po.setHasdetail(currency.getHasdetail());
        CurrencyManager.getInstance().insert(po);
    }

    //红酒
    public static void insertRedwine(long historyId, RedwineVO vo) {
        LogUtils.iTag(TAG, "insertRedwine", historyId);
        // Uses the same check, keyed on wineNameCn only. Every other field may be blank and is
        // still saved.
        if (vo == null || StringUtils.isTrimEmpty(vo.getWineNameCn())) {
            LogUtils.eTag(TAG, "insertRedwine : Invalid argument");
            return;
        }
        // Each VO field is copied one to one, with no conversion.
        RedwinePo po = new RedwinePo();
        po.setCreatedAt(new Date());
        po.setUpdatedAt(new Date());
        po.setHistoryId(historyId);
        po.setClassifyByColor(vo.getClassifyByColor());
        po.setClassifyBySugar(vo.getClassifyBySugar());
        po.setColor(vo.getColor());
        po.setCountryCn(vo.getCountryCn());
        po.setCountryEn(vo.getCountryEn());
        po.setWineNameCn(vo.getWineNameCn());
        po.setWineNameEn(vo.getWineNameEn());
        po.setRegionCn(vo.getRegionCn());
        po.setRegionEn(vo.getRegionEn());
        po.setSubRegionCn(vo.getSubRegionCn());
        po.setSubRegionEn(vo.getSubRegionEn());
        po.setDescription(vo.getDescription());
        po.setGrapeCn(vo.getGrapeCn());
        po.setGrapeEn(vo.getGrapeEn());
        po.setWineryCn(vo.getWineryCn());
        po.setWineryEn(vo.getWineryEn());
        po.setHasdetail(vo.getHasdetail());
        po.setTasteTemperature(vo.getTasteTemperature());
        RedwineManager.getInstance().insert(po);
    }
}
