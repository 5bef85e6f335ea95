/*
 * Connects CaptureActivity's view fields and click handlers to views found under a root view, and
 * undoes that wiring on unbind. The constructor looks up each required id and casts it to the
 * field's type. For the four clickable views it also keeps a reference, so unbind can detach each
 * listener. The base binding runs first in the constructor and last in unbind, so the parent's
 * views are bound before this class's views and released after them. unbind may run once per
 * binding, and a second call throws.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
   * Held only between construction and unbind; a null value marks the binding as cleared.
   */
  private CaptureActivity target;

  /**
   * View references kept so unbind can remove the click listeners set in the constructor.
   */
  private View viewFlash;

  private View viewSetupFlower;

  private View viewSelectLanguage;

  /**
   * The album view is bound only for its click and has no field on the activity, so this reference
   * is the only way unbind reaches it.
   */
  private View viewAlbum;

  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Binds against the window's decor view, so every id is searched in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", SquareCameraContainer.class);
    target.mTakeView = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'mTakeView'", ImageView.class);
    View view;
    // A view that is both a field and a click target is looked up once, then cast and given a
    // listener, so the field and the handler share one view.
    view = Utils.findRequiredView(source, R.id.flash, "field 'mFlashView' and method 'clickFlash'");
    target.mFlashView = Utils.castView(view, R.id.flash, "field 'mFlashView'", ImageView.class);
    viewFlash = view;
    // The debouncing listener drops a tap that arrives before an earlier tap has been handled, so
    // a double tap does not run clickFlash twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_flower_view, "field 'mSetupFlowerView' and method 'clickSetupFlower'");
    target.mSetupFlowerView = Utils.castView(view, R.id.setup_flower_view, "field 'mSetupFlowerView'", ImageView.class);
    viewSetupFlower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetupFlower();
      }
    });
    target.mFlashContainer = Utils.findRequiredViewAsType(source, R.id.flash_container, "field 'mFlashContainer'", QMUIRelativeLayout.class);
    target.mFlashRecyclerView = Utils.findRequiredViewAsType(source, R.id.flash_recycler_view, "field 'mFlashRecyclerView'", RecyclerView.class);
    target.mTabSegmentView = Utils.findRequiredViewAsType(source, R.id.tab_segment, "field 'mTabSegmentView'", QMUITabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", QMUIViewPager.class);
    target.mMaskFrameView = Utils.findRequiredViewAsType(source, R.id.mask_frame_view, "field 'mMaskFrameView'", MaskFrameView.class);
    view = Utils.findRequiredView(source, R.id.select_languge_container, "field 'mSelectLangugeContainer' and method 'selectLanguage'");
    target.mSelectLangugeContainer = Utils.castView(view, R.id.select_languge_container, "field 'mSelectLangugeContainer'", QMUILinearLayout.class);
    viewSelectLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLanguage();
      }
    });
    target.mLangugeTagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mLangugeTagView'", TextView.class);
    target.mLangugeFlagView = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mLangugeFlagView'", ImageView.class);
    target.mCenterIconView = Utils.findRequiredViewAsType(source, R.id.center_icon_view, "field 'mCenterIconView'", ImageView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.album, "method 'openAlbum'");
    viewAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAlbum();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling fields on an
    // activity that was already released.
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

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener holds the target activity.
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewSetupFlower.setOnClickListener(null);
    viewSetupFlower = null;
    viewSelectLanguage.setOnClickListener(null);
    viewSelectLanguage = null;
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;

    // Parent bindings are released last, mirroring the constructor, which binds them first.
    super.unbind();
  }
}
