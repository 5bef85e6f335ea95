/*
 * Declares a single onGoIdentify callback taking a path string.
 */
package com.brirolin.pi.v2.ui.view.capture;

import com.brirolin.pi.v2.ui.view.BaseView;

public interface CardCaptureView extends BaseView {

    void onGoIdentify(String path);

}
