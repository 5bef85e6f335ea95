/*
 * Callbacks for a view over mixed HistoryPo entries, covering loading, deleting and looking up a
 * matching currency, landmark or red wine record; each result has its own failure callback with a
 * Throwable.
 */
package com.brirolin.pi.v2.ui.view.history;

import com.brirolin.pi.common.old.po.CurrencyPo;
import com.brirolin.pi.common.old.po.HistoryPo;
import com.brirolin.pi.common.old.po.LandmarkPo;
import com.brirolin.pi.common.old.po.RedwinePo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface HistoryView extends BaseView {
    void onLoad(List<HistoryPo> historyPos);

    void onLoadFailed(Throwable throwable);

    /**
     * Unlike the single-type history views, deletion reports a whole list of HistoryPo entries
     * rather than one record.
     */
    void onDelete(List<HistoryPo> historyPos);

    void onDeleteFailed(Throwable throwable);

    /**
     * Each find callback delivers one typed record matched from a history entry.
     */
    void onFindCurrency(CurrencyPo currencyPo);

    void onFindCurrencyFailed(Throwable throwable);

    void onFindLandmark(LandmarkPo landmarkPo);

    void onFindLandmarkFailed(Throwable throwable);

    void onFindRedwine(RedwinePo redwinePo);

    void onFindRedwineFailed(Throwable throwable);
}
