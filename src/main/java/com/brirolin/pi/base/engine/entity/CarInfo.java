/*
 * Adds the model year as text to the shared name, probability and detail fields.
 */
package com.brirolin.pi.base.engine.entity;

/**
 * 车辆识别信息.
 */
public class CarInfo extends BasePatternResult {
    private String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
