/*
 * One general-object match with a confidence score, a category string and optional encyclopedia
 * details; the name lives in keyword rather than in name as in the other results.
 */
package com.brirolin.pi.base.engine.baidu.bean.image;

import com.brirolin.pi.base.engine.baidu.bean.BaiduBaike;

/**
 * 通用物体识别结果实体类: keyword is the name, root its category.
 */
public class BaiduGeneral {
    private String keyword;
    private double score;
    /**
     * Stays null when the parsed data has no category.
     */
    private String root;
    private BaiduBaike baike_info;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public BaiduBaike getBaike_info() {
        return baike_info;
    }

    public void setBaike_info(BaiduBaike baike_info) {
        this.baike_info = baike_info;
    }
}
