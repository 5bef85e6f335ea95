/*
 * One dish match: a name, a probability, optional encyclopedia details and a calorie value guarded
 * by has_calorie.
 */
package com.brirolin.pi.base.engine.baidu.bean.image;

import com.brirolin.pi.base.engine.baidu.bean.BaiduBaike;

/**
 * 菜品识别结果实体类; calorie is per 100 g and only meaningful when has_calorie is true.
 */
public class BaiduDish {
    private String name;
    /**
     * Reads 0 when absent, which looks the same as a real zero, so check has_calorie first; 150
     * here means 150 per 100 g.
     */
    private int calorie;
    private boolean has_calorie;
    /**
     * This type calls its confidence probability where the animal and plant results use score.
     */
    private double probability;
    private BaiduBaike baike_info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public boolean isHas_calorie() {
        return has_calorie;
    }

    public void setHas_calorie(boolean has_calorie) {
        this.has_calorie = has_calorie;
    }

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    public BaiduBaike getBaike_info() {
        return baike_info;
    }

    public void setBaike_info(BaiduBaike baike_info) {
        this.baike_info = baike_info;
    }
}
