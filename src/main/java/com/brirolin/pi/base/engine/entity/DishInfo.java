/*
 * Adds calorie to the shared fields; there is no has-calorie flag, so an unset value reads 0.
 */
package com.brirolin.pi.base.engine.entity;

/**
 * 菜品识别信息.
 */
public class DishInfo extends BasePatternResult {
    private int calorie;

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }
}
