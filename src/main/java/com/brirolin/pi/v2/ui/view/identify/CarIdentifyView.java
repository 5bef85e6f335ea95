/*
 * Callbacks for a view that receives CarVO recognition results, or a failure given as a message,
 * an error code and an event code.
 */
package com.brirolin.pi.v2.ui.view.identify;

import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.CarVO;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface CarIdentifyView extends BaseView {
    void onRecognize(List<CarVO> list);

    void onRecognizeFailed(String errMsg, int errCode, int eventCode);
}
