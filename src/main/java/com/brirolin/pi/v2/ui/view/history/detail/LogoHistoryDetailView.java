/*
 * Callbacks for a detail view that receives a loaded list of LogoPo records, or the Throwable when
 * loading fails.
 */
package com.brirolin.pi.v2.ui.view.history.detail;

import com.brirolin.pi.common.old.po.LogoPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface LogoHistoryDetailView extends BaseView {
    void onLoad(List<LogoPo> logoPos);

    void onLoadFailed(Throwable throwable);
}
