/*
 * Displays one identification log entry from an ILWithResult: a circular cover image, a status
 * icon, a relative time and a details button. The button and the whole item both open
 * PostIdentifyActivity with the entry's post id, so either tap leads to the same screen. The image
 * size is worked out from the screen width on every bind.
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

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.ui.activity.plant.identify.PostIdentifyActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class FriendILogItemView extends BindableFrameLayout<ILWithResult> {
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.iv_status)
    ImageView mStatusView;
    @BindView(R.id.time)
    TextView mTimeView;
    @BindView(R.id.btn_identify)
    QMUIRoundButton mBtnIdentify;
    private Context mContext;

    public FriendILogItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Full width, with height wrapping the content.
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this);
    }

    @Override
    public void bind(ILWithResult item) {
        // The params are rebuilt on each bind and are RelativeLayout params, so the image's parent
        // must be a RelativeLayout.
        mImageView.setLayoutParams(createImageLayoutParams());

        GlideManager.loadCircle(mContext, item.getCover(), mImageView);
        // Status 0 shows the identified icon; any other value shows the in-progress icon.
        mStatusView.setImageResource(item.getStatus() == 0 ? R.drawable.ic_identifyed : R.drawable.ic_identifying);
        mTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getCreatedAt()));
        // A fixed label ("details"), set on every bind.
        mBtnIdentify.setText("详情");
        mBtnIdentify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PostIdentifyActivity.nav(mContext, item.getPostId());
            }
        });

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PostIdentifyActivity.nav(mContext, item.getPostId());
            }
        });
    }

    private RelativeLayout.LayoutParams createImageLayoutParams() {
        int screenWidth = ScreenUtils.getScreenWidth();
        // The image is half the screen wide and three eighths tall, a 4:3 box. For example, a
        // 1080px screen gives 540 by 1080*3/8 = 405 px, using integer division.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth * 3 / 8);
        // The margins are 4dp on the left and right and 8dp on top, with none below.
        lp.setMargins(QMUIDisplayHelper.dpToPx(4), QMUIDisplayHelper.dpToPx(8), QMUIDisplayHelper.dpToPx(4), 0);

        return lp;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_friend_identify_log;
    }
}
