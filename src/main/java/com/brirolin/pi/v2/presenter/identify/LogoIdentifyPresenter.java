/*
 * Hands an image file to the recognition manager as a logo recognition request and relays the
 * outcome to the view: a success as a raw List, a failure as its message plus error and detail
 * codes.
 */
package com.brirolin.pi.v2.presenter.identify;

import com.brirolin.pi.common.core.sdk.recognition.ImageRecognizeType;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeCallback;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.identify.LogoIdentifyView;

import java.io.File;
import java.util.List;

public class LogoIdentifyPresenter extends BasePresenter<LogoIdentifyView> {

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
    }

    public void recognize(File file) {
        RecognitionManager.getInstance()
                .recognize(ImageRecognizeType.LOGO, file, true,
                        false, new RecognizeCallback() {
                            @Override
                            public void onResponse(Object obj) {
                                // When no view is attached, the null check means the recognized
                                // list is silently discarded.
                                if (mView != null) mView.onRecognize((List)obj);
                            }

                            @Override
                            public void onFailure(String errMsg, int errCode, int errDetailCode) {
                                if (mView != null) mView.onRecognizeFailed(errMsg, errCode, errDetailCode);
                            }
                        });
    }
}
