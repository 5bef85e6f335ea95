/*
 * Callbacks for a view that shows stored DishPo records, receiving a loaded list or one deleted
 * record, each paired with a Throwable failure.
 */
package com.brirolin.pi.v2.ui.view.history;

import com.brirolin.pi.common.old.po.DishPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface DishHistoryView extends BaseView {
    void onLoad(List<DishPo> dishPos);

    void onLoadFailed(Throwable throwable);

    void onDelete(DishPo dishPo);

    void onDeleteFailed(Throwable throwable);
}
