/*
 * Shows one entry of the home identification feed, which is either a user's identification log or
 * a native express ad carried in the same ILWithResult. Inflation sets the card margins and binds
 * the views. bind picks a branch by the item's id and resets visibility, texts and listeners, so a
 * recycled view from the other branch is corrected. showAd moves an ad into the ad container, and
 * layoutImageView sizes both the cover and the ad container.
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
import com.blankj.utilcode.util.StringUtils;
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
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HomeILogItemView extends BindableFrameLayout<ILWithResult> {
    @BindView(R.id.ad_container)
    QMUIFrameLayout mAdContainer;

    @BindView(R.id.ad_desc)
    TextView mAdDescView;

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.result_image)
    ImageView mResultImageView;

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

    /**
     * Shown only when the log already has a best result, that is a non-zero rId.
     */
    @BindView(R.id.best_result_container)
    QMUIRelativeLayout mBestResultContainer;


    private Context mContext;

    public HomeILogItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are 15 dp left and right and 10 dp top and bottom, converted to pixels for the
        // current screen density.
        int spaceV = QMUIDisplayHelper.dpToPx(10);
        int spaceH = QMUIDisplayHelper.dpToPx(15);
        layoutParams.setMargins(spaceH, spaceV, spaceH, spaceV);
        setLayoutParams(layoutParams);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_identify_log;
    }

    @Override
    public void bind(final ILWithResult item) {
        CommonUtils.setBodyRadiusAndShadow(mContainer);
        NativeExpressADView ad = item.getAdView();
        // A non-zero id means a real log; an id of 0 with no ad leaves the view as it was last
        // bound.
        if (item.getId() != 0) {
            mAdContainer.setVisibility(GONE);
            mAdDescView.setVisibility(GONE);
            mImageView.setVisibility(VISIBLE);
            // The cover fills the width and is three fifths of the screen width tall, e.g. 1080 *
            // 3 / 5 = 648 px.
            layoutImageView(mImageView, 0, -1,
                    ScreenUtils.getScreenWidth() * 3 / 5);
            GlideManager.load(mContext, item.getCover(), mImageView);
            GlideManager.loadAvatar(mContext, item.getAvatar(), mAvatarView);
            mUsernameView.setText(item.getUsername());
            mNameView.setText(item.getName());
            GlideManager.load(mContext, item.getImage(), mResultImageView);
            // The result image is hidden when its URL is blank, though the load is still requested
            // first.
            mResultImageView.setVisibility(StringUtils.isTrimEmpty(item.getImage()) ? GONE : VISIBLE);
            mBestResultContainer.setVisibility(item.getrId() == 0 ? GONE : VISIBLE);
            mStatusView.setVisibility(item.getStatus() == 0 ? GONE : VISIBLE);

            // Exactly one of the best-result container and the identify button is visible, and
            // both depend on whether rId is 0.
            mBtnIdentify.setVisibility(item.getrId() == 0 ? VISIBLE : GONE);
            // Ownership is fixed when the item is bound and captured by the button listener, while
            // login is checked at click time.
            boolean isMy = item.getAccountId() == UserManager.me().getId();
            mBtnIdentify.setText(isMy ? "选最佳结果" : "我来鉴别");
            mBtnIdentify.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users go to login instead of either identify screen.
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
                    // Own logs open the personal list; other users' logs open that user's list,
                    // passing their account id and username.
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
        } else if (ad != null) {
            // The ad branch undoes what the log branch set. It hides the log parts, shows the
            // launcher icon as the avatar, and drops the avatar and username listeners a recycled
            // view may still carry.
            mImageView.setVisibility(GONE);
            mAdContainer.setVisibility(VISIBLE);
            mBestResultContainer.setVisibility(GONE);
            mBtnIdentify.setVisibility(GONE);
            mAdDescView.setVisibility(VISIBLE);
            mAvatarView.setImageResource(R.mipmap.ic_launcher_round);
            mAvatarView.setOnClickListener(null);
            mUsernameView.setOnClickListener(null);
            layoutImageView(mAdContainer, 0, -1, ScreenUtils
                    .getScreenWidth() * 3 / 5);
            showAd(ad);
            // The ad title goes in the username slot and the ad description in the ad text view.
            String username = ad.getBoundData().getTitle();
            String content = ad.getBoundData().getDesc();
            mUsernameView.setText(username);
            mAdDescView.setText(content);
        }
    }

    /**
     * Puts the ad view into the ad container and renders it, unless it is already there.
     */
    private void showAd(NativeExpressADView ad) {
        mAdContainer.setVisibility(VISIBLE);

        // When the same ad is already the first child, returning avoids removing and rendering it
        // again on rebind.
        if (mAdContainer.getChildCount() > 0 && mAdContainer.getChildAt(0) == ad) {
            return;
        }

        // Drops any earlier ad so the container holds one child.
        if (mAdContainer.getChildCount() > 0) {
            mAdContainer.removeAllViews();
        }

        // 先从原父容器中移除广告视图，再添加并渲染
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        mAdContainer.setRadius(QMUIDisplayHelper.dpToPx(6));
        mAdContainer.addView(ad);
        ad.render();
    }

    /**
     * Builds RelativeLayout params of the given pixel width and height and places the view below
     * the user info block. The padding, in dp, is applied as an equal margin on all sides, and a
     * width of -1 is MATCH_PARENT.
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
