/*
 * Shows one of the user's own identification records: a cover image, a status icon, a relative
 * creation time and an action button. Status 0 counts as identified. It picks the icon and the
 * button label, and decides whether the button opens the post or the best-result picker. Tapping
 * the row always opens the post, and a long press reports code 40.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.ui.activity.plant.identify.PostIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.SelectBestResultActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class MyILogItemView extends BindableFrameLayout<ILWithResult> {
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.iv_status)
    ImageView mStatusView;
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.btn_identify)
    QMUIRoundButton mBtnIdentify;
    @BindView(R.id.time)
    TextView mTimeView;

    private Context mContext;

    public MyILogItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(ILWithResult item) {
        // Layout params are rebuilt on each bind from the current screen width.
        mImageView.setLayoutParams(createImageLayoutParams());
        GlideManager.loadCircle(mContext, item.getCover(), mImageView);

        mStatusView.setImageResource(item.getStatus() == 0 ? R.drawable.ic_identifyed : R.drawable.ic_identifying);
        mTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getCreatedAt()));

        boolean identifyed = item.getStatus() == 0;
        // Like the icon above, the button label depends only on whether status is 0.
        mBtnIdentify.setText(identifyed ? "详情" : "选最佳结果");
        mBtnIdentify.setOnClickListener(view -> {
            // Only the button checks login. A logged-out user is sent to login, and nothing else
            // opens.
            if (!UserManager.me().isLogin()) {
                LoginActivity.nav();
                return;
            }
            if (identifyed) {
                PostIdentifyActivity.nav(mContext, item.getPostId());
            } else {
                SelectBestResultActivity.nav(mContext, item.getId());
            }
        });
        //整个item点击一样
        setOnClickListener(view -> PostIdentifyActivity.nav(mContext, item.getPostId()));
        // Returning true consumes the long press, so the row's click listener does not also fire.
        setOnLongClickListener(view -> {
            notifyItemAction(40, item, this);
            return true;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_identify_log;
    }

    /**
     * The image is half the screen width wide and three eighths of it tall, a 4:3 box; a 1080px
     * screen gives 540 by 405px. Margins are 4dp at the sides, 8dp on top and none below.
     */
    private RelativeLayout.LayoutParams createImageLayoutParams() {
        int fullWidth = ScreenUtils.getScreenWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(fullWidth / 2, 3 * fullWidth / 8);
        params.setMargins(QMUIDisplayHelper.dpToPx(4), QMUIDisplayHelper.dpToPx(8), QMUIDisplayHelper.dpToPx(4), 0);
        return params;
    }
}
