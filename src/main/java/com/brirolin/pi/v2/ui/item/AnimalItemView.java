/*
 * A list row that shows one AnimalVO. After inflation it stretches to full width and has its child
 * views injected by ButterKnife. Each bind then sizes the image to half the screen width, fills
 * the image, description and link through BaseItemViewHelper, and sets the name and percentage
 * probability. When the VO has no cover image, the helper calls notifyItemAction with type 11 and
 * the data instead of loading one.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.AnimalVO;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class AnimalItemView extends BindableFrameLayout<AnimalVO> {

    private Context mContext;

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

    public AnimalItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Injection must follow inflation so the ids resolve to real views, and bind reads these
        // fields.
        ButterKnife.bind(this);
    }

    @Override public int getLayoutId() {
        return R.layout.item_animal;
    }

    @Override public void bind(AnimalVO data) {
        // Height is half the screen width, so a 1080 px screen gives a 540 px image. The 15 dp
        // margin applies on all four sides.
        BaseItemViewHelper.layoutImageView(mImageView, 15, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() / 2);
        BaseItemViewHelper.renderBaikeView(mContext, data, mImageView, mDescView, mLinkView,
                data.getResultName(), this, 11, data, false);
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, data.getResultName(), data.getProbability());
    }

}
