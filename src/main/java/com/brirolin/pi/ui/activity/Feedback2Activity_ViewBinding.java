/*
 * Binds the feedback list screen's recycler view, refresh layout and empty container to the
 * activity's fields. It gives the comment button and the QQ-group button debounced listeners that
 * call clickComment and joinQQGroup. Both clickable views are kept in fields so unbind can remove
 * their listeners after the activity's fields are cleared.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class Feedback2Activity_ViewBinding extends BaseActivity_ViewBinding {
    private Feedback2Activity target;

    private View view7f0900cb;
    private View view7f0901d7;

    /**
     * Looks up every id under the activity window's decor view.
     */
    public Feedback2Activity_ViewBinding(Feedback2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Feedback2Activity_ViewBinding(final Feedback2Activity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
        target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", QMUIRelativeLayout.class);
        View view;
        // This view has no field in the activity, only the click handler, so the saved reference
        // is the only way for unbind to reach it.
        view = Utils.findRequiredView(source, R.id.comment, "method 'clickComment'");
        view7f0900cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.join_qq_group, "method 'joinQQGroup'");
        view7f0901d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.joinQQGroup();
            }
        });
    }

    @Override
    public void unbind() {
          Feedback2Activity target = this.target;
          // A second unbind throws, because target was set to null by the first.
          if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
          }
            this.target = null;
            target.mRecyclerView = null;
            target.mRefreshLayout = null;
            target.mEmptyContainer = null;
            view7f0900cb.setOnClickListener(null);
            view7f0900cb = null;
            view7f0901d7.setOnClickListener(null);
            view7f0901d7 = null;

        // The parent's bindings are released after this class's own views and listeners.
        super.unbind();
    }
}
