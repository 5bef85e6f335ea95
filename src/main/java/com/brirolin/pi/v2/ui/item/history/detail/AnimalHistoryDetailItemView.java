/*
 * Renders one animal result row in the history detail list. The adapter inflates item_animal, and
 * onViewInflated then sizes the row and wires the annotated fields. bind fills those fields from
 * an AnimalPo through BaseItemViewHelper: image width, baike image, description and link, then
 * name and probability. bind relies on onViewInflated having run first, since every field it
 * touches is set by ButterKnife.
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
import com.brirolin.pi.common.old.po.AnimalPo;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class AnimalHistoryDetailItemView extends BindableFrameLayout<AnimalPo> {
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.image_view)
    ImageView          mImageView;
    @BindView(R.id.name)
    TextView           mNameView;
    @BindView(R.id.prob)
    TextView           mProbView;
    @BindView(R.id.desc)
    ExpandableTextView mDescView;
    @BindView(R.id.link_baidu)
    TextView           mLinkView;

    private Context mContext;

    public AnimalHistoryDetailItemView(Context context) {
        super(context);

        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();

        // Full parent width, with height sized to the content.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Has to come after inflation, because ButterKnife looks up each @BindView id in the
        // inflated tree and throws if one is missing.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(AnimalPo item) {
        // Sets the image width to half the screen width, for example 540 px on a 1080 px wide
        // screen; the other two arguments are passed as given.
        BaseItemViewHelper.layoutImageView(mImageView, 15, -1, ScreenUtils.getScreenWidth() / 2);

        String baikeImage = item.getBaikeImage();
        String desc       = item.getBaikeDesc();
        String link       = item.getBaikeUrl();

        // Passes 11 and false here. The dish and general rows call the same helper with 14/true
        // and 8/false.
        BaseItemViewHelper.renderBaikeView(
                mContext, baikeImage, desc, link, mImageView,
                mDescView, mLinkView, item.getName(), this, 11, item, false);
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, item.getName(), item.getProb());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_animal;
    }
}
