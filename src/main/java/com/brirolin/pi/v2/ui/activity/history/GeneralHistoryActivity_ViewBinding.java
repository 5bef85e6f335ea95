/*
 * Binds GeneralHistoryActivity's four view fields by looking each one up by id in the root view
 * passed to the constructor, once the base binding has run. unbind sets the fields back to null
 * and then hands over to the base unbind. A second unbind throws IllegalStateException, because
 * target is already null by then.
 */
package com.brirolin.pi.v2.ui.activity.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GeneralHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GeneralHistoryActivity target;

    @UiThread
    public GeneralHistoryActivity_ViewBinding(GeneralHistoryActivity target, View view) {
        super(target, view);
        // Holds the activity until unbind; null means the bindings have already been cleared.
        this.target = target;

        // Each call passes the id, a description naming the field and the class the field must
        // hold.
        target.mEmptyView = Utils.d(view, R.id.empty, "field 'mEmptyView'", TextView.class);
        target.mRefreshLayout = Utils.d(view, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mRecyclerView = Utils.d(view, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.mBodyContainer = Utils.d(view, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    }

    @Override
    public void unbind() {
        GeneralHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting target to null before clearing the fields is what makes a repeated unbind fail
        // at the null check.
        this.target = null;

        target.mEmptyView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mBodyContainer = null;

        // The base bindings are released after this class's own fields, mirroring the constructor,
        // which binds them first.
        super.unbind();
    }
}
