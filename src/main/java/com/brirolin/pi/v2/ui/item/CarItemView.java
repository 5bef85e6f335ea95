/*
 * A list row for one CarVO. After inflation it fills the width and injects its views. On each bind
 * it fills the image, description and link through BaseItemViewHelper, shows the year in
 * parentheses before the name, and shows the percentage probability. It talks to listeners through
 * notifyItemAction: type 17 for a missing cover image, type 18 on every bind, and type 19 on each
 * tap of the row. Types 18 and 19 pass the data and the check image view.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.CarVO;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class CarItemView extends BindableFrameLayout<CarVO> {

    private Context mContext;

    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.check_view)
    ImageView mCheckView;

    @BindView(R.id.name)
    TextView mNameView;

    @BindView(R.id.prob)
    TextView mProbView;

    @BindView(R.id.desc)
    TextView mDescView;

    @BindView(R.id.link_baidu)
    TextView mLinkView;

    public CarItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_car;
    }

    @Override
    public void bind(final CarVO data) {
        BaseItemViewHelper.renderBaikeView(mContext, item, mImageView, mDescView, mLinkView,
                data.getResultName(), this, 17, data, false);

        // A year of 2016 and the name "X" render as "(2016)X".
        mNameView.setText(String.format("(%s)%s", data.getYear(), data.getResultName()));
        mProbView.setText(String.format("%s%%",  CommonUtils.keep2Decimal(data.getProbability() * 100)));
        // Sent during every bind, so listeners receive the check view each time this row is bound.
        notifyItemAction(18, data, mCheckView);

        // The listener is replaced on every bind, so a tap reports the data from the most recent
        // bind.
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                notifyItemAction(19, data, mCheckView);
            }
        });
    }

}
