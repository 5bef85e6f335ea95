/*
 * Callbacks for a view that shows stored CarPo records, receiving a loaded list or one deleted
 * record, each paired with a Throwable failure.
 */
package com.brirolin.pi.v2.ui.view.history;

import com.brirolin.pi.common.old.po.CarPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface CarHistoryView extends BaseView {
    void onLoad(List<CarPo> carPos);

    void onLoadFailed(Throwable throwable);

    void onDelete(CarPo carPo);

    void onDeleteFailed(Throwable throwable);
}
