/*
 * Connects CaptureRubbishActivity's six view fields and two click handlers to views under a root
 * view, and reverses this on unbind. The camera view is found once and serves both as mCameraView
 * and as the tap target for takePhoto. The close button is bound only as a click target. The base
 * binding is set up first and released last, and unbind may run only once.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;

public class CaptureRubbishActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private CaptureRubbishActivity target;

  private View viewCameraView;

  private View viewClosePreview;

  public CaptureRubbishActivity_ViewBinding(CaptureRubbishActivity target) {
    // Uses the window's decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureRubbishActivity_ViewBinding(final CaptureRubbishActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCameraContainer = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'mCameraContainer'", QMUIFrameLayout.class);
    View view;
    // A missing id or a view of the wrong class throws at once, with the field or method named in
    // the message.
    view = Utils.findRequiredView(source, R.id.camera_view, "field 'mCameraView' and method 'takePhoto'");
    target.mCameraView = Utils.castView(view, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    viewCameraView = view;
    // Debounced, so a quick double tap on the camera view does not reach takePhoto twice before
    // the first tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    target.mPreviewContainer = Utils.findRequiredViewAsType(source, R.id.preview_container, "field 'mPreviewContainer'", QMUIRelativeLayout.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", OverlayImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIdentifyNameView = Utils.findRequiredViewAsType(source, R.id.identify_name, "field 'mIdentifyNameView'", TextView.class);
    // close_preview has no field on the activity, so this kept reference is how unbind reaches it.
    view = Utils.findRequiredView(source, R.id.close_preview, "method 'closePreview'");
    viewClosePreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePreview();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureRubbishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraContainer = null;
    target.mCameraView = null;
    target.mPreviewContainer = null;
    target.mPreview = null;
    target.mRecyclerView = null;
    target.mIdentifyNameView = null;

    // The listeners hold the activity, so they are detached before the view references are
    // dropped.
    viewCameraView.setOnClickListener(null);
    viewCameraView = null;
    viewClosePreview.setOnClickListener(null);
    viewClosePreview = null;

    super.unbind();
  }
}
