/*
 * Looks up the activity's body container, refresh layout and recycler view in the inflated layout
 * and assigns them to its fields. unbind clears those fields and can run only once per binding.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;

public class FriendIdentifyLogListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FriendIdentifyLogListActivity target;

    public FriendIdentifyLogListActivity_ViewBinding(FriendIdentifyLogListActivity target) {
        // When no source view is passed, the window's decor view is used, so the lookups search
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public FriendIdentifyLogListActivity_ViewBinding(FriendIdentifyLogListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // change shows up as soon as the activity is bound.
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FriendIdentifyLogListActivity target = this.target;
        // A second unbind fails loudly, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBodyContainer = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        // This class's own fields are cleared first, and then the base binding releases its own.
        super.unbind();
    }
}
