/*
 * Binds CaptureTransActivity's views from a root view and wires its click handlers. Each view is
 * looked up by id and assigned, with a type check, to the activity's field. Six clickable views
 * get a DebouncingOnClickListener that forwards to the matching click method, and each of these
 * views is kept in a field so unbind can remove its listener. unbind nulls the fields, detaches
 * the listeners and then calls super; a second call throws.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.camera.SquareCameraContainer;
import com.brirolin.pi.v2.ui.custom.rectview.RectView;

public class CaptureTransActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CaptureTransActivity target;

  private View flashClickView;

  private View leftFlagClickView;

  private View rightFlagClickView;

  private View leftTagClickView;

  private View rightTagClickView;

  private View midArrowClickView;

  public CaptureTransActivity_ViewBinding(CaptureTransActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureTransActivity_ViewBinding(final CaptureTransActivity target, View source) {
    // The base binding runs first, so the base activity's views are bound before this class's
    // views.
    super(target, source);

    this.target = target;

    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mRootContainer'", QMUIFrameLayout.class);
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", SquareCameraContainer.class);
    target.mTakeView = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'mTakeView'", ImageView.class);
    View view;
    // findRequiredView fails if the id is absent, and castView checks the type before the view is
    // stored in both the field and the click-view holder.
    view = Utils.findRequiredView(source, R.id.flash, "field 'mFlashView' and method 'clickFlash'");
    target.mFlashView = Utils.castView(view, R.id.flash, "field 'mFlashView'", ImageView.class);
    flashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFlash();
      }
    });
    target.mFlashContainer = Utils.findRequiredViewAsType(source, R.id.flash_container, "field 'mFlashContainer'", QMUIRelativeLayout.class);
    target.mFlashRecyclerView = Utils.findRequiredViewAsType(source, R.id.flash_recycler_view, "field 'mFlashRecyclerView'", RecyclerView.class);
    target.mTopOpContainer = Utils.findRequiredViewAsType(source, R.id.top_op_container, "field 'mTopOpContainer'", QMUIRelativeLayout.class);
    target.mRectView = Utils.findRequiredViewAsType(source, R.id.rect_view, "field 'mRectView'", RectView.class);
    target.mPicTransLanguageContainer = Utils.findRequiredViewAsType(source, R.id.pic_trans_language_container, "field 'mPicTransLanguageContainer'", QMUIRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.left_flag, "field 'mLeftFlagView' and method 'clickLeftFlag'");
    target.mLeftFlagView = Utils.castView(view, R.id.left_flag, "field 'mLeftFlagView'", ImageView.class);
    leftFlagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftFlag();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_flag, "field 'mRightFlagView' and method 'clickRightFlag'");
    target.mRightFlagView = Utils.castView(view, R.id.right_flag, "field 'mRightFlagView'", ImageView.class);
    rightFlagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightFlag();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_tag, "field 'mLeftTagView' and method 'clickLeftTag'");
    target.mLeftTagView = Utils.castView(view, R.id.left_tag, "field 'mLeftTagView'", TextView.class);
    leftTagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tag, "field 'mRightTagView' and method 'clickRightTag'");
    target.mRightTagView = Utils.castView(view, R.id.right_tag, "field 'mRightTagView'", TextView.class);
    rightTagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightTag();
      }
    });
    // mid_arrow has no field in the activity; it is looked up only to attach the swap handler.
    view = Utils.findRequiredView(source, R.id.mid_arrow, "method 'clickMidArrow'");
    midArrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMidArrow();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureTransActivity target = this.target;
    // target doubles as the bound flag; it is cleared before the fields, so a repeated unbind
    // stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootContainer = null;
    target.mCameraView = null;
    target.mTakeView = null;
    target.mFlashView = null;
    target.mFlashContainer = null;
    target.mFlashRecyclerView = null;
    target.mTopOpContainer = null;
    target.mRectView = null;
    target.mPicTransLanguageContainer = null;
    target.mLeftFlagView = null;
    target.mRightFlagView = null;
    target.mLeftTagView = null;
    target.mRightTagView = null;

    // Listeners are removed through the saved view references, because the activity fields have
    // already been nulled.
    flashClickView.setOnClickListener(null);
    flashClickView = null;
    leftFlagClickView.setOnClickListener(null);
    leftFlagClickView = null;
    rightFlagClickView.setOnClickListener(null);
    rightFlagClickView = null;
    leftTagClickView.setOnClickListener(null);
    leftTagClickView = null;
    rightTagClickView.setOnClickListener(null);
    rightTagClickView = null;
    midArrowClickView.setOnClickListener(null);
    midArrowClickView = null;

    super.unbind();
  }
}
