/*
 * Binds the four view fields of CardHistoryActivity to views found by id, after the base binding
 * class has run, and clears them again on unbind.
 */
package com.brirolin.pi.ui.activity.idf.his;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CardHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CardHistoryActivity target;

    public CardHistoryActivity_ViewBinding(CardHistoryActivity target) {
        // Without an explicit source, views are looked up in the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CardHistoryActivity_ViewBinding(CardHistoryActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws with the field's name in its message if the id is missing or the view
        // has a different type.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    }

    @Override
    public void unbind() {
        CardHistoryActivity target = this.target;
        // A second unbind throws, because the first call clears target before it nulls the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEmptyView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mBodyContainer = null;
        super.unbind();
    }
}
