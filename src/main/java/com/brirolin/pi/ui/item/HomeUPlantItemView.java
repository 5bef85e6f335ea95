/*
 * Shows one plant card and routes taps to a destination. The card is either a real plant with a
 * circular image and name, which opens that plant's detail, or a "more" card with id -1, which
 * opens the full plant list. bind resets the visibility of the image, name and more label on every
 * call, so a reused view switches cleanly between the two forms. The image is sized to a quarter
 * of the screen width.
 */
package com.brirolin.pi.ui.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.brirolin.pi.v2.ui.activity.plant.PlantListActivity;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HomeUPlantItemView extends BindableFrameLayout<UPlant> {

    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.more_view)
    TextView mMoreView;

    private Context mContext;

    public HomeUPlantItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Wraps content, so the card's size follows the image size set in bind.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final UPlant plant) {
        // Image params and the container's radius and shadow are applied before the id check, so
        // both card forms get them.
        mImageView.setLayoutParams(createImageLayoutParams());
        CommonUtils.setBodyRadiusAndShadow(mContainer);

        // An id of -1 marks the "more" placeholder entry
        if (plant.getId() == -1) {
            mMoreView.setVisibility(View.VISIBLE);
            mNameView.setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE keeps the space of the image and name, so the more card
            // stays the size of a plant card.
            mImageView.setVisibility(View.INVISIBLE);
            setOnClickListener(v -> ActivityUtils.startActivity(PlantListActivity.class));
        } else {
            mMoreView.setVisibility(View.GONE);
            mNameView.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.VISIBLE);
            mNameView.setText(plant.getName());
            GlideManager.loadCircle(mContext, plant.getImage(), mImageView);
            setOnClickListener(v -> {
                Intent intent = new Intent(mContext, PlantDetailActivity.class);
                // PlantDetailActivity receives the plant id under this key; in this branch the id
                // is never -1.
                intent.putExtra("extra_key_plant_id", plant.getId());
                ActivityUtils.startActivity(intent);
            });
        }
    }

    private RelativeLayout.LayoutParams createImageLayoutParams() {
        // A square side of a quarter screen width, e.g. 1080px gives 270px. The left, top and
        // right margins are 8dp and the bottom margin is 0.
        int size = ScreenUtils.getScreenWidth() / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.setMargins(QMUIDisplayHelper.dpToPx(8), QMUIDisplayHelper.dpToPx(8),
                QMUIDisplayHelper.dpToPx(8), 0);
        return params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_uplant;
    }
}
