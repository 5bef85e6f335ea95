/*
 * Connects the four @BindView fields of DishHistoryActivity to views found by id under a root
 * view, on top of what BaseActivity_ViewBinding binds, and sets them back to null on unbind. The
 * fields hold views only between construction and unbind, and a second unbind throws.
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

public class DishHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DishHistoryActivity target;

    public DishHistoryActivity_ViewBinding(DishHistoryActivity target) {
        // Takes the window's decor view as the root, so the activity's content view has to be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public DishHistoryActivity_ViewBinding(DishHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field in its message, if the id is missing under the root
        // or the view has a different type.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    }

    @Override
    public void unbind() {
        DishHistoryActivity target = this.target;
        // A cleared target means unbind already ran; calling it again fails here instead of
        // touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mBodyContainer = null;

        // The base bindings are released after this class's own fields.
        super.unbind();
    }
}
