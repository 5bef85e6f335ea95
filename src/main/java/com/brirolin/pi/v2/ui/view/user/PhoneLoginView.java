package com.brirolin.pi.v2.ui.view.user;

import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.ui.view.BaseView;

/**
 * SMS login callbacks: the resend countdown, the code being sent and the login answer.
 */
public interface PhoneLoginView extends BaseView {

    /**
     * Seconds left before another code may be sent; 0 ends the countdown.
     */
    void onCountDown(Integer second);

    void onCountDownFailed(Throwable t);

    void onSend();

    void onSendFailed(Throwable t);

    void onLogin(UserWithConfs user);

    void onLoginFailed(int code, String error);

}
