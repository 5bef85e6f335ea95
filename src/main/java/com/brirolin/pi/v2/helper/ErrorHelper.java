/*
 * Turns two kinds of failure into one message for the user. handle(Throwable) picks the message by
 * exception type through getMessage, and handle(BaseDTO) picks it by backend code through
 * handleError. Both overloads log the message under TAG, show it as a toast and return it.
 * handleInvalidToken has to be called separately, because neither handle overload clears the
 * login.
 */
package com.brirolin.pi.v2.helper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.v2.exception.UException;
import com.brirolin.pi.v2.manager.UserManager;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns failed requests (a thrown error or a backend answer with a code other than 0) into a
 * message, logs it and shows it to the user as a toast.
 * An answer with {@link #CODE_INVALID_TOKEN} drops the stored user token and runs the caller's
 * callback, which posts the RxBus "logout" event and tells its view.
 */
public class ErrorHelper {
    private static final String TAG = "ErrorHelper";

    /**
     * Backend code for a missing, expired or revoked user token.
     */
    public static final int CODE_INVALID_TOKEN = 401;

    /**
     * handleInvalidToken runs this only after UserManager.me().logout() has returned, so the
     * callback already sees the user logged out; a null callback is skipped.
     */
    public interface CallBack {
        void onCallback();
    }

    /**
     * Logs a thrown error, shows the message for it and returns it.
     */
    public static String handle(Throwable e) {
        String msg = getMessage(e);
        LogUtils.eTag(TAG, msg, e);
        ToastUtils.showShort(msg);
        return msg;
    }

    /**
     * Logs a failed backend answer, shows the message for it and returns it.
     */
    public static String handle(BaseDTO dto) {
        String msg = handleError(dto);
        // The code goes into the log text and the message into the body; a null dto logs "code
        // null" instead of throwing.
        LogUtils.eTag(TAG, "code " + (dto == null ? "null" : dto.getCode()), msg);
        ToastUtils.showShort(msg);
        return msg;
    }

    /**
     * The backend's own msg when it gave one, otherwise a general message.
     */
    public static String handleError(BaseDTO dto) {
        if (dto == null) {
            return "请求失败，请稍后再试";
        }
        // The token check comes before the msg check, so a 401 answer always shows the relogin
        // text even when the backend sent text of its own.
        if (dto.getCode() == CODE_INVALID_TOKEN) {
            return "登录已失效，请重新登录";
        }
        // A msg that is null, empty or only whitespace falls through to the general message.
        if (!StringUtils.isTrimEmpty(dto.getMsg())) {
            return dto.getMsg();
        }
        return "请求失败，请稍后再试";
    }

    /**
     * Does nothing unless the answer says the token is invalid; then the local login is cleared
     * and callBack runs.
     *
     * @return whether the token was invalid
     */
    public static boolean handleInvalidToken(BaseDTO dto, CallBack callBack) {
        // A null dto counts as a valid token, so the method returns false and the callback never
        // runs.
        if (dto == null || dto.getCode() != CODE_INVALID_TOKEN) {
            return false;
        }
        LogUtils.iTag(TAG, "invalid token, logout");
        UserManager.me().logout();
        if (callBack != null) {
            callBack.onCallback();
        }
        return true;
    }

    private static String getMessage(Throwable e) {
        // UException codes 0 to 3 each name the step that failed: saving the record, getting the
        // upload credential, uploading the image, getting the translation credential; any other
        // code gets the general failure text.
        if (e instanceof UException) {
            switch (((UException) e).getCode()) {
                case 0:
                    return "保存识别记录失败";
                case 1:
                    return "获取上传凭证失败";
                case 2:
                    return "图片上传失败";
                case 3:
                    return "获取翻译凭证失败";
                default:
                    return "操作失败，请稍后再试";
            }
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后再试";
        }
        // HTTP status errors include the status, so a 500 answer reads "服务器异常(500)".
        if (e instanceof HttpException) {
            return "服务器异常(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof JsonParseException) {
            return "数据解析失败";
        }
        return "请求失败，请稍后再试";
    }
}
