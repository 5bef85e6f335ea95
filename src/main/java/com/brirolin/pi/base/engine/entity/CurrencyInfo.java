/*
 * Holds a recognised currency as four strings; unlike the car and dish entities it does not extend
 * BasePatternResult, so it has no probability, description or URLs, and it drops the detail flag
 * that BaiduCurrency has.
 */
package com.brirolin.pi.base.engine.entity;

/**
 * 货币识别信息.
 */
public class CurrencyInfo {
    private String name;
    private String code;
    private String denomination;
    private String year;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
