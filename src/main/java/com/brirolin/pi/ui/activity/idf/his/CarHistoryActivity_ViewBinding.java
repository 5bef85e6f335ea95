/*
 * Looks up CarHistoryActivity's empty text, refresh layout, swipe recycler view and body container
 * by id under a root view, after the base binding has run. unbind clears these four fields exactly
 * once and then hands over to the base class.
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

public class CarHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CarHistoryActivity target;

    public CarHistoryActivity_ViewBinding(CarHistoryActivity target) {
        // The decor view is the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public CarHistoryActivity_ViewBinding(CarHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is a required one, so a layout missing one of these ids fails here instead
        // of leaving a null field.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    }

    @Override
    public void unbind() {
        CarHistoryActivity target = this.target;
        // A second unbind finds target already null and throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mEmptyView = null;
            target.mRefreshLayout = null;
            target.mRecyclerView = null;
            target.mBodyContainer = null;

            // The base binding is released only after this class's own fields are nulled.
            super.unbind();
        }
    }
}
