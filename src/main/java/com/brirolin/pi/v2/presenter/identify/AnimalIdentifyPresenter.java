/*
 * Sends an image file to the recognition manager as an animal recognition request and relays the
 * outcome to the attached view: a successful response is cast to a raw List and passed on, while a
 * failure passes its message and both error codes through unchanged.
 */
package com.brirolin.pi.v2.presenter.identify;

import com.brirolin.pi.common.core.sdk.recognition.ImageRecognizeType;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeCallback;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.identify.AnimalIdentifyView;

import java.io.File;
import java.util.List;

public class AnimalIdentifyPresenter extends BasePresenter<AnimalIdentifyView> {

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
    }

    public void recognize(File file) {
        RecognitionManager.getInstance()
                .recognize(ImageRecognizeType.ANIMAL, file, true,
                        false, new RecognizeCallback() {
                            @Override
                            public void onResponse(Object obj) {
                                // The null check drops the result when no view is attached at the
                                // moment the callback fires.
                                if (mView != null) mView.onRecognize((List)obj);
                            }

                            @Override
                            public void onFailure(String errMsg, int errCode, int errDetailCode) {
                                if (mView != null) mView.onRecognizeFailed(errMsg, errCode, errDetailCode);
                            }
                        });
    }
}
