/*
 * Sends an image file to the recognition manager as a landmark recognition request and forwards
 * the outcome to the view. Unlike the list-based recognizers, a successful response is cast to a
 * single LandmarkVO; failures pass their message and both codes through unchanged.
 */
package com.brirolin.pi.v2.presenter.identify;

import com.brirolin.pi.common.core.sdk.recognition.ImageRecognizeType;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeCallback;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.LandmarkVO;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.identify.LandmarkIdentifyView;

import java.io.File;

public class LandmarkIdentifyPresenter extends BasePresenter<LandmarkIdentifyView> {

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
    }

    public void recognize(File file) {
        RecognitionManager.getInstance()
                .recognize(ImageRecognizeType.LANDMARK, file, true,
                        false, new RecognizeCallback() {
                            @Override
                            public void onResponse(Object obj) {
                                // Delivery is skipped when no view is attached; the cast expects
                                // the response object to be a LandmarkVO.
                                if (mView != null) mView.onRecognize((LandmarkVO)obj);
                            }

                            @Override
                            public void onFailure(String errMsg, int errCode, int errDetailCode) {
                                if (mView != null) mView.onRecognizeFailed(errMsg, errCode, errDetailCode);
                            }
                        });
    }
}
