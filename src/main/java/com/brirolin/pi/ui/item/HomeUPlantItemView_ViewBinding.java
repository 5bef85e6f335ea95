/*
 * Attaches HomeUPlantItemView's four view fields to the views with matching ids under a source
 * view, and nulls them on unbind. With one argument, the item view is also the source. A missing
 * id or a view of another type raises an exception naming the field.
 */
package com.brirolin.pi.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HomeUPlantItemView_ViewBinding implements Unbinder {
    private HomeUPlantItemView target;

    public HomeUPlantItemView_ViewBinding(HomeUPlantItemView target) {
        this(target, target);
    }

    public HomeUPlantItemView_ViewBinding(HomeUPlantItemView target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mMoreView = Utils.findRequiredViewAsType(source, R.id.more_view, "field 'mMoreView'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeUPlantItemView target = this.target;
        // Calling unbind twice throws, because the first call clears target before it nulls the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mImageView = null;
        target.mNameView = null;
        target.mMoreView = null;
    }
}
