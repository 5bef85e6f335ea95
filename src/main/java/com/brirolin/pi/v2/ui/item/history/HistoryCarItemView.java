/*
 * Renders one CarPo history record as a full-width row with an image, the name with its
 * probability, and an optional year, description and web link. Each optional part is shown only
 * when its text is non-blank and hidden otherwise, so a recycled row does not show the previous
 * record's parts. The row itself sets no click handler; only the link does.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.CarPo;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HistoryCarItemView extends BindableFrameLayout<CarPo> {


    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.prob)
    TextView mProbView;
    @BindView(R.id.year)
    TextView mYearView;
    @BindView(R.id.desc)
    TextView mDescView;
    @BindView(R.id.link_baidu)
    TextView mLinkView;

    private Context mContext;

    public HistoryCarItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();

        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this);
    }

    @Override
    public void bind(final CarPo item) {

        // A blank or null baike image falls back to the history image, which then requires
        // getHistory() to be non-null.
        String photo = !StringUtils.isTrimEmpty(item.getBaikeImage()) ? item.getBaikeImage() : item.getHistory().getImage();
        GlideManager.load(mContext, photo, mImageView);

        if (!StringUtils.isTrimEmpty(item.getBaikeDesc())) {
            mDescView.setVisibility(View.VISIBLE);
            mDescView.setText(item.getBaikeDesc());
        } else {
            mDescView.setVisibility(View.GONE);
        }

        if (!StringUtils.isTrimEmpty(item.getBaikeUrl())) {
            mLinkView.setVisibility(View.VISIBLE);
            // The link opens the baike URL in the web screen, titled with the car's name.
            mLinkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.go(mContext, item.getName(), item.getBaikeUrl());
                }
            });
        } else {
            mLinkView.setVisibility(View.GONE);
        }

        if(!StringUtils.isTrimEmpty(item.getYear())){
            mYearView.setVisibility(View.VISIBLE);
            // The text is a fixed prefix with the year in parentheses; the raw year string is
            // shown as given, with no parsing.
            mYearView.setText("年份(" + item.getYear() + ")");
        }else {
            mYearView.setVisibility(View.GONE);
        }

        // Unlike the animal row, this uses the five-argument form of renderProbAndName; getProb()
        // must be non-null.
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, item.getName(), item.getProb().doubleValue());


    }

    @Override
    public int getLayoutId() {
        return R.layout.item_history_car;
    }
}
