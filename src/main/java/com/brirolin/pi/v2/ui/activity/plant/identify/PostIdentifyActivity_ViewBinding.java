/*
 * Binds the views of a post-identify screen's layout onto fields of PostIdentifyActivity and
 * routes clicks on eight of those views to its handler methods. The base binding is built first.
 * Then each required view is looked up by id under the given root, cast to its field's type and
 * stored on the activity, and each clickable view also gets a debounced listener that calls the
 * matching method. The clickable views are kept in this object's own fields so that unbind can
 * later detach their listeners, null every bound field and clear the base bindings, in that order.
 */
package com.brirolin.pi.v2.ui.activity.plant.identify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class PostIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private PostIdentifyActivity target;

  /**
   * One reference per view that gets a click listener, including the comment, comment count and
   * comment count container views, which have no field on the activity; unbind needs these
   * references to remove the listeners.
   */
  private View imageViewRef;
  private View avatarViewRef;
  private View authorNameViewRef;
  private View btnIdentifyViewRef;
  private View btnSelectBestViewRef;
  private View commentViewRef;
  private View commentCountViewRef;
  private View commentCountContainerViewRef;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public PostIdentifyActivity_ViewBinding(PostIdentifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostIdentifyActivity_ViewBinding(final PostIdentifyActivity target, View source) {
    // The base binding runs first, so base-class fields are bound before this class's own.
    super(target, source);

    this.target = target;

    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collaps_layout, "field 'mCollapsingLayout'", QMUICollapsingTopBarLayout.class);
    View view;
    // A required lookup throws if the id is absent from the layout, and the description string
    // names the field and method in that error; castView throws likewise if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.image_view, "field 'mImageView' and method 'clickZoomImage'");
    target.mImageView = Utils.castView(view, R.id.image_view, "field 'mImageView'", ImageView.class);
    imageViewRef = view;
    // The debouncing listener ignores further clicks until the reset posted after the first click
    // has run on the main thread, so a fast double tap calls clickZoomImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZoomImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'clickAvatar'");
    target.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    avatarViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    target.mIdentifyedView = Utils.findRequiredViewAsType(source, R.id.identifyed_view, "field 'mIdentifyedView'", ImageView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.author_name, "field 'mAuthorNameView' and method 'clickUsername'");
    target.mAuthorNameView = Utils.castView(view, R.id.author_name, "field 'mAuthorNameView'", TextView.class);
    authorNameViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUsername();
      }
    });
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mViewCountView = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'mViewCountView'", TextView.class);
    target.mPostContainer = Utils.findRequiredViewAsType(source, R.id.post_container, "field 'mPostContainer'", QMUIRelativeLayout.class);
    target.mIdentifyContainer = Utils.findRequiredViewAsType(source, R.id.identify_container, "field 'mIdentifyContainer'", QMUIRelativeLayout.class);
    target.mRecRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_identify, "field 'mBtnIdentify' and method 'clickIdentify'");
    target.mBtnIdentify = Utils.castView(view, R.id.btn_identify, "field 'mBtnIdentify'", QMUIRoundButton.class);
    btnIdentifyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIdentify();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_best, "field 'mBtnSelectBest' and method 'clickSelectBest'");
    target.mBtnSelectBest = Utils.castView(view, R.id.btn_select_best, "field 'mBtnSelectBest'", QMUIRoundButton.class);
    btnSelectBestViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectBest();
      }
    });
    target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'mCommentContainer'", QMUIRelativeLayout.class);
    target.mCommentCountTextView = Utils.findRequiredViewAsType(source, R.id.comment_count_text, "field 'mCommentCountTextView'", TextView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", QMUIRelativeLayout.class);
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mCommentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_refresh_view, "field 'mCommentRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", QMUIRelativeLayout.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mRelativeLayout'", QMUIRelativeLayout.class);
    target.mRelativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'mRelativeTitle'", TextView.class);
    target.mRelativeRecyclerView = Utils.findRequiredViewAsType(source, R.id.relative_recycler_view, "field 'mRelativeRecyclerView'", RecyclerView.class);
    // This view gets only a listener and no activity field, so commentViewRef is the only hold on
    // it that unbind has to clear.
    view = Utils.findRequiredView(source, R.id.comment, "method 'clickComment'");
    commentViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_count, "method 'gotoCommentList'");
    commentCountViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCommentList();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_count_container, "method 'clickCommentCount'");
    commentCountContainerViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommentCount();
      }
    });
  }

  @Override
  public void unbind() {
    PostIdentifyActivity target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer references these
    // views; later access in the activity sees null.
    target.mCollapsingLayout = null;
    target.mImageView = null;
    target.mAvatarView = null;
    target.mIdentifyedView = null;
    target.mTopbar = null;
    target.mTitleView = null;
    target.mAuthorNameView = null;
    target.mTimeView = null;
    target.mContentView = null;
    target.mViewCountView = null;
    target.mPostContainer = null;
    target.mIdentifyContainer = null;
    target.mRecRecyclerView = null;
    target.mBtnIdentify = null;
    target.mBtnSelectBest = null;
    target.mCommentContainer = null;
    target.mCommentCountTextView = null;
    target.mCommentLayout = null;
    target.mCommentRecyclerView = null;
    target.mCommentRefreshLayout = null;
    target.mEmptyContainer = null;
    target.mRelativeLayout = null;
    target.mRelativeTitle = null;
    target.mRelativeRecyclerView = null;

    // Each anonymous listener captures the activity, so the listeners are removed before the
    // references are dropped; otherwise the views would keep the activity reachable.
    imageViewRef.setOnClickListener(null);
    imageViewRef = null;
    avatarViewRef.setOnClickListener(null);
    avatarViewRef = null;
    authorNameViewRef.setOnClickListener(null);
    authorNameViewRef = null;
    btnIdentifyViewRef.setOnClickListener(null);
    btnIdentifyViewRef = null;
    btnSelectBestViewRef.setOnClickListener(null);
    btnSelectBestViewRef = null;
    commentViewRef.setOnClickListener(null);
    commentViewRef = null;
    commentCountViewRef.setOnClickListener(null);
    commentCountViewRef = null;
    commentCountContainerViewRef.setOnClickListener(null);
    commentCountContainerViewRef = null;

    // The base class's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
