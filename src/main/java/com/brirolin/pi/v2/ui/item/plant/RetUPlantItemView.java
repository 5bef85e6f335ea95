/*
 * Shows one plant as a compact wrap-content card with a square image and a name, and tapping the
 * card opens PlantDetailActivity for that plant. ButterKnife fills the fields in onViewInflated.
 * For each UPlant, bind resizes the image, styles the container, sets the name, starts the image
 * load through GlideManager and installs the click handler.
 */
package com.brirolin.pi.v2.ui.item.plant;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.ui.activity.plant.PlantDetailActivity;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class RetUPlantItemView extends BindableFrameLayout<UPlant> {

    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.name)
    TextView mNameView;

    private Context mContext;

    public RetUPlantItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(UPlant plant) {
        mImageView.setLayoutParams(createImageLayoutParams());
        // The container styling is reapplied through CommonUtils on every bind.
        CommonUtils.setBodyRadiusAndShadow(mContainer);

        // Both views are made visible on every bind, so a reused item view never keeps a hidden
        // state.
        mNameView.setVisibility(VISIBLE);
        mImageView.setVisibility(VISIBLE);

        mNameView.setText(plant.getName());
        GlideManager.loadCircle(mContext, plant.getImage(), mImageView);
        // Each bind replaces the previous listener, so a click opens the plant that was bound
        // last. The id travels under the extra key "extra_key_plant_id".
        setOnClickListener(view -> {
            Intent intent = new Intent(mContext, PlantDetailActivity.class);
            intent.putExtra("extra_key_plant_id", plant.getId());
            ActivityUtils.startActivity(intent);
        });
    }

    private RelativeLayout.LayoutParams createImageLayoutParams() {
        // The image is a square whose side is a fifth of the screen width, e.g. 1080 / 5 = 216 px.
        // It gets 4 dp margins on the left, top and right, and none at the bottom.
        int imageSize = ScreenUtils.getScreenWidth() / 5;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize,
                imageSize);
        params.setMargins(QMUIDisplayHelper.dpToPx(4),
                QMUIDisplayHelper.dpToPx(4),
                QMUIDisplayHelper.dpToPx(4), 0);
        return params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ret_uplant;
    }
}
