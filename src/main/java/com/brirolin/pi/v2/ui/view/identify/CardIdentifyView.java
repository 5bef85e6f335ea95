/*
 * Identify-view callbacks for card recognition, returning a Bank wrapped in DataRet, then the Long
 * id from inserting the card, each with a Throwable failure callback.
 */
package com.brirolin.pi.v2.ui.view.identify;

import com.brirolin.pi.v2.bean.dto.pi.Bank;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.ui.view.capture.BaseIdentifyView;

public interface CardIdentifyView extends BaseIdentifyView {
    void onIdentify(DataRet<Bank> ret);

    void onIdentifyFailed(Throwable e);

    void onInsertCard(Long id);

    void onInsertCardFailed(Throwable e);
}
