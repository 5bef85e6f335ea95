/*
 * Photo capture callbacks: the photo's path string, or a Throwable.
 */
package com.brirolin.pi.v2.ui.view.capture;

import com.brirolin.pi.v2.ui.view.BaseView;

public interface CaptureView extends BaseView {

    void onTakePhoto(String path);

    void onTakePhotoFailed(Throwable t);

}
