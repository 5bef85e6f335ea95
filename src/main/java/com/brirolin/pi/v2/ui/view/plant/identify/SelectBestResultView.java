/*
 * Callbacks of choosing the best of a log's identify results: the whole candidate list loads
 * first, then one pick is sent; an expired session goes to onTokenInvalid.
 */
package com.brirolin.pi.v2.ui.view.plant.identify;

import com.brirolin.pi.v2.bean.dto.IRWUI;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

/**
 * The identify results of one log and the choice of the best one; also needs a token-invalid
 * callback. A null failure cause means the server refused.
 */
public interface SelectBestResultView extends BaseView {

    void onLoad(List<IRWUI> list);

    void onLoadFailed(Throwable t);

    void onSelectBest();

    void onSelectBestFailed(Throwable t);

    void onTokenInvalid();

}
