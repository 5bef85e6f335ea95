/*
 * Connects a CommentDetailActivity to its views. Each required view is found by id and cast into
 * an activity field, and debouncing click listeners are attached that forward taps to clickDetail,
 * clickComment, clickRoot and clickClose. The four clicked views are kept so that unbind can
 * remove their listeners after nulling the activity's fields, and the base binding is unbound
 * last.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class CommentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentDetailActivity target;

  /**
   * These four views are held only so unbind can detach their click listeners.
   */
  private View detailClickView;

  private View commentClickView;

  private View rootClickView;

  private View closeClickView;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
    target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'mCommentContainer'", QMUIRelativeLayout.class);
    // A single lookup serves both the field and the click handler, and a view that is missing or
    // of the wrong type fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.detail_container, "field 'mDetailContainer' and method 'clickDetail'");
    target.mDetailContainer = Utils.castView(view, R.id.detail_container, "field 'mDetailContainer'", QMUIRelativeLayout.class);
    detailClickView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls clickDetail
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "field 'mCommentView' and method 'clickComment'");
    target.mCommentView = Utils.castView(view, R.id.comment, "field 'mCommentView'", TextView.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComment();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", QMUIRelativeLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCountView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    // root_container and close_view have no field in the activity and are looked up only to attach
    // their click handlers.
    view = Utils.findRequiredView(source, R.id.root_container, "method 'clickRoot'");
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_view, "method 'clickClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second unbind call fails here, because the first call already set the stored target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mCommentContainer = null;
    target.mDetailContainer = null;
    target.mCommentView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyContainer = null;
    target.mContentView = null;
    target.mUsernameView = null;
    target.mTimeView = null;
    target.mLikeCountView = null;
    target.mAvatarView = null;

    // The listeners are removed so that the views no longer hold the listeners, which reference
    // the unbound activity.
    detailClickView.setOnClickListener(null);
    detailClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;

    super.unbind();
  }
}
