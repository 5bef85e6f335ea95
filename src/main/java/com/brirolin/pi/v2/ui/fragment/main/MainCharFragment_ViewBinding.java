/*
 * Extends the base binding: it fills MainCharFragment's view fields from the inflated layout and
 * sends clicks on ocr_container to clickOcr. The constructor runs the base binding first, so
 * mTopbar is set before these fields. unbind works in reverse, clearing this class's fields and
 * the click listener before calling super.unbind.
 */
package com.brirolin.pi.v2.ui.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.b_2;
import butterknife.internal.c_2;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.fragment.BaseFragment_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MainCharFragment_ViewBinding extends BaseFragment_ViewBinding {

    private MainCharFragment target;
    private View ocrView;

    @UiThread
    public MainCharFragment_ViewBinding(MainCharFragment target,View source){
        super(target,source);
        this.target = target;

        target.mRefreshLayout = c_2.d(source,R.id.refresh_view,"field 'mRefreshLayout'",TwinklingRefreshLayout.class);
        target.mRecyclerView = c_2.d(source,R.id.recycler_view,"field 'mRecyclerView'",SwipeMenuRecyclerView.class);
        target.mEmptyView = c_2.d(source,R.id.empty,"field 'mEmptyView'",TextView.class);
        target.mBodyContainer = c_2.d(source, R.id.body_container, "field 'mBodyContainer'",QMUIFrameLayout.class);

        View view = c_2.c(source,R.id.ocr_container,
                "field 'mOcrContainer' and method 'clickOcr'");
        // The view found once serves as both the mOcrContainer field and the click source, so the
        // field and the listener refer to the same object.
        target.mOcrContainer = c_2.a(view,R.id.ocr_container,
                "field 'mOcrContainer'",QMUIRelativeLayout.class);
        // Kept so that unbind can clear the click listener, which holds a reference to the
        // fragment.
        ocrView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.clickOcr();
            }
        });
    }

    @Override
    public void unbind() {
        MainCharFragment target = this.target;
        // A second unbind throws here, before any field or listener is cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mBodyContainer = null;
        target.mOcrContainer = null;

        ocrView.setOnClickListener(null);
        ocrView = null;
        super.unbind();
    }
}
