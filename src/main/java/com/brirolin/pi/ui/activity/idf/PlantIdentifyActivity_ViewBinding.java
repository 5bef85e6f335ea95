/*
 * Connects PlantIdentifyActivity's layout to the activity by storing eleven views in its fields
 * and giving five views click listeners that call activity methods. The two round buttons are both
 * stored and clickable, while the history, share and sound views only trigger methods. Each
 * clickable view is also kept in a field of this class so unbind can detach its listener, and
 * calling unbind twice throws.
 */
package com.brirolin.pi.ui.activity.idf;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;
import com.brirolin.pi.v2.ui.custom.maskview.MaskView;

public class PlantIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlantIdentifyActivity target;

  /**
   * Holds a clicked view so unbind can remove its listener; the other four view fields below serve
   * the same purpose.
   */
  private View view7f0901b5;

  private View view7f0902e5;

  private View view7f0901a7;

  private View view7f0902ef;

  private View view7f090303;

  public PlantIdentifyActivity_ViewBinding(PlantIdentifyActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public PlantIdentifyActivity_ViewBinding(final PlantIdentifyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused local: each findRequiredView result lands here before being cast, kept and given a
    // listener.
    View view;
    // Each required lookup throws if the id is absent or the view has another type.
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
    target.mRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'mRecyclerViewContainer'", QMUIRelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMaskView = Utils.findRequiredViewAsType(source, R.id.mask_view, "field 'mMaskView'", MaskView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    // findRequiredView finds the view untyped, and castView then checks that it is a
    // QMUIRoundButton. This lets one lookup serve both the field and the click binding, and the
    // description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.identify_correct, "field 'mIdentifyCorrectView' and method 'identifyCorrect'");
    target.mIdentifyCorrectView = Utils.castView(view, R.id.identify_correct, "field 'mIdentifyCorrectView'", QMUIRoundButton.class);
    view7f0901b5 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so rapid repeat taps reach identifyCorrect only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.identifyCorrect();
      }
    });
    view = Utils.findRequiredView(source, R.id.seek_for_help, "field 'mSeekForHelpView' and method 'seekForHelp'");
    target.mSeekForHelpView = Utils.castView(view, R.id.seek_for_help, "field 'mSeekForHelpView'", QMUIRoundButton.class);
    view7f0902e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seekForHelp();
      }
    });
    target.mAboutCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.about_coordinatorlayout, "field 'mAboutCoordinatorLayout'", CoordinatorLayout.class);
    target.mAboutContainer = Utils.findRequiredViewAsType(source, R.id.about_container, "field 'mAboutContainer'", QMUIRelativeLayout.class);
    target.mAboutRecyclerView = Utils.findRequiredViewAsType(source, R.id.about_recycler_view, "field 'mAboutRecyclerView'", RecyclerView.class);
    // These three views are looked up only for their click methods and are not stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.history, "method 'goHistory'");
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    view7f0902ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.sound, "method 'playAudio'");
    view7f090303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAudio();
      }
    });
  }

  @Override
  public void unbind() {
    PlantIdentifyActivity target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mAdContainer = null;
    target.mRecyclerViewContainer = null;
    target.mRecyclerView = null;
    target.mMaskView = null;
    target.mImageView = null;
    target.mIdentifyCorrectView = null;
    target.mSeekForHelpView = null;
    target.mAboutCoordinatorLayout = null;
    target.mAboutContainer = null;
    target.mAboutRecyclerView = null;

    // Listeners are removed and the references dropped so these views no longer reach the activity
    // after unbind.
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f0902e5.setOnClickListener(null);
    view7f0902e5 = null;
    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
    view7f0902ef.setOnClickListener(null);
    view7f0902ef = null;
    view7f090303.setOnClickListener(null);
    view7f090303 = null;

    super.unbind();
  }
}
