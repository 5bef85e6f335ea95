/*
 * Callbacks for an audio download: a path on success, a message string on failure.
 */
package com.brirolin.pi.v2.ui.view;

public interface AboutView extends BaseView {

    void onDownloadAudio(String path);

    void onDownloadAudioFailed(String msg);

}
