/*
 * Looks up the seven views of GeneralItemView by ID, checks each against its expected type, and
 * stores them in the item's fields. Unbind nulls those fields and drops the target, so the binding
 * can be used only once.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;

public class GeneralItemView_ViewBinding implements Unbinder {
    private GeneralItemView target;

    public GeneralItemView_ViewBinding(GeneralItemView target) {
        // With no separate source, the item view is searched for its own children.
        this(target, target);
    }

    /**
     * Each required lookup throws if the ID is missing or the view has another type, putting the
     * quoted field name in the message, so the layout and the fields must match.
     */
    public GeneralItemView_ViewBinding(GeneralItemView target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
        target.mTagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTagView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", ExpandableTextView.class);
        target.mLinkView = Utils.findRequiredViewAsType(source, R.id.link_baidu, "field 'mLinkView'", TextView.class);
    }

    @Override
    public void unbind() {
        GeneralItemView target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mImageView = null;
        target.mNameView = null;
        target.mProbView = null;
        target.mTagView = null;
        target.mDescView = null;
        target.mLinkView = null;
    }
}
