/*
 * Callbacks for a detail view that receives a loaded list of DishPo records, or the Throwable when
 * loading fails.
 */
package com.brirolin.pi.v2.ui.view.history.detail;

import com.brirolin.pi.common.old.po.DishPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface DishHistoryDetailView extends BaseView {
    void onLoad(List<DishPo> dishPos);

    void onLoadFailed(Throwable throwable);
}
