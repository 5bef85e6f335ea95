/*
 * Binds MainHomeFragment's recycler view and body container after the base binding has set
 * mTopbar. unbind clears them, then hands off to the base unbind, which releases mTopbar.
 */
package com.brirolin.pi.v2.ui.fragment.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.c_2;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.fragment.BaseFragment_ViewBinding;

public class MainHomeFragment_ViewBinding extends BaseFragment_ViewBinding {

    private MainHomeFragment target;

    @UiThread
    public MainHomeFragment_ViewBinding(MainHomeFragment target, View source){
        super(target,source);
        this.target = target;

        target.mRecyclerView = c_2.d(source,R.id.recycler_view,"field 'mRecyclerView'",RecyclerView.class);
        target.mBodyContainer = c_2.d(source,R.id.body_container,"field 'mBodyContainer'",QMUILinearLayout.class);
    }

    @Override
    public void unbind() {
        MainHomeFragment target = this.target;
        // A second unbind throws here, since target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mBodyContainer = null;
        // super.unbind runs last, and the base class checks and clears its own target reference.
        super.unbind();
    }
}
