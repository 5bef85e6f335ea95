/*
 * Binds the three child views of a SquareCameraContainer by id into its package-private fields,
 * checking each one's type; unbind clears them.
 */
package com.brirolin.pi.v2.ui.custom.camera;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.cameraview.GCameraView;
import com.brirolin.pi.R;

public class SquareCameraContainer_ViewBinding implements Unbinder {
  private SquareCameraContainer target;

  public SquareCameraContainer_ViewBinding(SquareCameraContainer target) {
    // With one argument, the container itself is the root searched for the views.
    this(target, target);
  }

  public SquareCameraContainer_ViewBinding(SquareCameraContainer target, View source) {
    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'mCameraView'", GCameraView.class);
    target.mFocusImageView = Utils.findRequiredViewAsType(source, R.id.focusImageView, "field 'mFocusImageView'", FocusImageView.class);
    target.mZoomSeekBar = Utils.findRequiredViewAsType(source, R.id.zoomSeekBar, "field 'mZoomSeekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    SquareCameraContainer target = this.target;
    // A second unbind throws, since the first clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mFocusImageView = null;
    target.mZoomSeekBar = null;
  }
}
