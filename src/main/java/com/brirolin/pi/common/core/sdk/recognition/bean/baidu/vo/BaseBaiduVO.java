/*
 * Flat view object with a result name, a double probability, a description and two URL strings for
 * the cover image and encyclopedia page; the image view objects extend it with their own extra
 * fields.
 */
package com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo;

/**
 * 百度识别结果简化对象: name, probability and baike details shown to the user.
 */
public class BaseBaiduVO {
    private String resultName;
    private double probability;
    private String description;
    private String coverUrl;
    /**
     * Named baikeUrl here but linkUrl in BasePatternResult, so code copying between the two must
     * map these fields by hand.
     */
    private String baikeUrl;

    public String getResultName() {
        return resultName;
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getBaikeUrl() {
        return baikeUrl;
    }

    public void setBaikeUrl(String baikeUrl) {
        this.baikeUrl = baikeUrl;
    }
}
