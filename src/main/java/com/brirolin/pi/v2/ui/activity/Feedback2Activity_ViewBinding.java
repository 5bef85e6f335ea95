/*
 * Binds three views of a Feedback2Activity and routes two clicks to its clickComment and
 * joinQQGroup methods, then undoes all of it on unbind. The constructor runs after the superclass
 * has bound its own views. It looks each required view up in the source tree by id, assigns the
 * typed ones into the activity's fields, and keeps the clickable ones so unbind can detach their
 * listeners. unbind works once; a second call throws.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class Feedback2Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity only until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private Feedback2Activity target;

    private View commentView;
    private View joinQqGroupView;

    @UiThread
    public Feedback2Activity_ViewBinding(Feedback2Activity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", QMUIRelativeLayout.class);

        // The description string ends up in the error Utils raises when this id is absent from the
        // layout.
        commentView = Utils.findRequiredView(source, R.id.comment, "method 'clickComment'");
        // The anonymous listener captures the constructor's target parameter, so it keeps the
        // activity reachable until it is removed in unbind.
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickComment();
            }
        });
        joinQqGroupView = Utils.findRequiredView(source, R.id.join_qq_group, "method 'joinQQGroup'");
        joinQqGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.joinQQGroup();
            }
        });
    }

    @Override
    public void unbind() {
        Feedback2Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so a second unbind fails at the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mEmptyContainer = null;

        // Clearing this.target alone would not release the activity, because each listener holds
        // its own reference; removing the listeners does.
        commentView.setOnClickListener(null);
        commentView = null;
        joinQqGroupView.setOnClickListener(null);
        joinQqGroupView = null;
        // The superclass is unbound last, the reverse of the constructor, which binds it first.
        super.unbind();
    }
}
