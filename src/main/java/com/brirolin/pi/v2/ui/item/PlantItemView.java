/*
 * Renders one plant recognition result: an info area and a square image sized from the screen
 * width, baike info through BaseItemViewHelper, and a name with its score. When
 * CommonUtils.isPlant rejects the name, the description and link are hidden and a fixed
 * placeholder replaces the name.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.pi.Plant;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class PlantItemView extends BindableFrameLayout<Plant> {
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.prob)
    TextView mProbView;
    @BindView(R.id.desc)
    ExpandableTextView mDescView;
    @BindView(R.id.link_baidu)
    TextView mLinkView;
    @BindView(R.id.info_container)
    QMUIRelativeLayout mInfoContainer;

    private Context mContext;

    public PlantItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Fills the parent in both width and height.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Plant item) {
        boolean isPlant = CommonUtils.isPlant(item.getName());

        // The info area's height and the image's side are both a third of the screen width, 360px
        // on a 1080px screen. A margin of 10 is passed for the image.
        mInfoContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, ScreenUtils.getScreenWidth() / 3));
        BaseItemViewHelper.layoutImageView(mImageView, 10, ScreenUtils.getScreenWidth() / 3, ScreenUtils.getScreenWidth() / 3);
        BaseItemViewHelper.renderBaikeView(mContext, item.getBaike_info(), mImageView, mDescView, mLinkView,
                item.getName(), this, 21, item, true);

        // Set after the helper call, so this visibility is what the row ends up with for the bind.
        mDescView.setVisibility(isPlant ? View.VISIBLE : View.GONE);
        mLinkView.setVisibility(isPlant ? View.VISIBLE : View.GONE);

        // Non-plant names are replaced for display only; the helper call above still received the
        // item's own name.
        String plantName = isPlant ? item.getName() : "不是花草";
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, plantName, item.getScore());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_plant;
    }
}
