/*
 * Wires the plant identification activity's views to its fields and click handlers. The
 * constructor looks up each view under source by id, stores it in the activity, and attaches
 * debounced click listeners that call the matching activity method. Five clickable views are also
 * kept here so unbind can detach their listeners. unbind then nulls the activity's view fields and
 * calls the parent's unbind. It may run once only: a second call finds target cleared and throws.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;
import com.brirolin.pi.v2.ui.custom.maskview.MaskView;

public class PlantIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as cleared.
   */
  private PlantIdentifyActivity target;

  /**
   * Held only so unbind can remove its click listener. The same holds for the four view fields
   * below.
   */
  private View viewIdentifyCorrect;

  private View viewSeekForHelp;

  private View viewHistory;

  private View viewShare;

  private View viewSound;

  @UiThread
  public PlantIdentifyActivity_ViewBinding(final PlantIdentifyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mBodyContainer = Utils.d(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mAdContainer = Utils.d(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
    target.mRecyclerViewContainer = Utils.d(source, R.id.recycler_view_container, "field 'mRecyclerViewContainer'", QMUIRelativeLayout.class);
    target.mRecyclerView = Utils.d(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMaskView = Utils.d(source, R.id.mask_view, "field 'mMaskView'", MaskView.class);
    target.mImageView = Utils.d(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    // Each clickable view is found once and used for both the field and the listener, so the field
    // and the handler always refer to the same view.
    view = Utils.findRequiredView(source, R.id.identify_correct, "field 'mIdentifyCorrectView' and method 'identifyCorrect'");
    target.mIdentifyCorrectView = Utils.a(view, R.id.identify_correct, "field 'mIdentifyCorrectView'", QMUIRoundButton.class);
    viewIdentifyCorrect = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the next frame, so fast
    // repeated taps call identifyCorrect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.identifyCorrect();
      }
    });
    view = Utils.findRequiredView(source, R.id.seek_for_help, "field 'mSeekForHelpView' and method 'seekForHelp'");
    target.mSeekForHelpView = Utils.a(view, R.id.seek_for_help, "field 'mSeekForHelpView'", QMUIRoundButton.class);
    viewSeekForHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seekForHelp();
      }
    });
    target.mAboutCoordinatorLayout = Utils.d(source, R.id.about_coordinatorlayout, "field 'mAboutCoordinatorLayout'", CoordinatorLayout.class);
    target.mAboutContainer = Utils.d(source, R.id.about_container, "field 'mAboutContainer'", QMUIRelativeLayout.class);
    target.mAboutRecyclerView = Utils.d(source, R.id.about_recycler_view, "field 'mAboutRecyclerView'", RecyclerView.class);
    // History, share and sound have handlers but no activity field, so these binding fields are
    // their only references for unbind.
    view = Utils.findRequiredView(source, R.id.history, "method 'goHistory'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.sound, "method 'playAudio'");
    viewSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playAudio();
      }
    });
  }

  @Override
  public void unbind() {
    PlantIdentifyActivity target = this.target;
    // Guards against a double unbind. target is cleared on the next line, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound activity field so the activity no longer references its views.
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

    // Each anonymous listener captures target, so removing them stops the views from calling into
    // or holding the activity after unbind.
    viewIdentifyCorrect.setOnClickListener(null);
    viewIdentifyCorrect = null;
    viewSeekForHelp.setOnClickListener(null);
    viewSeekForHelp = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewSound.setOnClickListener(null);
    viewSound = null;

    // The parent unbinds last, after this class has cleared its own references.
    super.unbind();
  }
}
