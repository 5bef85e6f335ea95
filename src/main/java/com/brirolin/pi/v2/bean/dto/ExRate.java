/*
 * Data holder for a rate and its from/to codes. All three are stored as doubles and stay 0.0 until
 * set through their setters.
 */
package com.brirolin.pi.v2.bean.dto;

public class ExRate {
    private double rate;
    private double toCode;
    private double fromCode;

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getFromCode() {
        return fromCode;
    }

    public void setFromCode(double fromCode) {
        this.fromCode = fromCode;
    }

    public double getToCode() {
        return toCode;
    }

    public void setToCode(double toCode) {
        this.toCode = toCode;
    }
}
