/*
 * Renders one logo result row in the history detail list: name and probability plus a link,
 * without the image or description the other detail rows show. bind gives the link a leading icon
 * and a click handler that calls WebActivity.baidu with the logo name. It then reports the bound
 * item and container through notifyItemAction, inherited from BindableFrameLayout, with action id
 * 29.
 */
package com.brirolin.pi.v2.ui.item.history.detail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.LogoPo;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

/**
 * LogoHistoryDetailItemView
 *
 * 历史记录详情LOGO view
 */
public class LogoHistoryDetailItemView extends BindableFrameLayout<LogoPo> {
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.name)
    TextView           mNameView;
    @BindView(R.id.prob)
    TextView           mProbView;
    @BindView(R.id.link_baidu)
    TextView mLinkView;

    private Context mContext;

    public LogoHistoryDetailItemView(Context context) {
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
    public void bind(LogoPo item) {
        // LogoPo exposes its score through getProbability, where the other item types use getProb.
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, item.getName(), item.getProbability());

        mLinkView.setCompoundDrawablesWithIntrinsicBounds(mContainer.getResources().getDrawable(R.drawable.ic_baidu), null, null, null);
        // Places the icon left of the link text with a 5 dp gap, converted to pixels for the
        // screen density.
        mLinkView.setCompoundDrawablePadding(QMUIDisplayHelper.dpToPx(5));
        mLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View c) {
                // The listener captures item, and it is replaced on each bind, so a click always
                // uses the name of the item currently shown.
                WebActivity.baidu(mContext, item.getName());
            }
        });

        notifyItemAction(29, item, mContainer);
    }

    @Override
    public int getLayoutId() {
        return com.brirolin.pi.R.layout.item_logo;
    }
}
