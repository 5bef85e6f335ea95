/*
 * Adds an int calorie and a hasCalorie flag to the shared fields; calorie defaults to 0, so check
 * the flag before showing it.
 */
package com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image;

import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.BaseBaiduVO;

/**
 * 识别菜品结果简化对象
 */
public class DishVO extends BaseBaiduVO {
    private int calorie;
    private boolean hasCalorie;

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public boolean isHasCalorie() {
        return hasCalorie;
    }

    public void setHasCalorie(boolean hasCalorie) {
        this.hasCalorie = hasCalorie;
    }
}
