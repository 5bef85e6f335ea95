/*
 * Sends an image to the recognition manager as a general recognition request and relays the List
 * result or the failure details to the view, skipping delivery when no view is attached. It also
 * turns text into an audio file through the inherited audio helper and reports the resulting path.
 */
package com.brirolin.pi.v2.presenter.identify;

import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.common.core.sdk.recognition.ImageRecognizeType;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeCallback;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.identify.GeneralIdentifyView;

import java.io.File;
import java.util.List;

public class GeneralIdentifyPresenter extends BasePresenter<GeneralIdentifyView> {

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
    }

    public void recognize(File file) {
        RecognitionManager.getInstance()
                .recognize(ImageRecognizeType.GENERAL, file, true,
                        false, new RecognizeCallback() {
                            @Override
                            public void onResponse(Object obj) {
                                // A missing view at callback time means the recognized list is
                                // dropped.
                                if (mView != null) mView.onRecognize((List)obj);
                            }

                            @Override
                            public void onFailure(String errMsg, int errCode, int errDetailCode) {
                                if (mView != null) mView.onRecognizeFailed(errMsg, errCode, errDetailCode);
                            }
                        });
    }

    /**
     * Speaks content: the view gets the path of the downloaded audio, or a failure.
     */
    public void requestAudio(String content) {
        // The subscription is added to the inherited composite so the pending download is tracked
        // with the presenter's other work.
        mCompositeDisposable.add(audio(content).subscribe(path -> {
            // A null, empty or whitespace-only path counts as failure and reports the fixed
            // message "download error."; an error from the stream reports its own message instead.
            if (!StringUtils.isTrimEmpty(path)) {
                mView.onDownloadAudio(path);
            } else {
                mView.onDownloadAudioFailed("download error.");
            }
        }, e -> mView.onDownloadAudioFailed(e.getMessage())));
    }
}
