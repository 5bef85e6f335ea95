/*
 * Shows one plant as a full-width row with a wide image and its name, and opens
 * PlantDetailActivity with the plant's id when tapped. The adapter library calls onViewInflated,
 * where ButterKnife fills the two fields, and then calls bind for each UPlant. bind sizes the
 * image, sets the name, loads the picture through GlideManager.loadCircle and replaces the click
 * listener.
 */
package com.brirolin.pi.v2.ui.item.plant;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.ui.activity.plant.PlantDetailActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class UPlantItemView extends BindableFrameLayout<UPlant> {

    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.image)
    ImageView mImageView;

    private Context mContext;

    public UPlantItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(UPlant data) {
        mImageView.setLayoutParams(createImageLayoutParams());
        mNameView.setText(data.getName());
        GlideManager.loadCircle(mContext, data.getImage(), mImageView);
        // The listener captures this bind's data, so after the view is reused a click opens the
        // newly bound plant.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PlantDetailActivity.class);
                intent.putExtra("extra_key_plant_id", data.getId());
                ActivityUtils.startActivity(intent);
            }
        });
    }

    private LinearLayout.LayoutParams createImageLayoutParams() {
        // Multiplying before dividing keeps precision. On a 1080 px wide screen the image is 540
        // by 3240 / 8 = 405 px, with 4 dp side margins and 8 dp on top.
        int screenWith = ScreenUtils.getScreenWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWith / 2,
                screenWith * 3 / 8);
        params.setMargins(QMUIDisplayHelper.dpToPx(4), QMUIDisplayHelper.dpToPx(8),
                QMUIDisplayHelper.dpToPx(4), 0);
        return params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_uplant;
    }
}
