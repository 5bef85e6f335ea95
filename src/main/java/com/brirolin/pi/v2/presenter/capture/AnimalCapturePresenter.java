/*
 * Forwards titles posted on RxBus under the "server_animal" tag to the animal capture view.
 */
package com.brirolin.pi.v2.presenter.capture;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.capture.AnimalCaptureView;

public class AnimalCapturePresenter extends BasePresenter<AnimalCaptureView> {

    /**
     * Runs on the main thread and hands the posted title straight to onGoIdentify.
     */
    @Subscribe(tags = {@Tag("server_animal")}, thread = EventThread.MAIN_THREAD)
    public void processRecognize(String title) {
        mView.onGoIdentify(title);
    }

}
