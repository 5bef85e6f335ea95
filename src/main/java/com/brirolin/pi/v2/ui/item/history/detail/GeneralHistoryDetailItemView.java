/*
 * Renders one general result row in the history detail list. onViewInflated sets the row's layout
 * params and binds the annotated fields. bind then fills them from a GeneralPo: image width plus
 * the baike image, description and link through BaseItemViewHelper, and finally the name and
 * probability texts. Every field bind touches is set by ButterKnife, so onViewInflated must have
 * run first.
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
import com.brirolin.pi.common.old.po.GeneralPo;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

/**
 * GeneralHistoryDetailItemView
 *
 * 历史记录详情 view
 */
public class GeneralHistoryDetailItemView extends BindableFrameLayout<GeneralPo> {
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

    public GeneralHistoryDetailItemView(Context context) {
        super(context);

        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();

        // Height is MATCH_PARENT here, whereas the animal, dish and logo rows use WRAP_CONTENT.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Must run before bind, which reads every annotated field.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(GeneralPo item) {
        // 设置图片宽度占屏幕一半
        BaseItemViewHelper.layoutImageView(mImageView, 15, -1, ScreenUtils.getScreenWidth() / 2);

        String  baikeImage    = item.getBaikeImage();
        String  desc          = item.getBaikeDesc();
        String  link          = item.getBaikeUrl();

        // Passes 8 and false as the helper's trailing number and flag. renderProbAndName then runs
        // as a separate step on the name and probability views.
        BaseItemViewHelper.renderBaikeView(
                mContext, baikeImage, desc, link, mImageView,
                mDescView, mLinkView, item.getName(), this, 8, item, false);
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, item.getName(), item.getProb());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_general;
    }
}
