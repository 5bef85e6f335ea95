/*
 * Binds the activity's view fields from the inflated layout and attaches debounced click listeners
 * to six views, each calling the matching annotated method. The constructor runs the base binding
 * first and then fills this activity's fields. unbind clears fields and listeners before
 * delegating to the base, and it works only once per instance.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.camera.SquareCameraContainer;
import com.brirolin.pi.v2.ui.custom.rectview.RectView;

public class CaptureTransActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled by unbind; a null value means the bindings are already cleared.
   */
  private CaptureTransActivity target;

  /**
   * This and the other View fields are kept only so unbind can detach their click listeners.
   */
  private View flashView;

  private View leftFlagView;

  private View rightFlagView;

  private View leftTagView;

  private View rightTagView;

  private View midArrowView;

  @UiThread
  public CaptureTransActivity_ViewBinding(CaptureTransActivity target, View source) {
    // The base class binds its own fields before any of this class's fields are set.
    super(target, source);
    this.target = target;

    // The required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mRootContainer'", QMUIFrameLayout.class);
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", SquareCameraContainer.class);
    target.mTakeView = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'mTakeView'", ImageView.class);
    View view;
    // A view that is both a field and a click target is looked up once and then cast, so the
    // listener lands on the same instance the field holds.
    view = Utils.findRequiredView(source, R.id.flash, "field 'mFlashView' and method 'clickFlash'");
    target.mFlashView = Utils.castView(view, R.id.flash, "field 'mFlashView'", ImageView.class);
    flashView = view;
    // Routes the click to the activity while butterknife's debouncing drops repeated clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFlash();
      }
    });
    // These plain fields get no listener, so unbind only nulls them.
    target.mFlashContainer = Utils.findRequiredViewAsType(source, R.id.flash_container, "field 'mFlashContainer'", QMUIRelativeLayout.class);
    target.mFlashRecyclerView = Utils.findRequiredViewAsType(source, R.id.flash_recycler_view, "field 'mFlashRecyclerView'", RecyclerView.class);
    target.mTopOpContainer = Utils.findRequiredViewAsType(source, R.id.top_op_container, "field 'mTopOpContainer'", QMUIRelativeLayout.class);
    target.mRectView = Utils.findRequiredViewAsType(source, R.id.rect_view, "field 'mRectView'", RectView.class);
    target.mPicTransLanguageContainer = Utils.findRequiredViewAsType(source, R.id.pic_trans_language_container, "field 'mPicTransLanguageContainer'", QMUIRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.left_flag, "field 'mLeftFlagView' and method 'clickLeftFlag'");
    target.mLeftFlagView = Utils.castView(view, R.id.left_flag, "field 'mLeftFlagView'", ImageView.class);
    leftFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftFlag();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_flag, "field 'mRightFlagView' and method 'clickRightFlag'");
    target.mRightFlagView = Utils.castView(view, R.id.right_flag, "field 'mRightFlagView'", ImageView.class);
    rightFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightFlag();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_tag, "field 'mLeftTagView' and method 'clickLeftTag'");
    target.mLeftTagView = Utils.castView(view, R.id.left_tag, "field 'mLeftTagView'", TextView.class);
    leftTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tag, "field 'mRightTagView' and method 'clickRightTag'");
    target.mRightTagView = Utils.castView(view, R.id.right_tag, "field 'mRightTagView'", TextView.class);
    rightTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightTag();
      }
    });
    // mid_arrow has no field, only a listener, so the lookup message names only the method.
    view = Utils.findRequiredView(source, R.id.mid_arrow, "method 'clickMidArrow'");
    midArrowView = view;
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

    flashView.setOnClickListener(null);
    flashView = null;
    leftFlagView.setOnClickListener(null);
    leftFlagView = null;
    rightFlagView.setOnClickListener(null);
    rightFlagView = null;
    leftTagView.setOnClickListener(null);
    leftTagView = null;
    rightTagView.setOnClickListener(null);
    rightTagView = null;
    midArrowView.setOnClickListener(null);
    midArrowView = null;

    // The base bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
