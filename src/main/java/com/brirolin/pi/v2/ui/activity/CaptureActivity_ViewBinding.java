/*
 * Connects the capture screen's views to the fields of a CaptureActivity and sends four view
 * clicks to its handler methods. unbind later undoes this. The constructor looks up each view by
 * id in the source hierarchy and fails if a required view is missing or has the wrong type. Views
 * that receive clicks are also kept in this binding's own fields, so unbind can detach their
 * listeners. unbind may run only once: it clears the activity's fields and listeners, then lets
 * the base binding release its own bindings.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.camera.SquareCameraContainer;
import com.brirolin.pi.v2.ui.custom.dragframeview.MaskFrameView;

public class CaptureActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind. A null value means the bindings are already cleared, which is
   * what makes a second unbind throw.
   */
  private CaptureActivity target;

  /**
   * Each of these view fields exists only so unbind can remove the click listener it set. The
   * activity does not read them.
   */
  private View viewSetupFlower;

  private View viewFlash;

  private View viewAlbum;

  private View viewSelectLanguage;

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    // The base binding runs first, so the bindings shared with the base activity exist before this
    // screen's own fields are set.
    super(target, source);

    this.target = target;

    View view;
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", SquareCameraContainer.class);
    target.mTakeView = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'mTakeView'", ImageView.class);
    // Looks the view up as a plain View and then casts it, because the same view is needed both as
    // a typed field on the activity and as a click target. The description string is only used in
    // the error raised when the lookup fails.
    view = Utils.findRequiredView(source, R.id.flash, "field 'mFlashView' and method 'clickFlash'");
    target.mFlashView = Utils.castView(view, R.id.flash, "field 'mFlashView'", ImageView.class);
    viewFlash = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap runs clickFlash only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_flower_view, "field 'mSetupFlowerView' and method 'clickSetupFlower'");
    target.mSetupFlowerView = Utils.castView(view, R.id.setup_flower_view, "field 'mSetupFlowerView'", ImageView.class);
    viewSetupFlower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSetupFlower();
      }
    });
    target.mFlashContainer = Utils.findRequiredViewAsType(source, R.id.flash_container, "field 'mFlashContainer'", QMUIRelativeLayout.class);
    target.mFlashRecyclerView = Utils.findRequiredViewAsType(source, R.id.flash_recycler_view, "field 'mFlashRecyclerView'", RecyclerView.class);
    target.mTabSegmentView = Utils.findRequiredViewAsType(source, R.id.tab_segment, "field 'mTabSegmentView'", QMUITabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", QMUIViewPager.class);
    target.mMaskFrameView = Utils.findRequiredViewAsType(source, R.id.mask_frame_view, "field 'mMaskFrameView'", MaskFrameView.class);
    // The language container is both stored on the activity and wired to selectLanguage, following
    // the same lookup, cast and listener pattern as the flash view.
    view = Utils.findRequiredView(source, R.id.select_languge_container, "field 'mSelectLangugeContainer' and method 'selectLanguage'");
    target.mSelectLangugeContainer = Utils.castView(view, R.id.select_languge_container, "field 'mSelectLangugeContainer'", QMUILinearLayout.class);
    viewSelectLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectLanguage();
      }
    });
    target.mLangugeTagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mLangugeTagView'", TextView.class);
    target.mLangugeFlagView = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mLangugeFlagView'", ImageView.class);
    target.mCenterIconView = Utils.findRequiredViewAsType(source, R.id.center_icon_view, "field 'mCenterIconView'", ImageView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIFrameLayout.class);
    // The album view is bound only for its click, so no field on the activity is set. The view is
    // kept solely in viewAlbum.
    view = Utils.findRequiredView(source, R.id.album, "method 'openAlbum'");
    viewAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openAlbum();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    // Rejects a second unbind, because the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mTakeView = null;
    target.mFlashView = null;
    target.mSetupFlowerView = null;
    target.mFlashContainer = null;
    target.mFlashRecyclerView = null;
    target.mTabSegmentView = null;
    target.mViewPager = null;
    target.mMaskFrameView = null;
    target.mSelectLangugeContainer = null;
    target.mLangugeTagView = null;
    target.mLangugeFlagView = null;
    target.mCenterIconView = null;
    target.mAdContainer = null;

    // Removing the listeners stops these views from holding anonymous listeners that still
    // reference the activity after unbind.
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewSetupFlower.setOnClickListener(null);
    viewSetupFlower = null;
    viewSelectLanguage.setOnClickListener(null);
    viewSelectLanguage = null;
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;

    // The base class clears its own bindings last, after this screen's fields and listeners are
    // gone.
    super.unbind();
  }
}
