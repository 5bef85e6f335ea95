/*
 * Plain holder for three strings of encyclopedia details: a text description, an image URL and a
 * page URL, each null until set or absent from the parsed data.
 */
package com.brirolin.pi.base.engine.baidu.bean;

/**
 * 百度百科信息: baike_info of a Baidu recognition result. Accessors keep the JSON keys.
 */
public class BaiduBaike {
    private String description;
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
