/*
 * Plain bean describing one wine. Most fields come in Chinese and English pairs (name, country,
 * region, subregion, winery, grape), followed by a color, two classifications, a serving
 * temperature and an int detail flag. It has no logic: every accessor only reads or writes its own
 * field, and the getters and setters are sorted alphabetically rather than in field order.
 */
package com.brirolin.pi.v2.bean.dto.pi;

public class Redwine {
	
	/**
	 * Free-text description, kept apart from the structured fields below and not built from them.
	 */
	private String description;//红酒详细简介
	/**
	 * Each Cn/En pair is stored independently, so one language may be null or empty while the
	 * other is set; nothing here keeps the two in sync.
	 */
	private String wineNameCn;// 红酒中文名
	private String wineNameEn;// 	红酒英文名
	private String countryCn;//国家产地（中文）
	private String countryEn;//国家产地（英文）
	private String regionCn;//产区（中文）
	private String regionEn;//产区（英文）
	private String subRegionCn;//子产区（中文）
	private String subRegionEn;//子产区（英文）
	private String wineryCn;//酒厂（中文）
	private String wineryEn;//酒厂（英文）
	private String grapeCn;//葡萄品种（中文
	private String grapeEn;//葡萄品种（英文）
	private String color;//此红酒颜色
	private String classifyByColor;//按颜色分类
	private String classifyBySugar;//按糖度分
	/**
	 * The serving temperature is text, not a number, so any unit or range format is kept exactly
	 * as given.
	 */
	private String tasteTemperature;//饮用温度
	/**
	 * An int rather than a boolean; nothing here limits it to 0 or 1.
	 */
	private int hasdetail;//是否有详细描述1有

	public String getClassifyByColor() {
		return classifyByColor;
	}

	public String getClassifyBySugar() {
		return classifyBySugar;
	}

	public String getColor() {
		return color;
	}

	public String getCountryCn() {
		return countryCn;
	}

	public String getCountryEn() {
		return countryEn;
	}

	public String getDescription() {
		return description;
	}

	public String getGrapeCn() {
		return grapeCn;
	}

	public String getGrapeEn() {
		return grapeEn;
	}

	public int getHasdetail() {
		return hasdetail;
	}

	public String getRegionCn() {
		return regionCn;
	}

	public String getRegionEn() {
		return regionEn;
	}

	public String getSubRegionCn() {
		return subRegionCn;
	}

	public String getSubRegionEn() {
		return subRegionEn;
	}

	public String getTasteTemperature() {
		return tasteTemperature;
	}

	public String getWineNameCn() {
		return wineNameCn;
	}

	public String getWineNameEn() {
		return wineNameEn;
	}

	public String getWineryCn() {
		return wineryCn;
	}

	public String getWineryEn() {
		return wineryEn;
	}

	/**
	 * Setters accept null and do no trimming or checking.
	 */
	public void setClassifyByColor(String classifyByColor) {
		this.classifyByColor = classifyByColor;
	}

	public void setClassifyBySugar(String classifyBySugar) {
		this.classifyBySugar = classifyBySugar;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setCountryCn(String countryCn) {
		this.countryCn = countryCn;
	}

	public void setCountryEn(String countryEn) {
		this.countryEn = countryEn;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGrapeCn(String grapeCn) {
		this.grapeCn = grapeCn;
	}

	public void setGrapeEn(String grapeEn) {
		this.grapeEn = grapeEn;
	}

	public void setHasdetail(int hasdetail) {
		this.hasdetail = hasdetail;
	}

	public void setRegionCn(String regionCn) {
		this.regionCn = regionCn;
	}

	public void setRegionEn(String regionEn) {
		this.regionEn = regionEn;
	}

	public void setSubRegionCn(String subRegionCn) {
		this.subRegionCn = subRegionCn;
	}

	public void setSubRegionEn(String subRegionEn) {
		this.subRegionEn = subRegionEn;
	}

	public void setTasteTemperature(String tasteTemperature) {
		this.tasteTemperature = tasteTemperature;
	}

	public void setWineNameCn(String wineNameCn) {
		this.wineNameCn = wineNameCn;
	}

	public void setWineNameEn(String wineNameEn) {
		this.wineNameEn = wineNameEn;
	}

	public void setWineryCn(String wineryCn) {
		this.wineryCn = wineryCn;
	}

	public void setWineryEn(String wineryEn) {
		this.wineryEn = wineryEn;
	}
	
}
