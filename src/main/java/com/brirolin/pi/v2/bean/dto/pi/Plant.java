/*
 * One plant recognition result: name, score and a nested Baike entry.
 */
package com.brirolin.pi.v2.bean.dto.pi;

import com.brirolin.pi.v2.bean.dto.pi.base.Baike;

/**
 * One plant recognition result.
 */
public class Plant {
    private String name;
    private double score;
    /**
     * The underscore name matches the answer's key; it holds a Baike object with description,
     * image and link.
     */
    private Baike baike_info;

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

    public Baike getBaike_info() {
        return baike_info;
    }

    public void setBaike_info(Baike baike_info) {
        this.baike_info = baike_info;
    }
}
