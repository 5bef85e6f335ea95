/*
 * Callbacks of SMS login; the countdown comes from CountDownView, while sending the code and
 * logging in each report success or failure here.
 */
package com.brirolin.pi.v2.ui.view.user;

import com.brirolin.pi.v2.bean.dto.UserWithConfs;

/**
 * SMS login callbacks: the resend countdown, the code being sent and the login answer.
 */
public interface PhoneLoginView extends CountDownView {



    void onSend();

    void onSendFailed(Throwable t);

    void onLogin(UserWithConfs user);

    void onLoginFailed(int code, String error);

}
