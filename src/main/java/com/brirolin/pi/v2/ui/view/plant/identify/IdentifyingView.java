/*
 * Callbacks of the user's identify logs still waiting for answers, delivered whole rather than in
 * pages.
 */
package com.brirolin.pi.v2.ui.view.plant.identify;

import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

/**
 * Receives identify logs still waiting for answers, as a plain list, or the load error.
 */
public interface IdentifyingView extends BaseView {

    void onLoadLogs(List<ILWithResult> list);

    void onLoadLogsFailed(Throwable t);

}
