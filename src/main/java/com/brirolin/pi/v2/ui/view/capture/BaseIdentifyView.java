/*
 * Callbacks for a processing start, a compression returning a path, and a history insert returning
 * a Long id.
 */
package com.brirolin.pi.v2.ui.view.capture;

import com.brirolin.pi.v2.ui.view.BaseView;

public interface BaseIdentifyView extends BaseView {

    void onProccessStart(String path);

    void onCompress(String path);

    void onCompressFailed(Throwable t);

    void onInsertHistory(Long id);

    void onInsertHistoryFailed(Throwable t);

}
