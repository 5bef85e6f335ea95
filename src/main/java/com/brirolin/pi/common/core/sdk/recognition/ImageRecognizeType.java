/*
 * Enumerates the image recognition kinds a caller can request. Each constant carries a fixed
 * integer code, 0 for GENERAL up to 10 for REDWINE, equal to its declaration position and returned
 * by getType(). RecognitionManager switches on these constants to pick a request.
 */
package com.brirolin.pi.common.core.sdk.recognition;

/**
 * @Description 图像识别类型枚举值
 */
public enum ImageRecognizeType {
    /**
     * 通用物体识别
     */
    GENERAL(0),
    /**
     * 地址风景识别
     */
    LOCATION(1),
    /**
     * 植物识别
     */
    PLANT(2),
    /**
     * 花卉识别
     */
    FLOWER(3),
    /**
     * 动物识别
     */
    ANIMAL(4),
    /**
     * 菜品识别
     */
    DISH(5),
    /**
     * 车型识别
     */
    CAR(6),
    /**
     * Logo商标识别
     */
    LOGO(7),
    /**
     * 地标识别
     */
    LANDMARK(8),
    /**
     * 纸币识别
     */
    CURRENCY(9),
    /**
     * 红酒识别
     */
    REDWINE(10);

    private final int TYPE;

    ImageRecognizeType(int type) {
        this.TYPE = type;
    }

    public int getType() {
        return TYPE;
    }
}
