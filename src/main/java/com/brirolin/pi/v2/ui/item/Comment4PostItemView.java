/*
 * Renders one Comment4Post as a list row with a cover image, title, content, author, time and
 * reply count, all filled in bind() from the item. The adapter inflates getLayoutId(), then calls
 * onViewInflated(), which sizes the row and binds the fields through ButterKnife; bind() then runs
 * for each item shown. Clicks split three ways: the cover and the title open the post identify
 * screen for topic type 0 only, and a tap anywhere else on the row opens the comment detail screen
 * with the comment's id, author and text.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.m0;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.d_2;
import com.brirolin.pi.R;
import com.brirolin.pi.common.helper.ImageLoader;
import com.brirolin.pi.common.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.Comment4Post;
import com.brirolin.pi.v2.ui.activity.CommentDetailActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.PostIdentifyActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class Comment4PostItemView extends BindableFrameLayout<Comment4Post> {
    private Context mContext;
    @BindView(R.id.layout) QMUIRelativeLayout mContainer;
    @BindView(R.id.title) TextView mTitleView;
    @BindView(R.id.content) TextView mContentView;
    @BindView(R.id.username) TextView mUsernameView;
    @BindView(R.id.time) TextView mTimeView;
    @BindView(R.id.reply_count) TextView mReplyCountView;
    @BindView(R.id.avatar) ImageView mAvatarView;
    @BindView(R.id.cover) ImageView mCoverView;


    public Comment4PostItemView(Context context){
        super(context);
        mContext = context;
    }

    /**
     * Starts PostIdentifyActivity only when the topic type is 0. For any other type the cover's
     * own listener still takes the tap, so nothing opens and the tap does not fall through to the
     * row's comment-detail listener.
     */
    private void openPostIdentify(Comment4Post item, View v) {
        if (item.getTopicType() == 0)
            PostIdentifyActivity.start(mContext, item.getTopicId());
    }

    private void openPostIdentifyFromTitle(Comment4Post item, View v) {
        if (item.getTopicType() == 0)
            PostIdentifyActivity.start(mContext, item.getTopicId());
    }

    private void openCommentDetail(Comment4Post item, View v) {
        CommentDetailActivity.launch(mContext, item.getId(), item.getAccountId(), item.getAvatar(), item.getUsername(), item.getContent());
    }

    /**
     * Makes the cover a square with a side of a third of d_2.j(mContext), pinned to the
     * container's right edge. It is rebuilt on each bind and replaces any earlier params.
     */
    private void layoutCoverView() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(d_2.j(mContext) / 3, d_2.j(mContext) / 3);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mCoverView.setLayoutParams(lp);
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Comment4Post item) {
        BaseItemViewHelper.setBackground(mContainer);

        // The container's height plus its bottom margin equals the cover's side. If d_2.j returned
        // 900 and d_2.c(3) returned 9, the container would be 291 tall with a margin of 9, 300 in
        // all, matching the 300-square cover.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, d_2.j(mContext) / 3 - d_2.c(3));
        flp.setMargins(0, 0, 0, d_2.c(3));
        mContainer.setLayoutParams(flp);

        ViewUtils.setRipple(mContainer);
        layoutCoverView();

        ImageLoader.loadImage(mContext, item.getCover(), mCoverView);

        mTitleView.setText(item.getTitle());
        mContentView.setText(item.getContent());
        mUsernameView.setText(item.getUsername());
        mTimeView.setText(m0.e(item.getCreatedAt()));
        ImageLoader.loadAvatar(mContext, item.getAvatar(), mAvatarView);
        // A count of 5 shows "5" followed by the suffix, while a count of 0 shows the suffix
        // alone.
        mReplyCountView.setText(item.getReplyCount() != 0 ? item.getReplyCount() + "回复" : "回复");

        mCoverView.setOnClickListener(v -> {
            openPostIdentify(item, v);
        });


        mTitleView.setOnClickListener(v -> {
            openPostIdentifyFromTitle(item, v);
        });

        // Each bind replaces all three listeners, so a reused view never opens the item it showed
        // before.
        setOnClickListener(v -> {
            openCommentDetail(item, v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_4_post;
    }
}
