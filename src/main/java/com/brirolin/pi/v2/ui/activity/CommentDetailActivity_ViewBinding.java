/*
 * Connects CommentDetailActivity's annotated fields to the views of the inflated layout and routes
 * four clicks to its click methods. The constructor looks each view up by id in source and casts
 * it to the field's type. For clickable views it installs a debouncing listener that calls the
 * matching method, and it keeps those four views so unbind can detach the listeners. unbind clears
 * every field and listener it set, then hands off to the base binding, and a second call throws.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class CommentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Nulled first in unbind, which is how a repeated unbind is detected.
     */
    private CommentDetailActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view; the same holds for the three
     * view fields below.
     */
    private View detailContainerView;

    private View commentView;

    private View rootView;

    private View closeView;

    @UiThread
    public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // Required lookups throw when the id is absent from the layout, and the quoted text names
        // the field in that error message.
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
        target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'mCommentContainer'", QMUIRelativeLayout.class);
        // detail_container is both a field and a click target, so it is found once as a plain
        // View, then cast for the field and reused for the listener.
        View container = Utils.findRequiredView(source, R.id.detail_container, "field 'mDetailContainer' and method 'clickDetail'");
        target.mDetailContainer = Utils.castView(container, R.id.detail_container, "field 'mDetailContainer'", QMUIRelativeLayout.class);
        this.detailContainerView = container;
        // The debouncing listener forwards clicks to doClick, which calls the activity's
        // package-private handler; this class sits in the same package so it can reach it.
        container.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDetail();
            }
        });
        View comment = Utils.findRequiredView(source, R.id.comment, "field 'mCommentView' and method 'clickComment'");
        target.mCommentView = Utils.castView(comment, R.id.comment, "field 'mCommentView'", TextView.class);
        this.commentView = comment;
        comment.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        // root_container and close_view back no fields in the activity, only click handlers, so
        // they are looked up without a cast.
        View rootContainer = Utils.findRequiredView(source, R.id.root_container, "method 'clickRoot'");
        this.rootView = rootContainer;
        rootContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRoot();
            }
        });
        View closeButton = Utils.findRequiredView(source, R.id.close_view, "method 'clickClose'");
        this.closeView = closeButton;
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the field be nulled before the work, so the null check
        // fails on any later call.
        CommentDetailActivity target = this.target;
        if (target != null) {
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
            // Listeners are removed before the references are dropped, since each anonymous
            // listener captured the activity.
            this.detailContainerView.setOnClickListener(null);
            this.detailContainerView = null;
            this.commentView.setOnClickListener(null);
            this.commentView = null;
            this.rootView.setOnClickListener(null);
            this.rootView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            // The base binding clears its own bindings last, after this subclass's.
            super.unbind();
            return;
        }
        // Reached only when target is already null, meaning unbind ran before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
