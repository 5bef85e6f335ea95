/*
 * Shows one Comment as a plain row with its content, author, avatar and reply count, and opens the
 * comment detail screen when the row is tapped. onViewInflated() makes the row full width with
 * wrapped height and binds the fields, and bind() then fills them from each item.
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
import com.brirolin.pi.common.helper.ImageLoader;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.ui.activity.CommentDetailActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class CommentItemViewV2 extends BindableFrameLayout<Comment> {
    private Context mContext;
    @BindView(R.id.content) TextView mContentView;
    @BindView(R.id.username) TextView mUsernameView;
    @BindView(R.id.reply_count) TextView mReplyCountView;
    @BindView(R.id.avatar) ImageView mAvatarView;


    public CommentItemViewV2(Context context){
        super(context);
        mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Comment data) {
        // The background goes on the row itself, because this class binds no separate container
        // view.
        BaseItemViewHelper.setBackground(this);
        mContentView.setText(data.getContent());
        mUsernameView.setText(data.getUsername());
        ImageLoader.loadAvatar(mContext, data.getAvatar(), mAvatarView);

        // Three replies show "3" plus the suffix, while zero shows only the suffix.
        mReplyCountView.setText(data.getReplyCount() != 0 ? data.getReplyCount() + "回复" : "回复");

        // The listener is replaced on every bind, and it captures data, so a tap always uses the
        // item bound last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDetailActivity.launch(mContext, data.getId(), data.getAccountId(), data.getAvatar(), data.getUsername(), data.getContent());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_v2;
    }
}
