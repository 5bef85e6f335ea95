/*
 * Callbacks for a view that receives one CurrencyVO recognition result or a failure with a message
 * and two codes, plus an ExRate query result.
 */
package com.brirolin.pi.v2.ui.view.identify;

import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.CurrencyVO;
import com.brirolin.pi.v2.bean.dto.ExRate;
import com.brirolin.pi.v2.ui.view.BaseView;

public interface CurrencyIdentifyView extends BaseView {
    void onRecognize(CurrencyVO vo);

    void onRecognizeFailed(String errMsg, int errCode, int eventCode);

    /**
     * The exchange-rate result has no matching failure callback in this interface.
     */
    void onQueryExRate(ExRate exRate);
}
