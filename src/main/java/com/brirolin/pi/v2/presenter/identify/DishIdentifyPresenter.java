/*
 * Passes an image file to the recognition manager as a dish recognition request; the view receives
 * the response cast to a raw List, or the failure message with its two codes, and nothing is
 * delivered when no view is attached.
 */
package com.brirolin.pi.v2.presenter.identify;

import com.brirolin.pi.common.core.sdk.recognition.ImageRecognizeType;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeCallback;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.identify.DishIdentifyView;

import java.io.File;
import java.util.List;

public class DishIdentifyPresenter extends BasePresenter<DishIdentifyView> {

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
    }

    public void recognize(File file) {
        RecognitionManager.getInstance()
                .recognize(ImageRecognizeType.DISH, file, true,
                        false, new RecognizeCallback() {
                            @Override
                            public void onResponse(Object obj) {
                                // The response is cast to a raw List without inspecting its
                                // elements, leaving their interpretation to the view.
                                if (mView != null) mView.onRecognize((List)obj);
                            }

                            @Override
                            public void onFailure(String errMsg, int errCode, int errDetailCode) {
                                if (mView != null) mView.onRecognizeFailed(errMsg, errCode, errDetailCode);
                            }
                        });
    }
}
