/*
 * Callbacks for a view that receives GeneralVO recognition results and a downloaded audio path;
 * failures arrive as a message and codes or a plain message.
 */
package com.brirolin.pi.v2.ui.view.identify;

import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.GeneralVO;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface GeneralIdentifyView extends BaseView {
    void onRecognize(List<GeneralVO> list);

    void onRecognizeFailed(String errMsg, int errCode, int eventCode);

    void onDownloadAudio(String path);

    /**
     * Audio failure is reported as a String message, not a Throwable.
     */
    void onDownloadAudioFailed(String msg);
}
