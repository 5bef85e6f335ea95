/*
 * Adds a raw int type code and the logo's box in the image to the shared fields; it reuses
 * BaiduLocation rather than LocationInfo.
 */
package com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image;

import com.brirolin.pi.base.engine.baidu.bean.BaiduLocation;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.BaseBaiduVO;

/**
 * 识别商标结果简化对象
 */
public class LogoVO extends BaseBaiduVO {
    private int type;
    private BaiduLocation location;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BaiduLocation getLocation() {
        return location;
    }

    public void setLocation(BaiduLocation location) {
        this.location = location;
    }
}
