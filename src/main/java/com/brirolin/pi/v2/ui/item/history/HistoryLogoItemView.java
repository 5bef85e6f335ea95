/*
 * Renders one logo result from the history as a list row with its name, probability and history
 * photo. The link line is always shown, and tapping it opens a web page for the logo name. Tapping
 * the row opens the logo history detail screen for the item's history id.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.LogoPo;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.ui.activity.idf.his.detail.LogoHistoryDetailActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HistoryLogoItemView extends BindableFrameLayout<LogoPo> {

    /**
     * Context kept from the constructor for rendering, image loading and starting screens.
     */
    private Context mContext;

    /**
     * Package-visible so that the binding class can assign the views directly.
     */
    @BindView(R.id.name)
    TextView mNameView;

    @BindView(R.id.link_baidu)
    TextView mLinkView;

    @BindView(R.id.prob)
    TextView mProbView;

    @BindView(R.id.image_view)
    ImageView mImageView;

    public HistoryLogoItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Rows span the list width and wrap their content height.
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
        );
        // Must run before bind, since the view fields are null until then.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final LogoPo item) {

        // getProbability() is passed as it is, whereas the other history rows unwrap getProb()
        // with doubleValue().
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, item.getName(),
                item.getProbability());

        // Unlike the other rows, this one checks for a missing history; when the history or its
        // image is null or blank, no image load is requested.
        if (item.getHistory() != null && !StringUtils.isTrimEmpty(item.getHistory().getImage())){
            GlideManager.load(mContext, item.getHistory().getImage(), mImageView);
        }

        // The link view's visibility is never changed here, so it shows for every logo.
        mLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.baidu(mContext, item.getName());
            }
        });

        // Replaces any earlier row listener, so a recycled row opens the detail screen for its
        // current item.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, LogoHistoryDetailActivity.class);
                i.putExtra("extra_key_history_id", item.getHistoryId());
                ActivityUtils.startActivity(i);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_history_logo;
    }

}
