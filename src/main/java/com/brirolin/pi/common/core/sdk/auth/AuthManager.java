/*
 * Lazily created singleton that reports whether image recognition may run. isRecognizeValid()
 * always returns true, and RecognitionManager checks it before any other recognition step.
 */
package com.brirolin.pi.common.core.sdk.auth;

/**
 * AuthManager
 */
public class AuthManager {

    private static final String TAG = "AuthManager";

    private AuthManager() {
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static AuthManager getInstance() {
        return StaticInnerClass.sInnerSingleton;
    }

    /**
     * 判断识别功能是否可用
     *
     * @return 是否可用
     */
    public boolean isRecognizeValid() {
        // 识别功能总开关
        return true;
    }

    /**
     * 单例持有者
     */
    private static class StaticInnerClass {
        private static AuthManager sInnerSingleton = new AuthManager();
    }
}
