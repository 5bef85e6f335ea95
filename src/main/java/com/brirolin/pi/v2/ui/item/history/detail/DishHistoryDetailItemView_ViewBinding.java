/*
 * Wires the eleven fields of DishHistoryDetailItemView to views found by id under a source view,
 * and nulls them again on unbind. The fields run from the image and texts to the three calorie
 * icon rows and their outer container. ButterKnife.bind(this) in the item view reaches the
 * two-argument constructor, with the view itself as source. Each lookup throws, quoting the field
 * description, if the id is missing from the layout or the view has a different class.
 */
package com.brirolin.pi.v2.ui.item.history.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;
import com.brirolin.pi.v2.ui.custom.verticaltextview.VerticalTextView;

/**
 * DishHistoryDetailItemView
 *
 * 历史记录详情菜品view ViewBinding
 */
public class DishHistoryDetailItemView_ViewBinding implements Unbinder {
    private DishHistoryDetailItemView target;

    /**
     * The single-argument form searches the item view's own tree.
     */
    public DishHistoryDetailItemView_ViewBinding(DishHistoryDetailItemView target) {
        this(target, target);
    }

    public DishHistoryDetailItemView_ViewBinding(DishHistoryDetailItemView target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        // The name is a VerticalTextView here, so the layout's name view must be that class or the
        // type check fails.
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", VerticalTextView.class);
        target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", ExpandableTextView.class);
        target.mLinkView = Utils.findRequiredViewAsType(source, R.id.link_baidu, "field 'mLinkView'", TextView.class);
        target.mCalorieView = Utils.findRequiredViewAsType(source, R.id.calorie, "field 'mCalorieView'", TextView.class);
        target.mLargeCalorieContainer = Utils.findRequiredViewAsType(source, R.id.large_calorie_container, "field 'mLargeCalorieContainer'", QMUILinearLayout.class);
        target.mMiddleCalorieContainer = Utils.findRequiredViewAsType(source, R.id.middle_calorie_container, "field 'mMiddleCalorieContainer'", QMUILinearLayout.class);
        target.mSmallCalorieContainer = Utils.findRequiredViewAsType(source, R.id.small_calorie_container, "field 'mSmallCalorieContainer'", QMUILinearLayout.class);
        target.mCalorieContainer = Utils.findRequiredViewAsType(source, R.id.calorie_container, "field 'mCalorieContainer'", QMUILinearLayout.class);
    }

    @Override
    public void unbind() {
        // Nulling the field before clearing the views makes a second unbind throw rather than run
        // twice.
        DishHistoryDetailItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields means the item view no longer holds its child views after
        // unbinding.
        target.mContainer = null;
        target.mImageView = null;
        target.mNameView = null;
        target.mProbView = null;
        target.mDescView = null;
        target.mLinkView = null;
        target.mCalorieView = null;
        target.mLargeCalorieContainer = null;
        target.mMiddleCalorieContainer = null;
        target.mSmallCalorieContainer = null;
        target.mCalorieContainer = null;
    }
}
