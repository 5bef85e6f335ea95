/*
 * Callbacks of the user's own identify log list: pages of logs with their results, deletion of one
 * log by id, and a callback for an expired session.
 */
package com.brirolin.pi.v2.ui.view.plant.identify;

import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.ui.view.BaseView;

/**
 * Pages of the user's own identify logs and deletion of one log; also needs a token-invalid
 * callback.
 */
public interface MyIdentifyLogListView extends BaseView {

    void onLoad(Page<ILWithResult> page);

    void onLoadFailed(Throwable t);

    /**
     * Gets the id of the deleted log.
     */
    void onDelete(int logId);

    void onDeleteFailed(Throwable t);

    void onTokenInvalid();

}
