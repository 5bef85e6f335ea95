/*
 * Callbacks for a view that shows stored LogoPo records, receiving a loaded list or one deleted
 * record, each paired with a Throwable failure.
 */
package com.brirolin.pi.v2.ui.view.history;

import com.brirolin.pi.common.old.po.LogoPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface LogoHistoryView extends BaseView {
    void onLoad(List<LogoPo> logoPos);

    void onLoadFailed(Throwable throwable);

    void onDelete(LogoPo logoPo);

    void onDeleteFailed(Throwable throwable);
}
