/*
 * Shows a native express ad as a card in a list. Inflation sets the card margins and binds the two
 * containers. Each bind sizes the ad area, then moves the item's ad view into it unless it is
 * already there. An item without an ad view leaves the container untouched.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HomePlantAdItemView extends BindableFrameLayout<ILWithResult> {
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.ad_container)
    QMUIFrameLayout mAdContainer;

    private Context mContext;

    public HomePlantAdItemView(final Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Margins are 15dp at the sides and 10dp above and below. The card fills the parent's
        // width (-1) and wraps its content in height (-2).
        int verticalPadding = QMUIDisplayHelper.dpToPx(10);
        int horizontalPadding = QMUIDisplayHelper.dpToPx(15);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setLayoutParams(layoutParams);
        // Must run before bind, which reads both fields.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(ILWithResult item) {
        CommonUtils.setBodyRadiusAndShadow(mContainer);

        // The ad area spans the parent width and is three fifths of the screen width tall; a
        // 1080px screen gives 648px.
        layoutImageView(mAdContainer, 0, -1, ScreenUtils.getScreenWidth() * 3 / 5);

        NativeExpressADView adView = item.getAdView();
        // Returns before the container is made visible, so its visibility stays as the layout or
        // an earlier bind left it.
        if (adView == null) { return; }

        mAdContainer.setVisibility(View.VISIBLE);
        // When the same ad is already attached, rebinding the row skips re-adding and re-rendering
        // it.
        if (mAdContainer.getChildCount() > 0 && mAdContainer.getChildAt(0) == adView) {
            return;
        }
        if (mAdContainer.getChildCount() > 0) {
            mAdContainer.removeAllViews();
        }
        // A view can have only one parent, so the ad is detached from any other container before
        // it is added here.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        mAdContainer.setRadius(QMUIDisplayHelper.dpToPx(6));
        mAdContainer.addView(adView);
        adView.render();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_plant_ad;
    }

    /**
     * Replaces the view's layout params with a fixed size and equal dp margins on every side. In a
     * RelativeLayout parent, the view is placed below the view with id user_info_container.
     */
    public void layoutImageView(View imageView, int margin, int width, int height) {
        int marginDp = QMUIDisplayHelper.dpToPx(margin);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.setMargins(marginDp, marginDp, marginDp, marginDp);
        lp.addRule(RelativeLayout.BELOW, R.id.user_info_container);
        imageView.setLayoutParams(lp);
    }
}
