package com.brirolin.pi.common.core.constant;

/**
 * {@link ErrorConstant}错误静态变量
 */
public interface ErrorConstant {

    /**
     * 类型：内部错误
     */
    int TYPE_INNER = 1;
    /**
     * 类型：服务器错误
     */
    int TYPE_SERVER = 2;

    /**
     * 类型：百度 AIP 识别错误
     */
    int TYPE_BAIDU_RECOGNIZE = 3;

    /**
     * 类型：异常 (内部错误之一, 但是不容易定位)
     */
    int TYPE_EXCEPTION = -1;

    /**
     * 错误码：内部错误
     */
    int CODE_INNER = 1;

    /**
     * 错误码：异常
     */
    int CODE_EXCEPTION = 1;

    /**
     * 错误信息：内部错误
     */
    String MESSAGE_INNER = "Inner failure.";

}
