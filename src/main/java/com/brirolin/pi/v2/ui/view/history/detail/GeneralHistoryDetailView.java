/*
 * Callbacks for a detail view that receives a loaded list of GeneralPo records, or the Throwable
 * when loading fails.
 */
package com.brirolin.pi.v2.ui.view.history.detail;

import com.brirolin.pi.common.old.po.GeneralPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface GeneralHistoryDetailView extends BaseView {
    void onLoad(List<GeneralPo> generalPos);

    void onLoadFailed(Throwable throwable);
}
