/*
 * Renders one tile in a grid of service entries from a HomeServerVo and decides what tapping it
 * opens. Inflation sizes the tile to a third of the screen width less 18dp and binds the view
 * fields. bind then either hands the ad container off through notifyItemAction for type 4, or sets
 * the icon, an optional background, the name and a click listener keyed on the item type. Remote
 * icon and background URL patterns come from ConfigManager and are used only when their flag is on
 * and the pattern is not blank.
 */
package com.brirolin.pi.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.quaronix.pzst.base.model.vo.HomeServerVo;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.ui.activity.CaptureActivity;
import com.brirolin.pi.ui.activity.CaptureRubbishActivity;
import com.brirolin.pi.ui.activity.CaptureTransActivity;
import com.brirolin.pi.ui.activity.idf.his.HistoryActivity;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.ui.activity.plant.PlantListActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HomeServerItemView extends BindableFrameLayout<HomeServerVo> {

    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.icon)
    ImageView mIconView;
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.ad_container)
    QMUIFrameLayout mAdContainer;
    @BindView(R.id.bg_view)
    ImageView mBgImageView;
    @BindView(R.id.mask_view)
    View mMaskView;

    /**
     * Context from the constructor; used for colors and resources, and as the launch context for
     * CaptureActivity.
     */
    private Context mContext;

    public HomeServerItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Tile height is one third of the screen width after 18dp is taken off, while the width
        // fills the parent. For example, 1080px at density 3 gives (1080 - 54) / 3 = 342px.
        int width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(18)) / 3;
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width));
        // Fills the @BindView fields, which bind needs to be non-null.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final HomeServerVo item) {
        final int type = item.getType();
        // Type 4 items only forward action 20 with the ad container to the adapter's listener and
        // then return. None of the icon, name or click setup below runs for them.
        if (type == 4) {
            notifyItemAction(20, item, mAdContainer);
            return;
        }

        boolean show = ConfigManager.me().isShowFestivalIcon();
        String iconUrl = ConfigManager.me().getValue("festivalIcon", "");
        // The remote pattern gets the item index through String.format, so it needs a matching
        // placeholder. Otherwise the index picks a local drawable and must lie within
        // SERVER_ICON_ARRAY's bounds.
        if (show && !StringUtils.isTrimEmpty(iconUrl)) {
            Glide.with(this).load(String.format(iconUrl, item.getIndex())).into(mIconView);
        } else {
            mIconView.setImageResource(Constant.SERVER_ICON_ARRAY[item.getIndex()]);
        }

        boolean showHomeItemBgIcon = ConfigManager.me().isShowHomeItemBgIcon();
        String homeItemBgIconUrl = ConfigManager.me().getValue("homeItemBgIcon", "");
        // Showing the background also shows the mask and turns the name white. The else branch
        // hides both and restores the theme's secondary text color, so a reused tile doesn't keep
        // the earlier look.
        if (showHomeItemBgIcon && !StringUtils.isTrimEmpty(homeItemBgIconUrl)) {
            mMaskView.setVisibility(View.VISIBLE);
            // Gives the background the same height as the tile computed in onViewInflated.
            mBgImageView.setLayoutParams(createBgImageViewLayoutParams());
            mBgImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(String.format(homeItemBgIconUrl, item.getIndex())).into(mBgImageView);
            mNameView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            mMaskView.setVisibility(View.GONE);
            mBgImageView.setVisibility(View.GONE);
            mNameView.setTextColor(QMUIResHelper.getAttrColor(mContext, R.attr.app_text_color_secondry));
        }

        boolean hideName = PreferenceManager.getBoolean("pref_hide_server_name", false);
        mNameView.setVisibility(hideName ? View.GONE : View.VISIBLE);
        mNameView.setText(item.getName());
        // Empties and hides the ad container, which a type 4 bind of this same view may have used.
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.GONE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens capture for this item's own index, and type 1 for the saved default
                // index (0 when unset). Types 2, 3, 5 and 6 open fixed screens, and any other type
                // does nothing.
                if (type == 0) {
                    CaptureActivity.nav(mContext, item.getIndex());
                } else if (type == 1) {
                    int index = PreferenceManager.getInt("pref_default_server_index", 0);
                    CaptureActivity.nav(mContext, index);
                } else if (type == 2) {
                    ActivityUtils.startActivity(HistoryActivity.class);
                } else if (type == 3) {
                    ActivityUtils.startActivity(PlantListActivity.class);
                } else if (type == 5) {
                    ActivityUtils.startActivity(CaptureRubbishActivity.class);
                } else if (type == 6) {
                    // Launched from the top activity rather than from mContext.
                    CaptureTransActivity.nav(ActivityUtils.getTopActivity());
                }
            }
        });
    }

    private RelativeLayout.LayoutParams createBgImageViewLayoutParams() {
        // Same formula as onViewInflated, e.g. 342px for a 1080px screen at density 3.
        int width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(18)) / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width);
        return params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_server;
    }
}
