/*
 * Renders one logo recognition result as a row: the name and probability text, plus a link that
 * opens a web page for the result name. Each bind also reports the item through notifyItemAction
 * with code 6 and the container view.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.LogoVO;
import com.brirolin.pi.ui.activity.WebActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class LogoItemView extends BindableFrameLayout<LogoVO> {
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.prob)
    TextView mProbView;
    @BindView(R.id.link_baidu)
    TextView mLinkView;

    private Context mContext;

    public LogoItemView(final Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Fills the parent's width and wraps its content in height.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(LogoVO item) {
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, item.getResultName(), item.getProbability());

        // The icon goes on the left of the link text with a 5dp gap.
        mLinkView.setCompoundDrawablesWithIntrinsicBounds(mContainer.getResources().getDrawable(R.drawable.ic_baidu), null, null, null);
        mLinkView.setCompoundDrawablePadding(QMUIDisplayHelper.dpToPx(5));
        // Each bind replaces the previous listener, so a reused row opens the page for the item it
        // currently shows.
        mLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.baidu(mContext, item.getResultName());
            }
        });

        notifyItemAction(6, item, mContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_logo;
    }
}
