/*
 * Extends the base view object with the full set of wine fields and the int detail flag. Its own
 * description field and accessors override the base ones, so description calls, even through a
 * BaseBaiduVO reference, read and write this class's field, and the base class's description is
 * never reached through this type.
 */
package com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image;

import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.BaseBaiduVO;

/**
 * 识别红酒结果简化对象
 */
public class RedwineVO extends BaseBaiduVO {
    /**
     * Shadows the base class's private description; the overriding accessors below make this the
     * only description reachable.
     */
    private String description;
    /**
     * Cn and En fields are independent; either may be null while its twin is set.
     */
    private String wineNameCn;
    private String wineNameEn;
    private String countryCn;
    private String countryEn;
    private String regionCn;
    private String regionEn;
    /**
     * Sub-region and region are separate strings with nothing checking that they agree.
     */
    private String subRegionCn;
    private String subRegionEn;
    private String wineryCn;
    private String wineryEn;
    private String grapeCn;
    private String grapeEn;
    /**
     * These three are free text, not codes, so comparisons must match exact strings.
     */
    private String color;
    private String classifyByColor;
    private String classifyBySugar;
    /**
     * Stays text; no number or unit is parsed.
     */
    private String tasteTemperature;
    /**
     * 1 when Baidu has a detailed description, else 0.
     */
    private int hasdetail;

    /**
     * Overrides BaseBaiduVO.getDescription, so callers holding the base type also get this field.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Overrides the base setter too; the base class's own description field is never written
     * through this type.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the value as stored, with no fallback to the English name.
     */
    public String getWineNameCn() {
        return wineNameCn;
    }

    public void setWineNameCn(String wineNameCn) {
        this.wineNameCn = wineNameCn;
    }

    public String getWineNameEn() {
        return wineNameEn;
    }

    public void setWineNameEn(String wineNameEn) {
        this.wineNameEn = wineNameEn;
    }

    public String getCountryCn() {
        return countryCn;
    }

    public void setCountryCn(String countryCn) {
        this.countryCn = countryCn;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public String getRegionCn() {
        return regionCn;
    }

    public void setRegionCn(String regionCn) {
        this.regionCn = regionCn;
    }

    public String getRegionEn() {
        return regionEn;
    }

    public void setRegionEn(String regionEn) {
        this.regionEn = regionEn;
    }

    public String getSubRegionCn() {
        return subRegionCn;
    }

    public void setSubRegionCn(String subRegionCn) {
        this.subRegionCn = subRegionCn;
    }

    public String getSubRegionEn() {
        return subRegionEn;
    }

    public void setSubRegionEn(String subRegionEn) {
        this.subRegionEn = subRegionEn;
    }

    public String getWineryCn() {
        return wineryCn;
    }

    public void setWineryCn(String wineryCn) {
        this.wineryCn = wineryCn;
    }

    public String getWineryEn() {
        return wineryEn;
    }

    public void setWineryEn(String wineryEn) {
        this.wineryEn = wineryEn;
    }

    public String getGrapeCn() {
        return grapeCn;
    }

    public void setGrapeCn(String grapeCn) {
        this.grapeCn = grapeCn;
    }

    public String getGrapeEn() {
        return grapeEn;
    }

    public void setGrapeEn(String grapeEn) {
        this.grapeEn = grapeEn;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getClassifyByColor() {
        return classifyByColor;
    }

    public void setClassifyByColor(String classifyByColor) {
        this.classifyByColor = classifyByColor;
    }

    public String getClassifyBySugar() {
        return classifyBySugar;
    }

    public void setClassifyBySugar(String classifyBySugar) {
        this.classifyBySugar = classifyBySugar;
    }

    public String getTasteTemperature() {
        return tasteTemperature;
    }

    public void setTasteTemperature(String tasteTemperature) {
        this.tasteTemperature = tasteTemperature;
    }

    /**
     * Raw flag; test for 1 rather than treating it as a boolean.
     */
    public int getHasdetail() {
        return hasdetail;
    }

    public void setHasdetail(int hasdetail) {
        this.hasdetail = hasdetail;
    }
}
