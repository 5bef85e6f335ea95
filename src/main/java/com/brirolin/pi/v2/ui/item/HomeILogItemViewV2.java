/*
 * Shows one entry of a compact home identification feed, which is either a user's identification
 * log or a native express ad in the same ILWithResult. It works like HomeILogItemView, but it has
 * no card margins or shadow, its cover is three tenths of the screen width tall, and it shows no
 * result image. Tapping a log item anywhere reports action 39 to the adapter's listener. bind
 * chooses the branch by id, showAd attaches the ad, and layoutImageView sizes the cover or the ad
 * container.
 */
package com.brirolin.pi.v2.ui.item;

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
import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.FriendIdentifyLogListActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.ui.activity.plant.identify.DoIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.MyIdentifyLogListActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.SelectBestResultActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HomeILogItemViewV2 extends BindableFrameLayout<ILWithResult> {

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.avatar)
    ImageView mAvatarView;

    @BindView(R.id.iv_status)
    ImageView mStatusView;

    @BindView(R.id.username)
    TextView mUsernameView;

    @BindView(R.id.name)
    TextView mNameView;


    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;

    @BindView(R.id.btn_identify)
    QMUIRoundButton mBtnIdentify;


    // 显示广告相关参数
    @BindView(R.id.ad_container)
    QMUIFrameLayout mAdContainer;

    @BindView(R.id.ad_desc)
    TextView mAdDescView;

    @BindView(R.id.best_result_container)
    QMUIRelativeLayout mBestResultContainer;


    private Context mContext;

    public HomeILogItemViewV2(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Fills the parent's width with no margins and wraps its own height.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_identify_log_v2;
    }

    @Override
    public void bind(final ILWithResult item) {
        NativeExpressADView ad = item.getAdView();
        // A non-zero id marks a real log; an id of 0 with a null ad leaves the previous binding in
        // place.
        if (item.getId() != 0) {
            mAdContainer.setVisibility(GONE);
            mAdDescView.setVisibility(GONE);
            mImageView.setVisibility(VISIBLE);
            // The cover height is 3/10 of the screen width in integer pixels, e.g. 1080 * 3 / 10 =
            // 324.
            layoutImageView(mImageView, 0, -1,
                    ScreenUtils.getScreenWidth() * 3 / 10);
            GlideManager.load(mContext, item.getCover(), mImageView);
            GlideManager.loadAvatar(mContext, item.getAvatar(), mAvatarView);
            mUsernameView.setText(item.getUsername());
            mNameView.setText(item.getName());
            mBestResultContainer.setVisibility(item.getrId() == 0 ? GONE : VISIBLE);
            mStatusView.setVisibility(item.getStatus() == 0 ? GONE : VISIBLE);
            // The identify button appears only while no best result exists (rId 0), the opposite
            // of the best-result container.
            mBtnIdentify.setVisibility(item.getrId() == 0 ? VISIBLE : GONE);
            // Ownership is decided at bind time and captured in the listener; login state is read
            // at each click.
            boolean isMy = item.getAccountId() == UserManager.me().getId();
            mBtnIdentify.setText(isMy ? "选最佳结果" : "我来鉴别");
            mBtnIdentify.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to login first.
                    if (!UserManager.me().isLogin()) {
                        LoginActivity.nav();
                    } else {
                        if (isMy) {
                            SelectBestResultActivity.nav(mContext, item.getId());
                        } else {
                            DoIdentifyActivity.nav(mContext, item.getId());
                        }
                    }
                }
            });
            mAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the user's own list or the author's list, comparing account ids at
                    // click time.
                    if (UserManager.me().getId() == item.getAccountId()) {
                        ActivityUtils.startActivity(MyIdentifyLogListActivity.class);
                    } else {
                        FriendIdentifyLogListActivity.nav(mContext, item.getAccountId(), item.getUsername());
                    }
                }
            });
            mUsernameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.me().getId() == item.getAccountId()) {
                        ActivityUtils.startActivity(MyIdentifyLogListActivity.class);
                    } else {
                        FriendIdentifyLogListActivity.nav(mContext, item.getAccountId(), item.getUsername());
                    }
                }
            });
            // Tapping the card outside the inner clickable views reports action 39 with this item
            // to whatever listener the adapter registered.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemAction(39, item, HomeILogItemViewV2.this);
                }
            });
        } else if (ad != null) {
            // The ad branch resets the log branch's state, including clearing the whole-item click
            // so an ad tap does not report action 39.
            mImageView.setVisibility(GONE);
            mAdContainer.setVisibility(VISIBLE);
            mBestResultContainer.setVisibility(GONE);
            mBtnIdentify.setVisibility(GONE);
            mAdDescView.setVisibility(VISIBLE);
            mAvatarView.setImageResource(R.mipmap.ic_launcher_round);
            setOnClickListener(null);
            mAvatarView.setOnClickListener(null);
            mUsernameView.setOnClickListener(null);
            layoutImageView(mAdContainer, 0, -1, ScreenUtils
                    .getScreenWidth() * 3 / 10);
            showAd(ad);
            // The ad title takes the username slot; the description goes to the ad text view.
            String username = ad.getBoundData().getTitle();
            String content = ad.getBoundData().getDesc();
            mUsernameView.setText(username);
            mAdDescView.setText(content);
        }

    }

    /**
     * Moves the ad into the ad container and renders it, skipping the work when it is already that
     * container's first child.
     */
    private void showAd(NativeExpressADView ad) {
        mAdContainer.setVisibility(VISIBLE);

        if (mAdContainer.getChildCount() > 0 && mAdContainer.getChildAt(0) == ad) {
            return;
        }

        // Any older ad is removed so only this one remains.
        if (mAdContainer.getChildCount() > 0) {
            mAdContainer.removeAllViews();
        }

        // 先从原父容器中移除广告视图，再添加并渲染
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        // Rounds the container corners to 6 dp before the ad is added.
        mAdContainer.setRadius(QMUIDisplayHelper.dpToPx(6));
        mAdContainer.addView(ad);
        ad.render();
    }

    /**
     * Applies RelativeLayout params of the given pixel size, placed below the user info block,
     * with the padding in dp as a margin on all sides. A width of -1 means MATCH_PARENT, and the
     * params take effect only inside a RelativeLayout parent.
     */
    public void layoutImageView(View view, int padding, int width, int height) {
        int dpV = QMUIDisplayHelper.dpToPx(padding);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(dpV, dpV, dpV,
                dpV);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.user_info_container);
        view.setLayoutParams(layoutParams);
    }
}
