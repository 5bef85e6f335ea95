/*
 * Fills PermissionItemView's four view fields from the views with matching ids under a source
 * view, and clears them on unbind. The single-argument form searches inside the item view itself.
 * A missing id or a wrong view type throws, with the field's name in the message.
 */
package com.brirolin.pi.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class PermissionItemView_ViewBinding implements Unbinder {
    private PermissionItemView target;

    public PermissionItemView_ViewBinding(PermissionItemView target) {
        this(target, target);
    }

    public PermissionItemView_ViewBinding(PermissionItemView target, View source) {
        this.target = target;

        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
        target.mGrantedView = Utils.findRequiredViewAsType(source, R.id.granted_view, "field 'mGrantedView'", ImageView.class);
        target.mRequiredView = Utils.findRequiredViewAsType(source, R.id.required_view, "field 'mRequiredView'", TextView.class);
    }

    @Override
    public void unbind() {
        PermissionItemView target = this.target;
        // Guards against a second unbind; target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameView = null;
        target.mDescView = null;
        target.mGrantedView = null;
        target.mRequiredView = null;
    }
}
