/*
 * One plant or flower match with the same shape as the animal result: a name, a double confidence
 * score and baike_info, which stays null when no encyclopedia details come with the match.
 */
package com.brirolin.pi.base.engine.baidu.bean.image;

import com.brirolin.pi.base.engine.baidu.bean.BaiduBaike;

/**
 * 植物/花卉识别结果实体类.
 */
public class BaiduPlant {
    private String name;
    private double score;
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

    public BaiduBaike getBaike_info() {
        return baike_info;
    }

    public void setBaike_info(BaiduBaike baike_info) {
        this.baike_info = baike_info;
    }
}
