/*
 * Assigns PermissionItemView's four view fields by id from the inflated layout and nulls them in
 * unbind. A missing view or one of the wrong type fails when this is constructed, not when the
 * field is first used.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class PermissionItemView_ViewBinding implements Unbinder {
    private PermissionItemView target;

    @UiThread
    public PermissionItemView_ViewBinding(PermissionItemView target) {
        // The view itself is the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public PermissionItemView_ViewBinding(PermissionItemView target, View source) {
        this.target = target;

        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
        target.mGrantedView = Utils.findRequiredViewAsType(source, R.id.granted_view, "field 'mGrantedView'", ImageView.class);
        target.mRequiredView = Utils.findRequiredViewAsType(source, R.id.required_view, "field 'mRequiredView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionItemView target = this.target;
        // Unbinding twice throws, because target is set to null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameView = null;
        target.mDescView = null;
        target.mGrantedView = null;
        target.mRequiredView = null;
    }
}
