/*
 * Picture save callbacks: the saved path, or a Throwable on failure.
 */
package com.brirolin.pi.v2.ui.view;

public interface ImageZoomView extends BaseView {

    void onSavePicture(String path);

    void onSavePictureFailed(Throwable t);

}
