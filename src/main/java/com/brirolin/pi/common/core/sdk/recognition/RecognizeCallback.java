package com.brirolin.pi.common.core.sdk.recognition;

/**
 * 图像识别回调
 */
public interface RecognizeCallback {
    /**
     * 成功响应回调
     *
     * @param results 参照对应接口返回值
     *                <li> {@link ImageRecognizeType#GENERAL} 通用物体识别</li>
     *                <li> {@link ImageRecognizeType#LOCATION} 地址风景识别</li>
     *                <li> {@link ImageRecognizeType#PLANT} 植物识别</li>
     *                <li> {@link ImageRecognizeType#FLOWER} 花卉识别</li>
     *                <li> {@link ImageRecognizeType#ANIMAL} 动物识别</li>
     *                <li> {@link ImageRecognizeType#DISH} 菜品识别</li>
     *                <li> {@link ImageRecognizeType#CAR} 车型识别</li>
     *                <li> {@link ImageRecognizeType#LOGO} Logo商标识别</li>
     *                <li> {@link ImageRecognizeType#LANDMARK} 地标识别</li>
     *                <li> {@link ImageRecognizeType#CURRENCY} 纸币识别</li>
     *                <li> {@link ImageRecognizeType#REDWINE} 红酒识别</li>
     */
    void onResponse(Object results);

    /**
     * 失败响应回调
     *
     * @param message 错误返回信息，若自定义错误则使用常量 @see ErrorConstant#MESSAGE_INNER
     * @param type    错误类型，若自定义错误则使用常量 @see ErrorConstant#TYPE_INNER
     * @param code    错误码
     */
    void onFailure(String message, int type, int code);
}
