/*
 * Connects CommentListActivity's views and click handlers by id for Butter Knife, and disconnects
 * them again in unbind. The constructor looks up each required view under source, casts it to the
 * field's type and stores it on the target. The root container, topic title and close button also
 * get debouncing click listeners that call clickRoot, clicktopicTitle and clickClose. Those three
 * views are kept in fields so that unbind can remove their listeners.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class CommentListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentListActivity target;

  private View rootContainerView;

  private View topicTitleClickView;

  private View closeView;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.root_container, "field 'mRootContainer' and method 'clickRoot'");
    target.mRootContainer = Utils.castView(view, R.id.root_container, "field 'mRootContainer'", CoordinatorLayout.class);
    rootContainerView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before calling the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot();
      }
    });
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.topic_title, "field 'mTopicTitleView' and method 'clicktopicTitle'");
    target.mTopicTitleView = Utils.castView(view, R.id.topic_title, "field 'mTopicTitleView'", TextView.class);
    topicTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicktopicTitle();
      }
    });
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", QMUIRelativeLayout.class);
    // close_view is bound to a method only, so no field is set for it.
    view = Utils.findRequiredView(source, R.id.close_view, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootContainer = null;
    target.mBodyContainer = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTopicTitleView = null;
    target.mEmptyContainer = null;

    rootContainerView.setOnClickListener(null);
    rootContainerView = null;
    topicTitleClickView.setOnClickListener(null);
    topicTitleClickView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The parent's bindings are released last, after this class's fields and listeners.
    super.unbind();
  }
}
