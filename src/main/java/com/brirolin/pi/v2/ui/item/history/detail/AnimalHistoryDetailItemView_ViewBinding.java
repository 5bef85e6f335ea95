/*
 * Wires the six fields of AnimalHistoryDetailItemView to views found by id under a source view,
 * and nulls them again on unbind. ButterKnife.bind(this) in the item view reaches the two-argument
 * constructor, with the view as its own source. Each lookup throws, quoting the field description,
 * if the id is absent or the view has another class.
 */
package com.brirolin.pi.v2.ui.item.history.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;

/**
 * AnimalHistoryDetailItemView
 *
 * 历史记录详情动物view ViewBinding
 */
public class AnimalHistoryDetailItemView_ViewBinding implements Unbinder {
    private AnimalHistoryDetailItemView target;

    /**
     * The single-argument form searches the item view's own tree.
     */
    public AnimalHistoryDetailItemView_ViewBinding(AnimalHistoryDetailItemView target) {
        this(target, target);
    }

    public AnimalHistoryDetailItemView_ViewBinding(AnimalHistoryDetailItemView target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", ExpandableTextView.class);
        target.mLinkView = Utils.findRequiredViewAsType(source, R.id.link_baidu, "field 'mLinkView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field before clearing makes a repeated
        // unbind throw instead of silently passing.
        AnimalHistoryDetailItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContainer = null;
        target.mImageView = null;
        target.mNameView = null;
        target.mProbView = null;
        target.mDescView = null;
        target.mLinkView = null;
    }
}
