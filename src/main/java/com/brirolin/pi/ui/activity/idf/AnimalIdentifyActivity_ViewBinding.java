/*
 * Fills the four @BindView fields of AnimalIdentifyActivity by looking each one up by id under a
 * root view, after the base binding has done its own lookups. unbind clears those fields and then
 * the base bindings, and it can run only once per instance.
 */
package com.brirolin.pi.ui.activity.idf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class AnimalIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AnimalIdentifyActivity target;

    public AnimalIdentifyActivity_ViewBinding(AnimalIdentifyActivity target) {
        // The one-argument form uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AnimalIdentifyActivity_ViewBinding(AnimalIdentifyActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type, so the layout must contain all four ids.
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
        target.mRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'mRecyclerViewContainer'", QMUIRelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AnimalIdentifyActivity target = this.target;
        // A second unbind finds target already null and throws, so bindings are cleared at most
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from holding these views once unbound; the base
        // class then clears its own bindings.
        target.mBodyContainer = null;
        target.mAdContainer = null;
        target.mRecyclerViewContainer = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
