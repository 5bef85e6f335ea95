/*
 * Carries the fields of a prepared WeChat Pay order, all as strings, so they can be copied one for
 * one into the payment request without conversion.
 */
package com.brirolin.pi.v2.bean.dto;

/**
 * WeChat Pay unified order parameters, as PayReq needs them.
 */
public class WxUnifiedOrderDTO {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named pack rather than package because package is a Java keyword; it holds the payment
     * package field.
     */
    private String pack;
    private String noncestr;
    /**
     * Timestamp is kept as a string, the form the payment request takes.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
