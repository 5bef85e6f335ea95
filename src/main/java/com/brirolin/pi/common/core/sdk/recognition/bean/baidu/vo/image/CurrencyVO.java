/*
 * Extends the base view object with the currency fields of the recognition result, so it also
 * inherits name, probability, description and URL fields that sit beside the currency-specific
 * ones.
 */
package com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image;

import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.BaseBaiduVO;

/**
 * 识别货币结果简化对象
 */
public class CurrencyVO extends BaseBaiduVO {
    /**
     * Separate from the inherited resultName; nothing here keeps the two in step.
     */
    private String currencyName;
    private String currencyCode;
    private String currencyDenomination;
    private String year;
    /**
     * 1 when Baidu has a detailed description, else 0.
     */
    private int hasdetail;

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyDenomination() {
        return currencyDenomination;
    }

    public void setCurrencyDenomination(String currencyDenomination) {
        this.currencyDenomination = currencyDenomination;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Raw flag; compare with 1 rather than reading it as a boolean.
     */
    public int getHasdetail() {
        return hasdetail;
    }

    public void setHasdetail(int hasdetail) {
        this.hasdetail = hasdetail;
    }
}
