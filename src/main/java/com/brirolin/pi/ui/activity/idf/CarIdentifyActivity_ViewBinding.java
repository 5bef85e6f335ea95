/*
 * Fills the four @BindView fields of CarIdentifyActivity, including the custom overlay image view,
 * by looking up ids under a root view after the base binding runs. unbind nulls them and then
 * delegates, and a second call throws.
 */
package com.brirolin.pi.ui.activity.idf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;

public class CarIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CarIdentifyActivity target;

    public CarIdentifyActivity_ViewBinding(CarIdentifyActivity target) {
        // With one argument, the window's decor view is used as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public CarIdentifyActivity_ViewBinding(CarIdentifyActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws with the field name if the id is missing or of another type,
        // so the car layout must define all four.
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
        target.mResultContainer = Utils.findRequiredViewAsType(source, R.id.result_container, "field 'mResultContainer'", QMUIRelativeLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", OverlayImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CarIdentifyActivity target = this.target;
        // target is cleared on the first unbind, so a repeat call reaches this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // These fields are cleared before super.unbind so the activity no longer refers to the
        // views.
        target.mBodyContainer = null;
        target.mResultContainer = null;
        target.mImageView = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
