/*
 * Encyclopedia entry attached to a recognition result: description text plus image and page links,
 * with underscore names that mirror the answer's keys.
 */
package com.brirolin.pi.v2.bean.dto.pi.base;

/**
 * Baidu baike entry of a recognition result.
 */
public class Baike {
    private String description;
    /**
     * Both urls are plain strings; nothing here checks their form.
     */
    private String image_url;
    private String baike_url;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getBaike_url() {
        return baike_url;
    }

    public void setBaike_url(String baike_url) {
        this.baike_url = baike_url;
    }
}
