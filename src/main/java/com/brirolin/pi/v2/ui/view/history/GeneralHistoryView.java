/*
 * Callbacks for a view that shows stored GeneralPo records, receiving a loaded list or one deleted
 * record, each with a Throwable failure callback.
 */
package com.brirolin.pi.v2.ui.view.history;

import com.brirolin.pi.common.old.po.GeneralPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface GeneralHistoryView extends BaseView {
    void onLoad(List<GeneralPo> generalPos);

    void onLoadFailed(Throwable throwable);

    void onDelete(GeneralPo generalPo);

    void onDeleteFailed(Throwable throwable);
}
