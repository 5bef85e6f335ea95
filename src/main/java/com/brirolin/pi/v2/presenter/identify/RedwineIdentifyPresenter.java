/*
 * Sends an image file to the shared RecognitionManager as a REDWINE recognition and forwards the
 * result or failure to the view. Both callbacks check mView for null, so a reply that arrives with
 * no view attached is dropped.
 */
package com.brirolin.pi.v2.presenter.identify;

import com.brirolin.pi.common.core.sdk.recognition.ImageRecognizeType;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeCallback;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.RedwineVO;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.identify.RedwineIdentifyView;

import java.io.File;

public class RedwineIdentifyPresenter extends BasePresenter<RedwineIdentifyView> {
	@Override
	protected void onViewAttach() {
		super.onViewAttach();
	}

	public void recognize(File image) {
		// Flags are passed as true and false; the result is cast to RedwineVO, so this type must
		// come back.
		RecognitionManager.getInstance().recognize(ImageRecognizeType.REDWINE, image, true, false, new RecognizeCallback() {
			@Override
			public void onResponse(Object result) {
				if (mView != null) mView.onRecognize((RedwineVO) result);
			}

			@Override
			public void onFailure(String msg, int code, int status) {
				if (mView != null) mView.onRecognizeFailed(msg, code, status);
			}
		});
	}
}
