/*
 * Renders one image-recognition result as a full-size list item. After inflation it binds its
 * child views. Each bind call sizes the image, fills the encyclopedia section, name and
 * probability through BaseItemViewHelper, and shows the result's root as a tag.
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
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.GeneralVO;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class GeneralItemView extends BindableFrameLayout<GeneralVO> {

    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.name)
    TextView mNameView;

    @BindView(R.id.prob)
    TextView mProbView;

    @BindView(R.id.tag)
    TextView mTagView;

    @BindView(R.id.desc)
    ExpandableTextView mDescView;

    @BindView(R.id.link_baidu)
    TextView mLinkView;

    private Context mContext;

    public GeneralItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // The item fills both dimensions of its slot in the parent FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Binding must follow inflation, since the layout's views do not exist before it.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_general;
    }

    @Override
    public void bind(GeneralVO item) {
        // Image width -1 is MATCH_PARENT and the height is half the screen width, so a 1080 px
        // screen gives 540 px.
        BaseItemViewHelper.layoutImageView(mImageView, 15, -1, ScreenUtils.getScreenWidth() / 2);
        BaseItemViewHelper.renderBaikeView(mContext, item, mImageView, mDescView, mLinkView, item
                        .getResultName(),
                this, 8, item, false);
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, item.getResultName(), item
                .getProbability());
        // The tag text is set only when the root has non-blank text; otherwise whatever text the
        // view already holds stays.
        if(!StringUtils.isTrimEmpty(item.getRoot())) {
            mTagView.setText(item.getRoot());
        }
    }
}
