/*
 * Callbacks for a view that shows stored CardPo records, receiving a loaded list or one deleted
 * record, each paired with a Throwable failure.
 */
package com.brirolin.pi.v2.ui.view.history;

import com.brirolin.pi.common.old.po.CardPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface CardHistoryView extends BaseView {
    void onLoad(List<CardPo> cardPos);

    void onLoadFailed(Throwable throwable);

    void onDelete(CardPo cardPo);

    void onDeleteFailed(Throwable throwable);
}
