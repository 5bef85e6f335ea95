/*
 * Submits an image file to the recognition manager as a car recognition request and forwards the
 * result to the view, casting a successful response to a raw List and passing failure messages and
 * codes through as received.
 */
package com.brirolin.pi.v2.presenter.identify;

import com.brirolin.pi.common.core.sdk.recognition.ImageRecognizeType;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeCallback;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.identify.CarIdentifyView;

import java.io.File;
import java.util.List;

public class CarIdentifyPresenter extends BasePresenter<CarIdentifyView> {

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
    }

    public void recognize(File file) {
        RecognitionManager.getInstance()
                .recognize(ImageRecognizeType.CAR, file, true,
                        false, new RecognizeCallback() {
                            @Override
                            public void onResponse(Object obj) {
                                // No view attached when the callback arrives means the result is
                                // simply discarded rather than delivered.
                                if (mView != null) mView.onRecognize((List)obj);
                            }

                            @Override
                            public void onFailure(String errMsg, int errCode, int errDetailCode) {
                                if (mView != null) mView.onRecognizeFailed(errMsg, errCode, errDetailCode);
                            }
                        });
    }
}
