/*
 * Callbacks for a plant detail view covering loading and deleting PlantPo records, updating the
 * identify log and seeking help, each paired with a Throwable failure.
 */
package com.brirolin.pi.v2.ui.view.history.detail;

import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface PlantHistoryDetailView extends BaseView {
    void onLoad(List<PlantPo> plantPos);

    void onLoadFailed(Throwable throwable);

    void onDelete(PlantPo plantPo);

    void onDeleteFailed(Throwable throwable);

    void onUpdateIdentifyLog();

    void onUpdateIdentifyLogFailed(Throwable throwable);

    /**
     * This is the only callback here that has no paired failure method.
     */
    void onTokenInvalid();

    void onSeekForHelp();

    void onSeekForHelpFailed(Throwable throwable);
}
