/*
 * Base holder shared by the car and dish entities, which add year and calorie; it keeps a result
 * name, a double probability, a description and two URL strings for a cover image and a link, none
 * of them checked.
 */
package com.brirolin.pi.base.engine.entity;

/**
 * 图像识别结果: name, probability and baike details.
 */
public class BasePatternResult {
    private String resultName;
    private double probability;
    private String description;
    /**
     * coverUrl is the picture to show and linkUrl the page to open; both are plain strings, not
     * validated as URLs.
     */
    private String coverUrl;
    private String linkUrl;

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

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
