/*
 * Renders one plant tile that is either a real plant, with image and name, or a "more" tile. bind
 * chooses the mode from the plant id: the id -1 shows only the more label and opens
 * PlantListActivity, and any other id shows the image and name and opens PlantDetailActivity with
 * that id. onViewInflated binds the views before bind runs. Because a recycled view can switch
 * between the two kinds of tile, bind sets all three visibilities and the click listener on every
 * call.
 */
package com.brirolin.pi.v2.ui.item.plant;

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
import com.blankj.utilcode.util.g0;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.core.image.ImageLoader;
import com.brirolin.pi.core.view.ViewUtils;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.ui.activity.plant.PlantDetailActivity;
import com.brirolin.pi.v2.ui.activity.plant.PlantListActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HomeUPlantItemView extends BindableFrameLayout<UPlant> {

  @BindView(R.id.container) QMUIRelativeLayout mContainer;
  @BindView(R.id.image_view) ImageView mImageView;
  @BindView(R.id.name) TextView mNameView;
  @BindView(R.id.more_view) TextView mMoreView;

  /**
   * Kept so openPlantDetail can build its Intent.
   */
  private Context mContext;

  public HomeUPlantItemView(Context context) {
    super(context);
    this.mContext = context;
  }

  @Override public void onViewInflated() {
    super.onViewInflated();
    // Both dimensions wrap, so the tile's size follows the image size set in bind.
    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    ButterKnife.bind(this);
  }

  @Override public void bind(UPlant plant) {
    // The image size is applied on every bind, as computed by createImageLayoutParams.
    mImageView.setLayoutParams(createImageLayoutParams());

    ViewUtils.reset(mContainer);

    if (plant.getId() == -1) {
      // 查看更多
      mMoreView.setVisibility(View.VISIBLE);
      // INVISIBLE, not GONE, keeps the name and image taking up their space, so the more tile
      // stays the same size as a plant tile.
      mNameView.setVisibility(View.INVISIBLE);
      mImageView.setVisibility(View.INVISIBLE);

      setOnClickListener(v -> ActivityUtils.startActivity(PlantListActivity.class));
    } else {
      // GONE here, so the hidden label takes no room in a plant tile.
      mMoreView.setVisibility(View.GONE);
      mNameView.setVisibility(View.VISIBLE);
      mImageView.setVisibility(View.VISIBLE);

      mNameView.setText(plant.getName());
      ImageLoader.load(mContext, plant.getImage(), mImageView);

      setOnClickListener(view -> openPlantDetail(plant, view));
    }
  }

  private void openPlantDetail(UPlant plant, View view) {
    Intent intent = new Intent(mContext, PlantDetailActivity.class);
    // The detail screen gets only the id under this key, not the plant itself.
    intent.putExtra("extra_key_plant_id", plant.getId());
    ActivityUtils.startActivity(intent);
  }

  @Override public int getLayoutId() {
    return R.layout.item_home_uplant;
  }

  /**
   * Builds a square from g0.c() divided by four with integer division: for example, 1081 gives 270
   * pixels per side. Margins are 8 dp on the left, top and right, and none at the bottom.
   */
  private RelativeLayout.LayoutParams createImageLayoutParams() {
    int height = g0.c() / 4;
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height, height);
    int margin = QMUIDisplayHelper.dpToPx(8);
    layoutParams.setMargins(margin, margin, margin, 0);
    return layoutParams;
  }

}
