/*
 * Adds the category string root to the shared name, probability and baike fields.
 */
package com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image;

import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.BaseBaiduVO;

/**
 * 识别通用物体结果简化对象
 */
public class GeneralVO extends BaseBaiduVO {
    private String root;

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }
}
