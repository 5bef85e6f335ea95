/*
 * Renders one dish result from the recognition history as a list row. After the adapter inflates
 * the layout named by getLayoutId, onViewInflated sizes the row and binds its views. bind then
 * fills them from a DishPo: a circular image, optional description, link and calorie lines, and
 * the name with its probability. Tapping the link opens a web page for the dish, and tapping the
 * row opens the dish history detail screen for the item's history id.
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
import com.brirolin.pi.common.old.po.DishPo;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.ui.activity.idf.his.detail.DishHistoryDetailActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HistoryDishItemView extends BindableFrameLayout<DishPo> {

    /**
     * Context kept from the constructor; every image load, probability render and screen start in
     * bind goes through it.
     */
    private Context mContext;

    /**
     * The bound view fields are package-visible because the binding class assigns them directly;
     * making them private would break that assignment.
     */
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.desc)
    TextView mDescView;

    @BindView(R.id.prob)
    TextView mProbView;

    @BindView(R.id.name)
    TextView mNameView;

    @BindView(R.id.link_baidu)
    TextView mLinkView;

    @BindView(R.id.calorie)
    TextView mCalorieView;


    public HistoryDishItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Width matches the parent and height wraps the content, so each row spans the list and
        // grows with the optional text lines bind shows.
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
        );
        // Fills the @BindView fields from the inflated layout; until this runs they are null, so
        // it has to happen before any bind call.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final DishPo item) {

        String image;
        // isTrimEmpty treats null and whitespace-only text as blank, so a baike image of "  "
        // falls back to the history photo, and in that case getHistory() must not be null.
        if (!StringUtils.isTrimEmpty(item.getBaikeImage())) {
            image = item.getBaikeImage();
        } else {
            image = item.getHistory().getImage();
        }
        GlideManager.loadCircle(mContext, image, mImageView);

        // Visibility is set in both branches, so a recycled row never keeps the previous item's
        // description, link or calorie line.
        if (!StringUtils.isTrimEmpty(item.getBaikeDesc())) {
            mDescView.setVisibility(View.VISIBLE);
            mDescView.setText(item.getBaikeDesc());
        } else {
            mDescView.setVisibility(View.GONE);
        }

        if (!StringUtils.isTrimEmpty(item.getBaikeUrl())) {
            mLinkView.setVisibility(View.VISIBLE);
            // The listener captures this item and replaces any listener set by an earlier bind of
            // the same recycled row.
            mLinkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.go(mContext, item.getName(), item.getBaikeUrl());
                }
            });
        } else {
            mLinkView.setVisibility(View.GONE);
        }

        if (item.getHasCalorie()) {
            mCalorieView.setVisibility(VISIBLE);
            // The text is a fixed label followed by the string form of getCalorie().
            mCalorieView.setText("卡路里:" + item.getCalorie());
        } else {
            mCalorieView.setVisibility(GONE);
        }

        // getProb() must not be null, because calling doubleValue() on null throws
        // NullPointerException.
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView,
                item.getName(), item.getProb().doubleValue());


        // The dish, general, logo and plant rows all send the history id under the same extra key,
        // each to its own detail screen.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, DishHistoryDetailActivity.class);
                i.putExtra("extra_key_history_id", item.getHistoryId());
                ActivityUtils.startActivity(i);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_history_dish;
    }

}
