/*
 * Connects the waste-capture screen's views to a CaptureRubbishActivity. The camera view sends its
 * clicks to takePhoto, and the close button sends its clicks to closePreview. The constructor
 * looks up each required view by id and type, and keeps the two clicked views so unbind can detach
 * their listeners. unbind may run once: it clears the activity's fields, removes both listeners,
 * then calls the base unbind.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;

public class CaptureRubbishActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CaptureRubbishActivity target;

  /**
   * Kept only so unbind can remove the camera view's click listener. The same view is also stored
   * as the activity's camera field.
   */
  private View viewCamera;

  private View viewClosePreview;

  @UiThread
  public CaptureRubbishActivity_ViewBinding(final CaptureRubbishActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCameraContainer = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'mCameraContainer'", QMUIFrameLayout.class);
    // The camera view is looked up once and used both as the typed field and as the tap-to-capture
    // target.
    view = Utils.findRequiredView(source, R.id.camera_view, "field 'mCameraView' and method 'takePhoto'");
    target.mCameraView = Utils.castView(view, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePhoto();
      }
    });
    target.mPreviewContainer = Utils.findRequiredViewAsType(source, R.id.preview_container, "field 'mPreviewContainer'", QMUIRelativeLayout.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", OverlayImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mIdentifyNameView = Utils.findRequiredViewAsType(source, R.id.identify_name, "field 'mIdentifyNameView'", TextView.class);
    // The close button gets no field on the activity. It is bound only to closePreview.
    view = Utils.findRequiredView(source, R.id.close_preview, "method 'closePreview'");
    viewClosePreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closePreview();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureRubbishActivity target = this.target;
    // Rejects a second unbind, because the listener fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraContainer = null;
    target.mCameraView = null;
    target.mPreviewContainer = null;
    target.mPreview = null;
    target.mRecyclerView = null;
    target.mIdentifyNameView = null;

    // Removing the listeners means a later tap can no longer reach the activity after unbind.
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewClosePreview.setOnClickListener(null);
    viewClosePreview = null;

    super.unbind();
  }
}
