/*
 * Renders one Message as a list row. After inflation the row fills the parent's width and binds
 * its five child views. On each bind it fills the text, loads the avatar, toggles the badge and
 * replaces the click handler so a tap opens that message's detail screen. onViewInflated must run
 * before bind, since bind reads the fields that ButterKnife.bind sets.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.user.SystemMessageDetailActivity;
import com.brirolin.pi.v2.bean.dto.Message;
import com.brirolin.pi.v2.manager.GlideManager;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class SystemMessageItemView extends BindableFrameLayout<Message> {


    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.content)
    TextView mContentView;
    @BindView(R.id.time)
    TextView mTimeView;
    @BindView(R.id.badge)
    ImageView mBadgeView;

    /**
     * Kept from the constructor for the avatar load and the navigation in bind.
     */
    private Context mContext;

    public SystemMessageItemView(Context context) {
        super(context);

        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();

        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this);
    }

    @Override
    public void bind(final Message data) {
        mContentView.setText(data.getContent());
        mUsernameView.setText(data.getUsername());
        mTimeView.setText(data.getCreatedAt());
        GlideManager.loadAvatar(mContext, data.getAvatar(), mAvatarView);

        // The badge is visible only when getRead() returns exactly 1; any other value, such as 0
        // or 2, hides it.
        mBadgeView.setVisibility(data.getRead() == 1 ? View.VISIBLE : View.GONE);

        // A new listener replaces the previous one on every bind, so a recycled row opens the
        // message it currently shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemMessageDetailActivity.nav(mContext, data.getId(), data.getUsername());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_system_message;
    }
}
