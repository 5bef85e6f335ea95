/*
 * Attaches the body container, ad container and recycler view of the general-identify layout to a
 * GeneralIdentifyActivity, and clears them again. The one-argument constructor searches the
 * window's decor view. Each lookup throws if an id is missing or has another type. unbind clears
 * the stored target first, so a second call throws, then nulls the three fields before the base
 * class releases its own bindings.
 */
package com.brirolin.pi.ui.activity.idf;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class GeneralIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GeneralIdentifyActivity target;

    @UiThread
    public GeneralIdentifyActivity_ViewBinding(GeneralIdentifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GeneralIdentifyActivity_ViewBinding(GeneralIdentifyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GeneralIdentifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBodyContainer = null;
        target.mAdContainer = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
