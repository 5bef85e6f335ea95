/*
 * A list row that shows one Comment: the author's avatar and name, the content, the time relative
 * to now, a reply count and a like count. Unlike the other rows, it sizes itself with LinearLayout
 * params at full width and wrapped height before ButterKnife injects its views. Tapping the row
 * opens the comment detail screen with the comment's id, account id, avatar, username and content.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.CommentDetailActivity;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.manager.GlideManager;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class CommentItemView extends BindableFrameLayout<Comment>{

    private Context mContext;

    @BindView(R.id.avatar)
    ImageView mAvatarView;

    @BindView(R.id.username)
    TextView mUsernameView;

    @BindView(R.id.content)
    TextView mContentView;

    @BindView(R.id.time)
    TextView mTimeView;

    @BindView(R.id.reply_count)
    TextView mReplyCountView;

    @BindView(R.id.like_count)
    TextView mLikeCountView;

    public CommentItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // The params class must suit the container the row is added to.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment;
    }

    @Override
    public void bind(final Comment data) {
        mContentView.setText(data.getContent());
        mUsernameView.setText(data.getUsername());
        // The creation time is rendered as a span relative to the current time, so the same
        // comment shows different text depending on when it is bound.
        mTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(data.getCreatedAt()));
        GlideManager.loadAvatar(mContext, data.getAvatar(), mAvatarView);
        // A count of 3 shows "3回复", and a count of 0 shows only "回复".
        mReplyCountView.setText(data.getReplyCount() != 0 ? data.getReplyCount() + "回复" : "回复");
        // A like count of zero hides the view. The number is still written on the next line, so a
        // reused row keeps consistent text.
        mLikeCountView.setVisibility(data.getLikeCount() == 0 ? View.GONE : View.VISIBLE);
        mLikeCountView.setText(String.valueOf(data.getLikeCount()));
        // Replaced on each bind, so the detail screen always opens for the comment most recently
        // bound here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDetailActivity.nav(mContext, data.getId(), data.getAccountId(), data.getAvatar(), data.getUsername(), data.getContent());
            }
        });
    }

}
