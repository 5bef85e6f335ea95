/*
 * Renders one plant result in a history detail list as a full-size card with an image, name,
 * probability, an expandable description and a link. The adapter library calls onViewInflated,
 * where ButterKnife fills the annotated fields from item_plant. bind then runs for each PlantPo
 * and hands the views and the item's baike fields to BaseItemViewHelper.
 */
package com.brirolin.pi.v2.ui.item.history.detail;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class PlantHistoryDetailItemView extends BindableFrameLayout<PlantPo> {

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

    private Context mContext;

    /**
     * The context is kept because bind passes it to each helper call.
     */
    public PlantHistoryDetailItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // -1 is MATCH_PARENT in both directions. ButterKnife.bind must run here, before any bind
        // call, or the annotated fields would still be null when bind reads them.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(PlantPo plantPo) {
        // Sizes the image through the shared helper before anything is rendered into it, with half
        // the screen width as the last argument, e.g. 540 px on a 1080 px wide screen.
        BaseItemViewHelper.layoutImageView(mImageView, 15, -1, ScreenUtils.getScreenWidth() / 2);

        String baikeImage = plantPo.getBaikeImage();
        String baikeDesc = plantPo.getBaikeDesc();
        String baikeUrl = plantPo.getBaikeUrl();

        // 21 is the item action code reported when the link is clicked
        BaseItemViewHelper.renderBaikeView(mContext, baikeImage, baikeDesc, baikeUrl, mImageView, mDescView, mLinkView,
                plantPo.getName(), this, 21, plantPo, true);
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, plantPo.getName(), plantPo.getProb());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_plant;
    }
}
