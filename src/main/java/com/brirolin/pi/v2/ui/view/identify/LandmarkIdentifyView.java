/*
 * Callbacks for a view that receives one LandmarkVO recognition result, or a failure given as a
 * message and two integer codes.
 */
package com.brirolin.pi.v2.ui.view.identify;

import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.LandmarkVO;
import com.brirolin.pi.v2.ui.view.BaseView;

public interface LandmarkIdentifyView extends BaseView {
    void onRecognize(LandmarkVO vo);

    void onRecognizeFailed(String errMsg, int errCode, int eventCode);
}
