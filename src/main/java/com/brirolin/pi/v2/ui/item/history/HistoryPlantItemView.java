/*
 * Renders one plant result from the history as a list row. onViewInflated sizes the row and binds
 * its views. bind then loads an image that prefers the baike image over the history photo and
 * styles the image container. It also shows an optional description and the name with its
 * probability. Tapping the row opens the plant history detail screen for the item's history id.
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
import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.ui.activity.idf.his.detail.PlantHistoryDetailActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HistoryPlantItemView extends BindableFrameLayout<PlantPo> {

    /**
     * Context kept from the constructor; bind uses it for image loading, rendering and starting
     * the detail screen.
     */
    private Context mContext;

    /**
     * Package-visible so that the binding class can assign the views.
     */
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;

    @BindView(R.id.image_view_container)
    QMUIRelativeLayout mImageViewContainer;

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.desc)
    TextView mDescView;

    @BindView(R.id.prob)
    TextView mProbView;

    @BindView(R.id.name)
    TextView mNameView;

    public HistoryPlantItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // The row fills the list width and its height follows its content.
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
        );
        // Fills the view fields, which stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final PlantPo item) {

        String image;
        // A null or whitespace-only baike image falls back to the history photo, so getHistory()
        // must not be null then.
        if (!StringUtils.isTrimEmpty(item.getBaikeImage())) {
            image = item.getBaikeImage();
        } else {
            image = item.getHistory().getImage();
        }
        GlideManager.load(mContext, image, mImageView);
        // Corner radius and shadow are applied to the container around the image on every bind,
        // not to the image view itself.
        CommonUtils.setRadiusAndShadow(mImageViewContainer, 10, 0, 10, 0.85f);

        // Visibility is set in both branches, so a recycled row does not keep the previous
        // description.
        if (!StringUtils.isTrimEmpty(item.getBaikeDesc())) {
            mDescView.setVisibility(View.VISIBLE);
            mDescView.setText(item.getBaikeDesc());
        } else {
            mDescView.setVisibility(View.GONE);
        }

        // getProb() must not be null, or doubleValue() throws NullPointerException.
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView,
                item.getName(), item.getProb().doubleValue());


        // The listener captures this item and replaces any listener set by an earlier bind.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, PlantHistoryDetailActivity.class);
                i.putExtra("extra_key_history_id", item.getHistoryId());
                ActivityUtils.startActivity(i);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_history_plant;
    }

}
