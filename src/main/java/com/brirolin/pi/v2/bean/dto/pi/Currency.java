/*
 * Plain data holder for one currency entry: year, code, name and denomination are all kept as
 * text, none parsed or validated, beside an int detail flag; it has only getters and setters.
 */
package com.brirolin.pi.v2.bean.dto.pi;

public class Currency {
	/**
	 * Year is a String, so any format the source supplies passes through unchanged and nothing
	 * compares it numerically.
	 */
	private String year;
	private String currencyCode;//英文货币票类名称
	private String currencyName;//中文货币票类名称
	private String currencyDenomination;//票类面值
	private int hasdetail;//是否有细节描述

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCurrencyDenomination() {
		return currencyDenomination;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public int getHasdetail() {
		return hasdetail;
	}

	public String getYear() {
		return year;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setCurrencyDenomination(String currencyDenomination) {
		this.currencyDenomination = currencyDenomination;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setHasdetail(int hasdetail) {
		this.hasdetail = hasdetail;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
