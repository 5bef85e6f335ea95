/*
 * Shows one comment on a post as a list row: a card whose height follows the screen width, a
 * square cover pinned to the right, the post title, the comment text, the author, a relative time
 * and a reply count. The adapter inflates the layout named by getLayoutId. onViewInflated then
 * sets the row's own params and binds the child views, and bind fills them for each item. Because
 * bind runs again when a row is reused, it rebuilds the layout params and replaces all click
 * listeners every time, so no state from an earlier item survives.
 */
package com.brirolin.pi.ui.item;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.CommentDetailActivity;
import com.brirolin.pi.v2.bean.dto.Comment4Post;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.ui.activity.plant.identify.PostIdentifyActivity;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class Comment4PostItemView extends BindableFrameLayout<Comment4Post> {

    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.reply_count)
    TextView mReplyCountView;
    @BindView(R.id.cover)
    ImageView mCoverView;
    @BindView(R.id.content)
    TextView mContentView;
    @BindView(R.id.time)
    TextView mTimeView;

    @BindView(R.id.layout)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.title)
    TextView mTitleView;

    /**
     * Context from the constructor, used for screen measurements, image loading and starting
     * screens.
     */
    private Context mContext;
    public Comment4PostItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();

        // LinearLayout params, so the row fills the parent's width and wraps its height.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Must follow inflation, since the lookups fail if a bound id is missing from the layout.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Comment4Post data) {
        // The pixel value scales with density: at density 3, 3dp gives 9px.
        int margin = QMUIDisplayHelper.dpToPx(3);
        // Card height is a third of the screen width minus the margin: a 1080px-wide screen at
        // density 3 gives 360 - 9 = 351px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (QMUIDisplayHelper.getScreenWidth(mContext)/3 - margin));
        // Only a bottom gap is set, so in that example rows stack 9px apart.
        layoutParams.setMargins(0,0,0,margin);
        mContainer.setLayoutParams(layoutParams);
        CommonUtils.setBodyRadiusAndShadow(mContainer);

        layoutCoverView();
        GlideManager.load(mContext ,data.getCover(), mCoverView);

        mTitleView.setText(data.getTitle());
        mContentView.setText(data.getContent());
        mUsernameView.setText(data.getUsername());
        // The creation time is shown as a span relative to now rather than as an absolute date.
        mTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(data.getCreatedAt()));
        GlideManager.loadAvatar(mContext ,data.getAvatar(), mAvatarView);
        // A zero count shows just the label; any other count is put in front of it, so 5 becomes
        // "5回复".
        mReplyCountView.setText(data.getReplyCount()!=0 ? data.getReplyCount() +"回复" :"回复");

        // Cover and title open the post only for topic type 0; for any other type the tap does
        // nothing. Because these children have their own listeners, the tap does not fall through
        // to the row's listener.
        mCoverView.setOnClickListener(v -> {
            if(data.getTopicType() == 0){
                PostIdentifyActivity.nav(mContext, data.getTopicId());
            }
        });
        mTitleView.setOnClickListener(v -> {
            if(data.getTopicType() == 0){
                PostIdentifyActivity.nav(mContext, data.getTopicId());
            }
        });
        // A tap anywhere else on the row opens the comment detail, passing the author fields so
        // that screen has them up front.
        setOnClickListener(v ->
            CommentDetailActivity.nav(mContext, data.getId(), data.getAccountId(),
                    data.getAvatar(), data.getUsername(), data.getContent())
        );

    }

    /**
     * The cover is a square a third of the screen wide (360px on a 1080px screen), aligned to the
     * right edge; -1 is RelativeLayout.TRUE.
     */
    private void layoutCoverView(){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (QMUIDisplayHelper.getScreenWidth(mContext)/3),
                QMUIDisplayHelper.getScreenWidth(mContext)/3);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        mCoverView.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_4_post;
    }
}
