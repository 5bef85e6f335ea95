/*
 * Declares just onGoIdentify, which is passed a path string.
 */
package com.brirolin.pi.v2.ui.view.capture;

import com.brirolin.pi.v2.ui.view.BaseView;

public interface GeneralCaptureView extends BaseView {

    void onGoIdentify(String path);

}
