/*
 * Binds the views of PlantDetailActivity. The constructor looks up each required view by id in the
 * source view, casts it to the field's type, stores it on the target, and wires the header image's
 * clicks to clickZoom. The one-argument constructor uses the activity's window decor view as the
 * source. unbind may be called only once: it nulls every field, detaches the click listener, and
 * then lets the base binding clear its own fields.
 */
package com.brirolin.pi.v2.ui.activity.plant;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class PlantDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private PlantDetailActivity target;

  /**
   * The header image view, kept so unbind can detach its click listener.
   */
  private View view7f0901c0;

  public PlantDetailActivity_ViewBinding(PlantDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantDetailActivity_ViewBinding(final PlantDetailActivity target, View source) {
    // The base binding binds the fields declared in BaseActivity before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // description string names the field in that error.
    target.mRecRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecRecyclerView'", RecyclerView.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collaps_layout, "field 'mCollapsingLayout'", QMUICollapsingTopBarLayout.class);
    // The image view is found once and then serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.image_view, "field 'mImageView' and method 'clickZoom'");
    target.mImageView = Utils.castView(view, R.id.image_view, "field 'mImageView'", ImageView.class);
    view7f0901c0 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // opens a single zoom screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZoom();
      }
    });
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mBaseInfoContainer = Utils.findRequiredViewAsType(source, R.id.base_info_container, "field 'mBaseInfoContainer'", QMUILinearLayout.class);
    target.mBaseInfoListView = Utils.findRequiredViewAsType(source, R.id.base_info_list_view, "field 'mBaseInfoListView'", QMUIGroupListView.class);
    target.mMaintenInfoContainer = Utils.findRequiredViewAsType(source, R.id.mainten_info_container, "field 'mMaintenInfoContainer'", QMUILinearLayout.class);
    target.mSuppliesInfoContainer = Utils.findRequiredViewAsType(source, R.id.supplies_info_container, "field 'mSuppliesInfoContainer'", QMUILinearLayout.class);
    target.mSuppliesInfoListView = Utils.findRequiredViewAsType(source, R.id.supplies_info_list_view, "field 'mSuppliesInfoListView'", QMUIGroupListView.class);
    target.mMaintenRecyclerView = Utils.findRequiredViewAsType(source, R.id.mainten_recycler_view, "field 'mMaintenRecyclerView'", RecyclerView.class);
    target.mRecInfoContainer = Utils.findRequiredViewAsType(source, R.id.rec_info_container, "field 'mRecInfoContainer'", QMUILinearLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlantDetailActivity target = this.target;
    // Calling unbind a second time fails here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecRecyclerView = null;
    target.mCollapsingLayout = null;
    target.mImageView = null;
    target.mTopbar = null;
    target.mBaseInfoContainer = null;
    target.mBaseInfoListView = null;
    target.mMaintenInfoContainer = null;
    target.mSuppliesInfoContainer = null;
    target.mSuppliesInfoListView = null;
    target.mMaintenRecyclerView = null;
    target.mRecInfoContainer = null;
    target.mAdContainer = null;

    // Removing the listener stops the view from keeping a reference to the target through the
    // anonymous class.
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;

    // The superclass unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
