/*
 * Assigns RubbishItemView's three view fields by id from the inflated layout and clears them in
 * unbind, which can be called only once.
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

public class RubbishItemView_ViewBinding implements Unbinder {
    private RubbishItemView target;

    @UiThread
    public RubbishItemView_ViewBinding(RubbishItemView target) {
        // The view itself is the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public RubbishItemView_ViewBinding(RubbishItemView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that message.
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mTypeNameView = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'mTypeNameView'", TextView.class);
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RubbishItemView target = this.target;
        // target is set to null after the first unbind, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameView = null;
        target.mTypeNameView = null;
        target.mIconView = null;
    }
}
