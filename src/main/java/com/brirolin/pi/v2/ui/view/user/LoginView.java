/*
 * Callbacks of the login screen: each login attempt ends in onLoginSuccess with the user or
 * onLoginFailed with a code and message, while onLoginFinished tells the screen to close.
 */
package com.brirolin.pi.v2.ui.view.user;

import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.ui.view.BaseView;

/**
 * Login screen callbacks: the answer of a password, QQ or WeChat login, and the end of the login
 * flow (also reached when another screen such as the phone login or registration logs in).
 */
public interface LoginView extends BaseView {

    void onLoginSuccess(UserWithConfs user);

    void onLoginFailed(int code, String message);

    /**
     * A login has succeeded somewhere; the login screen can close.
     */
    void onLoginFinished();

}
