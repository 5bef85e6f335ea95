/*
 * Shows a plain comment row with avatar, author name, content and reply count, and opens the
 * comment detail screen when tapped. It follows the same order as the other item views: inflate,
 * bind the child views, then fill them per item. Each bind replaces the row's click listener, so a
 * reused row opens the comment it currently shows.
 */
package com.brirolin.pi.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.CommentDetailActivity;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.manager.GlideManager;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class CommentItemViewV2 extends  BindableFrameLayout<Comment> {

    /**
     * 作者信息
     */
    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.reply_count)
    TextView mReplyCountView;
    @BindView(R.id.content)
    TextView mContentView;

    /**
     * Context kept for image loading and for starting the detail screen.
     */
    private Context mContext;



    public CommentItemViewV2(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();

        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Runs after inflation so that the ids in item_comment_v2 exist.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final Comment data) {
        mContentView.setText(data.getContent());
        mUsernameView.setText(data.getUsername());
        GlideManager.loadAvatar(mContext,data.getAvatar(), mAvatarView);
        // A count of 0 shows only the label; any other count is put in front of it, so 12 gives
        // "12回复".
        mReplyCountView.setText(data.getReplyCount()!=0 ? data.getReplyCount() +"回复" :"回复");

        // The listener captures this bind's data, and a reused row gets a new listener on its next
        // bind.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDetailActivity.nav(mContext, data.getId(), data.getAccountId(),
                        data.getAvatar(), data.getUsername(), data.getContent());
            }
        });

    }



    @Override
    public int getLayoutId() {
        return R.layout.item_comment_v2;
    }
}
