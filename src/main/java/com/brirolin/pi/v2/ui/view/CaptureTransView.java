/*
 * Crop result callbacks: an output path string on success, a Throwable on failure.
 */
package com.brirolin.pi.v2.ui.view;

public interface CaptureTransView extends BaseView {

    void onCrop(String path);

    void onCropFailed(Throwable t);

}
