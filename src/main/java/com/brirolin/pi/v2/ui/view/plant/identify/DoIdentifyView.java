/*
 * Callbacks of the screen where a user answers a help request: the log is fetched first, then an
 * identification is submitted, and an expired session ends in onTokenInvalid.
 */
package com.brirolin.pi.v2.ui.view.plant.identify;

import com.brirolin.pi.v2.bean.dto.IdentifyLog;
import com.brirolin.pi.v2.ui.view.BaseView;

/**
 * The log to identify, the result of submitting an identification, and a token-invalid callback.
 * A null failure cause means the server refused.
 */
public interface DoIdentifyView extends BaseView {

    void onLoadLog(IdentifyLog log);

    void onLoadLogFailed(Throwable t);

    void onSubmit();

    void onSubmitFailed(Throwable t);

    void onTokenInvalid();

}
