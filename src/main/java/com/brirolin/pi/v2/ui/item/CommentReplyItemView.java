/*
 * Shows one comment reply as a list item. Once inflated, its fields are bound to child views. bind
 * then fills them from a CommentReply and reports taps to the list adapter as item action 36. A
 * reply type of 0 hides the quoted-reply box; any other value shows the quoted user's name and the
 * quoted content.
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

import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.CommentReply;
import com.brirolin.pi.v2.manager.GlideManager;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class CommentReplyItemView extends BindableFrameLayout<CommentReply> {
    @BindView(R.id.content)
    TextView mContentView;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.time)
    TextView mTimeView;
    @BindView(R.id.like_count)
    TextView mLikeCountView;
    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.reply_content_container)
    QMUILinearLayout mReplyContainer;
    @BindView(R.id.to_username)
    TextView mToUsername;
    @BindView(R.id.reply_content)
    TextView mReplyContentView;
    /**
     * Kept from construction so GlideManager can load the avatar during bind.
     */
    private Context mContext;

    public CommentReplyItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Full width, with height wrapping the content, whatever params the inflater gave.
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The fields are null until this runs, so bind would throw NullPointerException if it were
        // called before inflation finished.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(CommentReply data) {
        mContentView.setText(data.getContent());
        mUsernameView.setText(data.getUsername());
        mTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(data.getCreatedAt()));
        GlideManager.loadAvatar(mContext, data.getAvatar(), mAvatarView);
        // A zero count hides the counter; for example, 0 gives GONE and 3 shows "3".
        mLikeCountView.setVisibility(data.getLikeCount() == 0 ? View.GONE : View.VISIBLE);
        mLikeCountView.setText(String.valueOf(data.getLikeCount()));
        // Type 0 is a plain reply: the box is hidden and both texts are blanked, so a reused view
        // shows no quoted text left from an earlier item.
        mReplyContainer.setVisibility(data.getReplyType() == 0 ? View.GONE : View.VISIBLE);
        mToUsername.setText(data.getReplyType() == 0 ? "" : data.getToUsername());
        mReplyContentView.setText(data.getReplyType() == 0 ? "" : data.getReplyContent());

        // The listener is replaced on every bind so it carries the current CommentReply, not one
        // from an earlier bind.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 36: action code for a click on a comment reply
                notifyItemAction(36, data, CommentReplyItemView.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_reply;
    }
}
