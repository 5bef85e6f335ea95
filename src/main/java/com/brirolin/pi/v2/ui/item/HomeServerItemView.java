/*
 * Renders one tile of a home grid from a HomeServerItem and routes its click by the item's type.
 * onViewInflated must run before bind, because it fixes the tile height and fills the @BindView
 * fields that bind writes to. bind reads the festival icon and background settings from
 * AccountManager and the name flag from PrefUtil on every call, so a rebind picks up changed
 * settings. Ad items skip all of that and are handed, with their ad container, to the adapter's
 * action listener.
 */
package com.brirolin.pi.v2.ui.item;

import image.loader.core.ImageLoader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.j0;
import com.blankj.utilcode.util.m;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.i;
import com.brirolin.pi.R;
import com.brirolin.pi.core.constant.AppConstants;
import com.brirolin.pi.core.helper.AccountManager;
import com.brirolin.pi.core.helper.PrefUtil;
import com.brirolin.pi.core.model.item.HomeServerItem;
import com.brirolin.pi.v2.ui.activity.CaptureActivity;
import com.brirolin.pi.v2.ui.activity.CaptureRubbishActivity;
import com.brirolin.pi.v2.ui.activity.CaptureTransActivity;
import com.brirolin.pi.v2.ui.activity.history.HistoryActivity;
import com.brirolin.pi.v2.ui.activity.plant.PlantListActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HomeServerItemView extends BindableFrameLayout<HomeServerItem> {

    private Context           mContext;
    @BindView(R.id.name)
    TextView                  mNameView;
    @BindView(R.id.icon)
    ImageView                 mIconView;
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.ad_container)
    QMUIFrameLayout      mAdContainer;
    @BindView(R.id.bg_view)
    ImageView mBgImageView;
    @BindView(R.id.mask_view)
    View                  mMaskView;

    public HomeServerItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Uses the same height formula as onViewInflated so the background image matches the tile
     * height; e.g. if g0.c() returns 1080 and m.d(18f) returns 54, the height is (1080 - 54) / 3 =
     * 342, with integer division dropping any remainder.
     */
    private RelativeLayout.LayoutParams createBgImageViewLayoutParams() {
        int itemHeight = (g0.c() - m.d(18f)) / 3;
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // The tile height is set once here at inflation and bind never changes it;
        // ButterKnife.bind comes after super.onViewInflated(), and bind relies on the fields it
        // sets.
        int itemHeight = (g0.c() - m.d(18f)) / 3;
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(HomeServerItem item) {
        BaseItemViewHelper.setBackground(this);
        // type is final so the click listener below keeps the value read during this bind.
        final int type = item.getType();
        // 类型 4 为广告位
        if (type != 4) {
            // 是否启用了节日图标
            boolean isFestivalEnabled = AccountManager.getInstance().isFestivalIconEnabled();
            final String festivalIcon = AccountManager.getInstance().getString("festivalIcon", "");

            // The flag and a stored pattern that passes the j0.c check are both needed, otherwise
            // the bundled icon is used; the pattern is formatted with the item index, e.g. one
            // ending in "%d.png" with index 2 gives one ending in "2.png".
            if (isFestivalEnabled && !j0.c(festivalIcon)) {
                ImageLoader.with(this).load(String.format(festivalIcon, item.getIndex())).into(mIconView);
            } else {
                // item.getIndex() must lie within SERVER_ICONS, or this throws
                // ArrayIndexOutOfBoundsException.
                mIconView.setImageResource(AppConstants.SERVER_ICONS[item.getIndex()]);
            }

            // 是否启用了背景图标
            boolean isBgIconEnabled = AccountManager.getInstance().isHomeItemBgIconEnabled();
            final String bgIcon = AccountManager.getInstance().getString("homeItemBgIcon", "");
            // Same rule as the icon, with the pattern formatted by index; layout params are
            // applied again on each bind so the image height matches the tile.
            if (isBgIconEnabled && !j0.c(bgIcon)) {
                mMaskView.setVisibility(VISIBLE);
                mBgImageView.setLayoutParams(createBgImageViewLayoutParams());
                mBgImageView.setVisibility(VISIBLE);
                ImageLoader.with(this).load(String.format(bgIcon, item.getIndex())).into(mBgImageView);
                // 将字体颜色设为白色
                mNameView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                // Both views are hidden explicitly so that a reused view that showed a background
                // does not keep it.
                mMaskView.setVisibility(GONE);
                mBgImageView.setVisibility(GONE);
                // 将字体颜色设为主题的次要文字颜色
                mNameView.setTextColor(i.b(mContext, R.attr.colorSecondaryText));
            }

            // The preference stores a hide flag, so when no value is stored (default false) the
            // name is shown.
            boolean isNameVisible = !PrefUtil.getBoolean("pref_hide_server_name", false);
            mNameView.setVisibility(isNameVisible ? VISIBLE : GONE);
            mNameView.setText(item.getName());

            // A view rebound from an ad item to a normal item loses its ad content and hides the
            // container here.
            mAdContainer.removeAllViews();
            mAdContainer.setVisibility(GONE);

            // Each bind replaces the previous listener. Type 1 ignores the item's own index and
            // opens capture with the saved default index (0 if none is stored); type 4 never
            // reaches this, and any other unlisted type does nothing on click.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        CaptureActivity.start2(mContext, item.getIndex());
                    } else if (type == 1) {
                        int defaultServerIndex = PrefUtil.getInt("pref_default_server_index", 0);
                        CaptureActivity.start2(mContext, defaultServerIndex);
                    } else if (type == 2) {
                        ActivityUtils.startActivity(HistoryActivity.class);
                    } else if (type == 3) {
                        ActivityUtils.startActivity(PlantListActivity.class);
                    } else if (type == 5) {
                        ActivityUtils.startActivity(CaptureRubbishActivity.class);
                    } else if (type == 6) {
                        CaptureTransActivity.launch(ActivityUtils.g());
                    }
                }
            });
        } else {
            // The adapter's action listener gets code 20 and the ad container to fill; the icon,
            // background, name and click listener are left untouched on this path.
            notifyItemAction(20, item, mAdContainer);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_server;
    }
}
