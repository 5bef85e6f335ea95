/*
 * Callbacks for a view that shows stored AnimalPo records, receiving a loaded list or one deleted
 * record, each with a Throwable failure callback.
 */
package com.brirolin.pi.v2.ui.view.history;

import com.brirolin.pi.common.old.po.AnimalPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface AnimalHistoryView extends BaseView {
    void onLoad(List<AnimalPo> animalPos);

    void onLoadFailed(Throwable throwable);

    void onDelete(AnimalPo animalPo);

    void onDeleteFailed(Throwable throwable);
}
