/*
 * Wires a HistoryActivity's view fields and click handlers to views found under a layout tree, and
 * undoes that wiring on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. Four of those views also get debounced click listeners
 * that forward to the target's select-all, delete-tip, close-delete-mode and delete methods, and
 * they are kept here so unbind can detach those listeners. unbind works once: it clears the target
 * reference first, then nulls the target's fields, removes the listeners and lets the base class
 * release its own bindings.
 */
package com.brirolin.pi.ui.activity.idf.his;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * 历史记录
 */
public class HistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private HistoryActivity target;

  /**
   * The four click views are held only so unbind can remove their listeners; no other code reads
   * them.
   */
  private View selectAllClickView;

  private View deleteTipClickView;

  private View closeDeleteModeClickView;

  private View deleteSelectClickView;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    // The base binding runs first and binds the views shared by every BaseActivity before the
    // history-specific ones.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mTopDeleteContainer = Utils.findRequiredViewAsType(source, R.id.top_delete_container, "field 'mTopDeleteContainer'", QMUIRelativeLayout.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.select_all_view, "field 'mSelectAllView' and method 'clickSelectAll'");
    target.mSelectAllView = Utils.castView(view, R.id.select_all_view, "field 'mSelectAllView'", ImageView.class);
    selectAllClickView = view;
    // The debouncing listener drops a click that follows another handled click too closely, so a
    // fast double tap runs clickSelectAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectAll();
      }
    });
    target.mDeleteModeTitleView = Utils.findRequiredViewAsType(source, R.id.delete_mode_title_view, "field 'mDeleteModeTitleView'", TextView.class);
    target.mBottomDeleteContainer = Utils.findRequiredViewAsType(source, R.id.bottom_delete_container, "field 'mBottomDeleteContainer'", QMUIRelativeLayout.class);
    // This view has no field on the activity; it is looked up only to receive the click handler.
    view = Utils.findRequiredView(source, R.id.delete_tip, "method 'clickDeleteTip'");
    deleteTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeleteTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_delete_mode_view, "method 'clickCloseDeleteMode'");
    closeDeleteModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseDeleteMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_select_view, "method 'clickDelete'");
    deleteSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // Guards against a repeated unbind, after which every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBodyContainer = null;
    target.mTopDeleteContainer = null;
    target.mSelectAllView = null;
    target.mDeleteModeTitleView = null;
    target.mBottomDeleteContainer = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views holding
    // a reference to it.
    selectAllClickView.setOnClickListener(null);
    selectAllClickView = null;
    deleteTipClickView.setOnClickListener(null);
    deleteTipClickView = null;
    closeDeleteModeClickView.setOnClickListener(null);
    closeDeleteModeClickView = null;
    deleteSelectClickView.setOnClickListener(null);
    deleteSelectClickView = null;

    // The base class is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
