/*
 * Links RubbishItemView's three view fields to the views with matching ids under a source view,
 * and nulls them on unbind. The one-argument constructor searches the item view itself. A missing
 * or mistyped view throws with the field named.
 */
package com.brirolin.pi.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class RubbishItemView_ViewBinding implements Unbinder {
    private RubbishItemView target;

    public RubbishItemView_ViewBinding(RubbishItemView target) {
        this(target, target);
    }

    public RubbishItemView_ViewBinding(RubbishItemView target, View source) {
        this.target = target;

        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mTypeNameView = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'mTypeNameView'", TextView.class);
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
    }

    @Override
    public void unbind() {
        RubbishItemView target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameView = null;
        target.mTypeNameView = null;
        target.mIconView = null;
    }
}
