/*
 * Combines BaseUserView and CountDownView, adding the outcomes of sending the code and of binding
 * the number.
 */
package com.brirolin.pi.v2.ui.view.user;

import com.brirolin.pi.v2.ui.view.BaseUserView;

/**
 * Callbacks of binding a phone number: the resend countdown, the SMS code and the bind answer.
 */
public interface UpdatePhoneView extends BaseUserView, CountDownView {



    void onSend();

    void onSendFailed(Throwable t);

    void onBindPhone();

    void onBindPhoneFailed(Throwable t);

}
