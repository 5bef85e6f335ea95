/*
 * Wires the six fields of GeneralHistoryDetailItemView to views found by id under a source view,
 * and clears them on unbind. The two-argument constructor does every lookup and is reached from
 * ButterKnife.bind(this), with the item view as source. Each lookup throws, quoting the field
 * description, if the layout lacks the id or holds another view class.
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
 * GeneralHistoryDetailItemView
 *
 */
public class GeneralHistoryDetailItemView_ViewBinding implements Unbinder {
    private GeneralHistoryDetailItemView target;

    /**
     * The single-argument form searches the item view's own tree.
     */
    public GeneralHistoryDetailItemView_ViewBinding(GeneralHistoryDetailItemView target) {
        this(target, target);
    }

    public GeneralHistoryDetailItemView_ViewBinding(GeneralHistoryDetailItemView target, View source) {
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
        // Reading target once and nulling it first means a second unbind throws
        // IllegalStateException instead of clearing an already cleared view.
        GeneralHistoryDetailItemView target = this.target;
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
