/*
 * Countdown contract inherited by the SMS screens, reporting the seconds left until another code
 * may be requested.
 */
package com.brirolin.pi.v2.ui.view.user;

import com.brirolin.pi.v2.ui.view.BaseView;

/**
 * The resend countdown of the screens that ask for an SMS code.
 */
public interface CountDownView extends BaseView {

    /**
     * Seconds left before another code may be sent; 0 ends the countdown.
     */
    void onCountDown(Integer second);

    void onCountDownFailed(Throwable t);
}
