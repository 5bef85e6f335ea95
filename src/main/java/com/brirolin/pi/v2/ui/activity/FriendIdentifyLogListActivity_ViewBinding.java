/*
 * Looks up the body container, refresh layout and recycler view of a FriendIdentifyLogListActivity
 * by id, after the superclass has bound its own views. It writes them into the activity's fields.
 * unbind nulls the same fields and the stored target, so a second unbind throws, and it unbinds
 * the superclass last. No click handlers are bound here.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;

public class FriendIdentifyLogListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FriendIdentifyLogListActivity target;

    @UiThread
    public FriendIdentifyLogListActivity_ViewBinding(FriendIdentifyLogListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FriendIdentifyLogListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so a repeated unbind is caught by the check above.
        this.target = null;

        target.mBodyContainer = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
