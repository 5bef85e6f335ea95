/*
 * Shows a home card for an identification log: a wide cover, a mask over its right side, the
 * author, and a button whose action depends on who is viewing. Card margins are fixed once after
 * inflation; bind sizes the image and mask from the screen width, loads the images and sets
 * listeners for each item. The button lets the log's owner pick the best result or lets anyone
 * else submit an identification, asking for login first. Tapping the avatar or the name opens
 * either the viewer's own log list or the author's.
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
import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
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

public class HomeIdentifyingLogItemView extends BindableFrameLayout<ILWithResult> {

    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;

    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.mask_view)
    View mMaskView;
    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.username)
    TextView mUsernameView;

    @BindView(R.id.btn_identify)
    QMUIRoundButton mBtnIdentify;


    private Context mContext;

    public HomeIdentifyingLogItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // At density 3 these give 15px above and below and 30px at each side.
        int verticalMargin = QMUIDisplayHelper.dpToPx(5);
        int horizontalMargin = QMUIDisplayHelper.dpToPx(10);
        layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin,verticalMargin);
        setLayoutParams(layoutParams);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final ILWithResult item) {
        // Applied on every bind, so a reused card keeps its rounded, shadowed look.
        CommonUtils.setBodyRadiusAndShadow(mContainer);
        mImageView.setVisibility(VISIBLE);
        layoutImageView();
        layoutMaskView();
        GlideManager.load(mContext ,item.getCover(), mImageView);
        GlideManager.loadAvatar(mContext ,item.getAvatar(), mAvatarView);
        mUsernameView.setText(item.getUsername());

        // The button shows only while rId is 0; any other value hides it.
        mBtnIdentify.setVisibility(item.getrId() != 0 ? GONE : VISIBLE);
        // Decided once at bind time and captured by the listener below, so a change of current
        // user only takes effect on the next bind.
        boolean isMy = item.getAccountId() == UserManager.me().getId();
        mBtnIdentify.setText(isMy ? "选最佳结果" : "我来鉴别");
        mBtnIdentify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to login, and nothing else happens on this tap.
                if(!UserManager.me().isLogin()){
                    LoginActivity.nav();
                    return;
                }
                if(isMy){
                    SelectBestResultActivity.nav(mContext ,item.getId());
                }else{
                    DoIdentifyActivity.nav(mContext, item.getId());
                }
            }
        });
        mAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here ownership is checked at tap time against the current user, unlike for the
                // button.
                if(UserManager.me().getId() == item.getAccountId() ){
                    ActivityUtils.startActivity(MyIdentifyLogListActivity.class);
                }else{
                    FriendIdentifyLogListActivity.nav(mContext, item.getAccountId(), item.getUsername());
                }
            }
        });
        // Same navigation as the avatar, so both open the same list.
        mUsernameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserManager.me().getId() == item.getAccountId() ){
                    ActivityUtils.startActivity(MyIdentifyLogListActivity.class);
                }else{
                    FriendIdentifyLogListActivity.nav(mContext, item.getAccountId(), item.getUsername());
                }
            }
        });
    }

    /**
     * Full width, with a height of 3/8 of the screen width, so 1080px gives 405px. The multiply
     * runs before the integer divide, because 3/8 alone would be 0.
     */
    public void layoutImageView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth()*3/8);
        mImageView.setLayoutParams(layoutParams);
    }

    /**
     * Half the screen wide and as tall as the image, pinned to the right so it lies over the
     * image's right side; -1 is RelativeLayout.TRUE.
     */
    public void layoutMaskView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.getScreenWidth()/2,ScreenUtils.getScreenWidth()*3/8);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        mMaskView.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_identifying_log;
    }
}
