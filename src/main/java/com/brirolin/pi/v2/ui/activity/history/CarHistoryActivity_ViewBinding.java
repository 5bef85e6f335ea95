/*
 * Connects CarHistoryActivity's view fields to the views of an inflated layout and later
 * disconnects them. The constructor finds each of the four views by id in source through c_2.d and
 * assigns it to the activity. unbind nulls those fields and then calls the superclass unbind.
 */
package com.brirolin.pi.v2.ui.activity.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.c_2;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CarHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CarHistoryActivity activity;

    @UiThread
    public CarHistoryActivity_ViewBinding(CarHistoryActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.mEmptyView = c_2.d(source, R.id.empty, "field 'mEmptyView'", TextView.class);
        activity.mRefreshLayout = c_2.d(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        activity.mRecyclerView = c_2.d(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        activity.mBodyContainer = c_2.d(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    }

    @Override
    public void unbind() {
        CarHistoryActivity activity = this.activity;
        // The activity reference is nulled on the first unbind, so a second call throws here
        // instead of clearing again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mEmptyView = null;
        activity.mRefreshLayout = null;
        activity.mRecyclerView = null;
        activity.mBodyContainer = null;
        super.unbind();
    }
}
