/*
 * Renders one identify log as a card with a cover image, a mask view pinned to the right, the
 * poster's avatar and name, and an action button. The button is hidden once the log has a result
 * id. Its label and target depend on whether the current user posted the log, and it sends
 * logged-out users to login. Tapping the avatar or the name opens the current user's own log list
 * when they are the poster, and the poster's list otherwise. onViewInflated() sets the margins and
 * binds the fields before bind() fills them.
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
import com.blankj.utilcode.util.g0;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.d_2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;
import com.brirolin.pi.common.helper.ImageLoader;
import com.brirolin.pi.common.helper.UserManager;
import com.brirolin.pi.common.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.ui.activity.FriendIdentifyLogListActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.DoIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.MyIdentifyLogListActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.SelectBestResultActivity;
import com.brirolin.pi.v2.ui.activity.user.LoginActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HomeIdentifyingLogItemView extends BindableFrameLayout<ILWithResult> {
    private Context mContext;
    @BindView(R.id.image_view) ImageView mImageView;
    @BindView(R.id.avatar) ImageView mAvatarView;
    @BindView(R.id.username) TextView mUsernameView;
    @BindView(R.id.container) QMUIRelativeLayout mContainer;
    @BindView(R.id.btn_identify) QMUIRoundButton mBtnIdentify;
    @BindView(R.id.mask_view) View mMaskView;


    public HomeIdentifyingLogItemView(Context context){
        super(context);
        mContext = context;
    }

    /**
     * The cover is full width and three eighths of g0.c() tall. With g0.c() at 800 that is 300.
     */
    public void layoutImageView() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, g0.c() * 3 / 8);
        mImageView.setLayoutParams(lp);
    }

    /**
     * The mask is as tall as the cover, half of g0.c() wide, and pinned right. With g0.c() at 800
     * it is 400 by 300.
     */
    public void layoutMaskView() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(g0.c() / 2, g0.c() * 3 / 8);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mMaskView.setLayoutParams(lp);
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Outer margins are d_2.c(10) left and right and d_2.c(5) top and bottom. They are set
        // once at inflation, not on every bind.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int vMargin = d_2.c(5);
        int hMargin = d_2.c(10);
        lp.setMargins(hMargin, vMargin, hMargin, vMargin);

        setLayoutParams(lp);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final ILWithResult item) {
        BaseItemViewHelper.setBackground(mContainer);
        ViewUtils.setRipple(mContainer);

        // Forced visible on each bind, whatever state earlier use left it in.
        mImageView.setVisibility(VISIBLE);
        layoutImageView();
        layoutMaskView();

        ImageLoader.loadImage(mContext, item.getCover(), mImageView);
        ImageLoader.loadAvatar(mContext, item.getAvatar(), mAvatarView);
        mUsernameView.setText(item.getUsername());

        // The button is only shown while no result has been chosen yet
        mBtnIdentify.setVisibility(item.getrId() != 0 ? GONE : VISIBLE);
        // The poster picks the best result; everyone else submits an identification
        boolean isMy = item.getAccountId() == UserManager.getInstance().getUserId();
        mBtnIdentify.setText(isMy ? "选最佳结果" : "我来鉴别");
        mBtnIdentify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on each tap, not at bind, and a logged-out user goes to login
                // with neither identify screen opened. isMy, by contrast, keeps the value computed
                // when the row was bound.
                if (!UserManager.getInstance().isLogin()) {
                    LoginActivity.start();
                } else {
                    if (isMy) {
                        SelectBestResultActivity.start(mContext, item.getId());
                    } else {
                        DoIdentifyActivity.start(mContext, item.getId());
                    }
                }
            }
        });

        // The ownership test runs at tap time. If the poster is the current user,
        // MyIdentifyLogListActivity starts with no extras; otherwise the friend list opens with
        // the poster's account id and username.
        mAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().getUserId() == item.getAccountId()) {
                    ActivityUtils.startActivity(MyIdentifyLogListActivity.class);
                } else {
                    FriendIdentifyLogListActivity.start(mContext, item.getAccountId(), item.getUsername());
                }
            }
        });
        // Uses the same rule as the avatar, so either part of the author line leads to the same
        // list.
        mUsernameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().getUserId() == item.getAccountId()) {
                    ActivityUtils.startActivity(MyIdentifyLogListActivity.class);
                } else {
                    FriendIdentifyLogListActivity.start(mContext, item.getAccountId(), item.getUsername());
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_identifying_log;
    }
}
