/*
 * Forwards strings posted on RxBus under the "server_landmark" tag to the landmark capture view.
 */
package com.brirolin.pi.v2.presenter.capture;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.capture.LandmarkCaptureView;

public class LandmarkCapturePresenter extends BasePresenter<LandmarkCaptureView> {

    /**
     * Runs on the main thread and passes the posted string, whatever it holds, to onGoIdentify.
     */
    @Subscribe(tags = {@Tag("server_landmark")}, thread = EventThread.MAIN_THREAD)
    public void processRecognize(String filePath) {
        mView.onGoIdentify(filePath);
    }
}
