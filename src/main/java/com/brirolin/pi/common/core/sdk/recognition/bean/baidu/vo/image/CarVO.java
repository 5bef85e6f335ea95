/*
 * Adds the model year, kept as text, to the shared name, probability and baike fields.
 */
package com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image;

import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.BaseBaiduVO;

/**
 * 识别车辆结果简化对象
 */
public class CarVO extends BaseBaiduVO {
    private String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
