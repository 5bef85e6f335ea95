/*
 * Crop callbacks: the output path string, or a Throwable when cropping fails.
 */
package com.brirolin.pi.v2.ui.view;

public interface CropView extends BaseView {

    void onCrop(String path);

    void onCropFailed(Throwable t);

}
