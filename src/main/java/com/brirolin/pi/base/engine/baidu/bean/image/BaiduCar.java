/*
 * One vehicle match: a name, a double confidence score, the model year and optional encyclopedia
 * details, with baike_info null when none come with the match.
 */
package com.brirolin.pi.base.engine.baidu.bean.image;

import com.brirolin.pi.base.engine.baidu.bean.BaiduBaike;

/**
 * 车辆识别结果实体类.
 */
public class BaiduCar {
    private String name;
    private double score;
    /**
     * Stored as text, not a number, so it is kept as given without parsing.
     */
    private String year;
    private BaiduBaike baike_info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public BaiduBaike getBaike_info() {
        return baike_info;
    }

    public void setBaike_info(BaiduBaike baike_info) {
        this.baike_info = baike_info;
    }
}
