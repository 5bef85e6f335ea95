/*
 * Callbacks for a view that receives LogoVO recognition results, or a failure given as a message,
 * an error code and an event code.
 */
package com.brirolin.pi.v2.ui.view.identify;

import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.LogoVO;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface LogoIdentifyView extends BaseView {
    void onRecognize(List<LogoVO> list);

    void onRecognizeFailed(String errMsg, int errCode, int eventCode);
}
