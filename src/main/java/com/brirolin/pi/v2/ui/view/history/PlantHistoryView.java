/*
 * Callbacks for a view that shows stored PlantPo records, receiving a loaded list or one deleted
 * record, each paired with a Throwable failure.
 */
package com.brirolin.pi.v2.ui.view.history;

import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface PlantHistoryView extends BaseView {
    void onLoad(List<PlantPo> plantPos);

    void onLoadFailed(Throwable throwable);

    void onDelete(PlantPo plantPo);

    void onDeleteFailed(Throwable throwable);
}
