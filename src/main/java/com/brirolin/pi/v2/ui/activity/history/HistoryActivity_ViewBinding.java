/*
 * Connects the activity to its inflated layout by assigning each bound view to the activity's
 * fields and attaching click listeners that forward to its four handler methods. unbind reverses
 * this and may run only once, because a second call finds target cleared and throws.
 */
package com.brirolin.pi.v2.ui.activity.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private HistoryActivity target;

    /**
     * Views that carry listeners are kept so unbind can detach those listeners.
     */
    private View selectAllView;
    private View deleteTipView;
    private View closeDeleteModeView;
    private View deleteSelectView;

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target, View view) {
        super(target, view);

        this.target = target;

        // The fields are assigned directly, so they must stay non-private in HistoryActivity.
        target.mEmptyView = Utils.d(view, R.id.empty, "field 'mEmptyView'", TextView.class);

        target.mRefreshLayout = Utils.d(view, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);

        target.mRecyclerView = Utils.d(view, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);

        target.mBodyContainer = Utils.d(view, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);

        target.mTopDeleteContainer = Utils.d(view, R.id.top_delete_container, "field 'mTopDeleteContainer'", QMUIRelativeLayout.class);

        // select_all_view is both a bound field and a click target, so the same view is stored in
        // mSelectAllView and here.
        View view1 = Utils.c(view, R.id.select_all_view, "field 'mSelectAllView' and method 'clickSelectAll'");
        target.mSelectAllView = Utils.a(view1, R.id.select_all_view, "field 'mSelectAllView'", ImageView.class);
        this.selectAllView = view1;
        // Each listener calls back into the activity, whose handlers ignore the click when delete
        // mode is off, except the help link.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View view2) {
                target.clickSelectAll();
            }
        });

        target.mDeleteModeTitleView = Utils.d(view, R.id.delete_mode_title_view, "field 'mDeleteModeTitleView'", TextView.class);

        target.mBottomDeleteContainer = Utils.d(view, R.id.bottom_delete_container, "field 'mBottomDeleteContainer'", QMUIRelativeLayout.class);


        this.deleteTipView = Utils.c(view, R.id.delete_tip, "method 'clickDeleteTip'");
        this.deleteTipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View view2) {
                target.clickDeleteTip();
            }
        });


        this.closeDeleteModeView = Utils.c(view, R.id.close_delete_mode_view, "method 'clickCloseDeleteMode'");
        this.closeDeleteModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View view2) {
                target.clickCloseDeleteMode();
            }
        });


        this.deleteSelectView = Utils.c(view, R.id.delete_select_view, "method 'clickDelete'");
        this.deleteSelectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View view2) {
                target.clickDelete();
            }

        });


    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes any later unbind call fail at once.
        this.target = null;

        target.mEmptyView = null;

        target.mRefreshLayout = null;

        target.mRecyclerView = null;

        target.mBodyContainer = null;

        target.mTopDeleteContainer = null;

        target.mSelectAllView = null;

        target.mDeleteModeTitleView = null;

        target.mBottomDeleteContainer = null;


        // The listeners capture target, so removing them stops the views from holding the activity
        // through their callbacks.
        this.selectAllView.setOnClickListener(null);
        this.selectAllView = null;

        this.deleteTipView.setOnClickListener(null);
        this.deleteTipView = null;

        this.closeDeleteModeView.setOnClickListener(null);
        this.closeDeleteModeView = null;

        this.deleteSelectView.setOnClickListener(null);
        this.deleteSelectView = null;

        // The parent binding clears its own fields last.
        super.unbind();
    }
}
