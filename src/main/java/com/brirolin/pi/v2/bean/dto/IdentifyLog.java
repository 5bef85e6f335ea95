/*
 * Holds only the cover image of an identify log, through one getter and setter.
 */
package com.brirolin.pi.v2.bean.dto;

/**
 * Identify log.
 */
public class IdentifyLog {
    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
