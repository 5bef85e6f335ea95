/*
 * Renders one general recognition result from the history as a list row. onViewInflated sizes the
 * row and binds its views. bind then fills them from a GeneralPo: an uncropped image, an optional
 * description and tag, and the name with its probability. Tapping the row opens the general
 * history detail screen for the item's history id.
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
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.GeneralPo;
import com.brirolin.pi.ui.activity.idf.his.detail.GeneralHistoryDetailActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HistoryGeneralItemView extends BindableFrameLayout<GeneralPo> {

    /**
     * Context kept from the constructor for image loading, probability rendering and starting the
     * detail screen.
     */
    private Context mContext;

    /**
     * Package-visible so that the binding class can assign the views directly.
     */
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.desc)
    TextView mDescView;

    @BindView(R.id.tag)
    TextView mTagView;

    @BindView(R.id.prob)
    TextView mProbView;

    @BindView(R.id.name)
    TextView mNameView;

    public HistoryGeneralItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Rows fill the list width and take only the height their content needs.
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
        );
        // Binding must come before bind, because the view fields stay null until then.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final GeneralPo item) {

        String image;
        // A blank or whitespace-only baike image falls back to the history photo, which requires
        // getHistory() to be non-null.
        if (!StringUtils.isTrimEmpty(item.getBaikeImage())) {
            image = item.getBaikeImage();
        } else {
            image = item.getHistory().getImage();
        }
        GlideManager.load(mContext, image, mImageView);

        // Setting visibility in both branches stops a recycled row from showing the previous
        // item's description.
        if (!StringUtils.isTrimEmpty(item.getBaikeDesc())) {
            mDescView.setVisibility(View.VISIBLE);
            mDescView.setText(item.getBaikeDesc());
        } else {
            mDescView.setVisibility(View.GONE);
        }

        // isEmpty does not trim, unlike the description check: a tag of " " is shown as blank
        // text, while a description of " " is hidden.
        if (!StringUtils.isEmpty(item.getTag())) {
            mTagView.setVisibility(View.VISIBLE);
            mTagView.setText(item.getTag());
        } else {
            mTagView.setVisibility(View.GONE);
        }

        // getProb() must not be null, or doubleValue() throws NullPointerException.
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView,
                item.getName(), item.getProb().doubleValue());

        // Replaces any earlier click listener, so a recycled row opens the entry it is currently
        // showing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, GeneralHistoryDetailActivity.class);
                i.putExtra("extra_key_history_id", item.getHistoryId());
                ActivityUtils.startActivity(i);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_history_general;
    }

}
