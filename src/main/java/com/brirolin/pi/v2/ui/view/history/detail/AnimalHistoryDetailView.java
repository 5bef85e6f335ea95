/*
 * Callbacks for a detail view that receives a loaded list of AnimalPo records, or the Throwable
 * when loading fails.
 */
package com.brirolin.pi.v2.ui.view.history.detail;

import com.brirolin.pi.common.old.po.AnimalPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface AnimalHistoryDetailView extends BaseView {
    void onLoad(List<AnimalPo> animalPos);

    void onLoadFailed(Throwable throwable);
}
