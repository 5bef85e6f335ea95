/*
 * Shows one comment and a paged list of its replies in a bottom sheet, and sends reply actions to
 * CommentReplyActivity, or to LoginActivity when no user is logged in. init reads the comment
 * either from a data URI's query (mType 2, ids only) or from the extras written by nav (mType 1,
 * with content and author known up front). initView draws what is already known, and initData asks
 * CommentDetailPresenter for the detail and the first page of replies. The presenter answers
 * through onLoadDetail and onLoadReplys, which share mPage and isLastPage with the load-more
 * listener. A reply posted through onActivityResult reloads the list from page one.
 */
package com.brirolin.pi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.CommentReply;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.CommentDetailPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.CommentReplyItemView;
import com.brirolin.pi.v2.ui.view.CommentDetailView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.List;

public class CommentDetailActivity extends BaseActivity implements CommentDetailView, ViewEventListener {

    /**
     * nav writes these keys and init reads them back, so both sides must use the same constants.
     */
    public static final String EXTRA_KEY_COMMENT_ID        = "extra_key_comment_id";
    public static final String EXTRA_KEY_COMMENT_ACCOUNT_ID = "extra_key_comment_account_id";
    public static final String EXTRA_KEY_COMMENT_ACCOUNT_AVATAR = "extra_key_comment_account_avatar";
    public static final String EXTRA_KEY_COMMENT_ACCOUNT_USERNAME = "extra_key_comment_account_username";
    public static final String EXTRA_KEY_COMMENT_CONTENT = "extra_key_comment_content";

    @BindView(R.id.body_container) QMUIRelativeLayout mBodyContainer;
    @BindView(R.id.comment_container) QMUIRelativeLayout mCommentContainer;
    @BindView(R.id.detail_container) QMUIRelativeLayout mDetailContainer;
    @BindView(R.id.comment) TextView mCommentView;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view) TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_container) QMUIRelativeLayout mEmptyContainer;

    @BindView(R.id.content) TextView mContentView;
    @BindView(R.id.username) TextView mUsernameView;
    @BindView(R.id.time) TextView mTimeView;
    @BindView(R.id.like_count) TextView mLikeCountView;
    @BindView(R.id.avatar) ImageView mAvatarView;

    private BottomSheetBehavior<QMUIRelativeLayout> mBehavior;
    private LinearLayoutManager mLayoutManager;
    private RecyclerMultiAdapter mAdapter;
    private CommentDetailPresenter mPresenter;

    /**
     * Filled from the extras in mode 1. In URI mode only mCommentId is set here and the other
     * fields keep their defaults.
     */
    private int mCommentId;
    private int mCommentAccountId;
    private String mCommentAcountAvatar;
    private String mCommentAcountUsername;
    private String mCommentContent;

    /**
     * Set only by onLoadDetail, so it stays null until the detail request succeeds. Until then the
     * mode-2 reply buttons do nothing.
     */
    private Comment mComment;

    /**
     * The last page of replies requested, counting from 1. Load-more increments it and a failed
     * load rolls it back.
     */
    private int mPage = 1;
    private boolean isLastPage = false;

    /**
     * 1 when the activity opens through nav with extras, 2 when it opens from a data URI.
     * renderCommentItem and the reply buttons use it to decide where the author data comes from.
     */
    private int mType;

    private int mReplyId;

    @Override
    protected void init() {
        super.init();

        // A data URI takes precedence over any extras, so an intent that has both is treated as
        // mode 2.
        Uri uri = getIntent().getData();
        if (uri != null) {
            mType = 2;
            // The comment id must be present and numeric, because parseInt throws on null
            // or non-numeric text. A missing or non-numeric reply id leaves it at 0.
            mCommentId = Integer.parseInt(uri.getQueryParameter("commentId"));
            try {
                mReplyId = Integer.parseInt(uri.getQueryParameter("replyId"));
            } catch (NumberFormatException e) {
                mReplyId = 0;
            }
        } else {
            mType = 1;
            mCommentId = getIntent().getIntExtra(EXTRA_KEY_COMMENT_ID,0);
            mCommentAccountId = getIntent().getIntExtra(EXTRA_KEY_COMMENT_ACCOUNT_ID, 0);
            mCommentAcountAvatar = getIntent().getStringExtra(EXTRA_KEY_COMMENT_ACCOUNT_AVATAR);
            mCommentAcountUsername = getIntent().getStringExtra(EXTRA_KEY_COMMENT_ACCOUNT_USERNAME);
            mCommentContent = getIntent().getStringExtra(EXTRA_KEY_COMMENT_CONTENT);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new CommentDetailPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void initView() {
        super.initView();

        getWindow().setBackgroundDrawableResource(R.color.transparent_3);
        CommonUtils.setRadiusAndShadow(mBodyContainer, 8, 3, 2, 0.75f);

        // The sheet opens fully expanded with a peek height of 0. Any drag down to the collapsed
        // state therefore ends the activity through the callback below.
        mBehavior = BottomSheetBehavior.from(mBodyContainer);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.setPeekHeight(0, true);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // With a peek height of 0, collapsing means the sheet has been swiped away
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    finishCurrent();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        // With null, mode 1 draws the comment from the extras at once. Mode 2 draws nothing until
        // onLoadDetail supplies the Comment.
        renderCommentItem(null);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();

        // The detail request and the first reply-page request are sent back to back, so
        // onLoadReplys has to allow for mComment still being null.
        mPresenter.getDetail(mCommentId);

        // Get replys
        showLoading("加载中...");
        mPage = 1;
        isLastPage = false;
        mPresenter.getReplys(mPage, mCommentId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when both the request code and the result code match
        // CommentReplyActivity's. The first page that comes back replaces the adapter items
        // instead of being appended.
        if (requestCode == CommentReplyActivity.REQUEST_CODE_REPLY && resultCode == CommentReplyActivity.RESULT_CODE_REPLY) {
            // Update view
            showLoading("加载中...");
            mPage = 1;
            isLastPage = false;
            mPresenter.getReplys(mPage, mCommentId);
        }
    }

    /**
     * Both the root container and the close view end the activity with the same fade-out.
     */
    @OnClick(R.id.root_container)
    void clickRoot() {
        finishCurrent();
    }

    @OnClick(R.id.close_view)
    void clickClose() {
        finishCurrent();
    }

    @OnClick(R.id.comment)
    void clickComment() {
        // Mode 1 takes the author from the extras, and mode 2 needs the loaded Comment. Both pass
        // 0 in the reply-id position, whereas onViewEvent passes the id of the tapped reply.
        if (!UserManager.me().isLogin()) {
            LoginActivity.nav();
        } else {
            if (mType == 1) {
                CommentReplyActivity.navReply(this, mCommentId, mCommentAccountId, 0, mCommentAcountUsername);
            } else if (mType == 2) {
                if (mComment != null) {
                    CommentReplyActivity.navReply(this, mComment.getId(), mComment.getAccountId(), 0, mComment.getUsername());
                }
            }
        }
    }

    @OnClick(R.id.detail_container)
    void clickDetail() {
        // Behaves exactly like clickComment, so a tap on the detail area also opens the reply
        // screen.
        if (!UserManager.me().isLogin()) {
            LoginActivity.nav();
        } else {
            if (mType == 1) {
                CommentReplyActivity.navReply(this, mCommentId, mCommentAccountId, 0, mCommentAcountUsername);
            } else if (mType == 2) {
                if (mComment != null) {
                    CommentReplyActivity.navReply(this, mComment.getId(), mComment.getAccountId(), 0, mComment.getUsername());
                }
            }
        }
    }

    public void finishCurrent() {
        // The fade_out animation is passed for both the enter and the exit slot.
        ActivityUtils.finishActivity(this, android.R.anim.fade_out, android.R.anim.fade_out);
    }

    public void renderCommentItem(Comment comment) {
        // For null in mode 1 the views are drawn from the extras. The time view is left unset
        // because nav passes no timestamp, and the like count is hidden. For null in mode 2 no
        // view is changed.
        if (comment == null) {
            if (mType == 1) {
                mContentView.setText(mCommentContent);
                mUsernameView.setText(mCommentAcountUsername);
                GlideManager.loadAvatar(this, mCommentAcountAvatar, mAvatarView);
                mLikeCountView.setVisibility(View.GONE);
                mCommentView.setText(String.format("回复 %s", mCommentAcountUsername));
            }
        } else  {
            mContentView.setText(comment.getContent());
            mUsernameView.setText(comment.getUsername());
            mTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(comment.getCreatedAt()));
            GlideManager.loadAvatar(this, comment.getAvatar(), mAvatarView);
            // The like count is hidden at zero, so 0 likes gives GONE while 3 likes gives VISIBLE
            // with the text "3".
            mLikeCountView.setVisibility(comment.getLikeCount() == 0 ? View.GONE : View.VISIBLE);
            mLikeCountView.setText(String.valueOf(comment.getLikeCount()));
            mCommentView.setText(String.format("回复 %s", comment.getUsername()));
        }
    }

    @Override
    public void onLoadDetail(Comment comment) {
        mComment = comment;
        renderCommentItem(comment);
    }

    @Override
    public void onLoadDetailFailed(Throwable e) {

    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2,1));
        // Each CommentReply is shown by a CommentReplyItemView, and events from the item views go
        // to onViewEvent.
        mAdapter = SmartAdapter.empty()
                .map(CommentReply.class, CommentReplyItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        // Pull-to-refresh and overscroll are turned off, so only load-more at the bottom of the
        // list can start a request.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // mPage is incremented before the request: after page 1 has loaded and is not the
                // last page, page 2 is asked for. On the last page the spinner is stopped at once,
                // because no request will run to stop it.
                if (!isLastPage) {
                    showLoading("加载中...");
                    mPage++;
                    mPresenter.getReplys(mPage, mCommentId);
                } else {
                    showTip("没有啦,不要再扯啦~");
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onLoadReplys(Page<CommentReply> replyPage) {
        dismissLoading();
        // Both finish calls always run, whichever gesture started the load.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();

        // The page's own first and last flags, not mPage, decide whether the items are replaced or
        // appended.
        boolean isFirstPage = replyPage.isFirstPage();
        isLastPage = replyPage.isLastPage();

        List<CommentReply> list = replyPage.getList();
        if (isFirstPage) {
            mAdapter.setItems(list);
        } else {
            mAdapter.addItems(list);
        }

        // An empty first page shows the empty view. If a user is logged in and the loaded comment
        // belongs to someone else, the reply screen also opens straight away.
        if (isFirstPage && list.size() == 0) {
            mEmptyContainer.setVisibility(View.VISIBLE);
            if (UserManager.me().isLogin()) {
                if (mComment != null && mComment.getAccountId() != UserManager.me().getId()) {
                    CommentReplyActivity.navReply(this, mComment.getId(), mComment.getAccountId(), 0, mComment.getUsername());
                }
            }
        } else {
            mEmptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadReplysFailed(Throwable e) {
        dismissLoading();
        // This undoes the increment made by load-more, so the next attempt asks for the same page
        // again. For example, a failure on page 3 sets mPage back to 2 and the next load-more
        // requests 3. A failed page 1 stays at 1.
        if (mPage > 1) {
            mPage--;
        }
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onViewEvent(int eventId, Object data, int position, View sourceView) {
        // Only item events with id 36 are handled, and all other events are ignored. Tapping your
        // own reply does nothing, while tapping someone else's reply opens the reply screen with
        // that reply's id and comment id.
        if (eventId == 36) {
            CommentReply commentReply = (CommentReply) data;
            if (!UserManager.me().isLogin()) {
                LoginActivity.nav();
            } else {
                if (commentReply.getAccountId() != UserManager.me().getId()) {
                    CommentReplyActivity.navReply(this, commentReply.getCommentId(), commentReply.getAccountId(), commentReply.getId(), commentReply.getUsername());
                }
            }
        }
    }

    /**
     * Starts the activity in mode 1. The avatar, username and content appear at once, before the
     * detail request returns.
     */
    public static void nav(Context context,
                           int commentId,
                           int accountId,
                           String accountAvatar,
                           String accountUsername,
                           String commentContent) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra(EXTRA_KEY_COMMENT_ID, commentId);
        intent.putExtra(EXTRA_KEY_COMMENT_ACCOUNT_ID, accountId);
        intent.putExtra(EXTRA_KEY_COMMENT_ACCOUNT_AVATAR, accountAvatar);
        intent.putExtra(EXTRA_KEY_COMMENT_ACCOUNT_USERNAME, accountUsername);
        intent.putExtra(EXTRA_KEY_COMMENT_CONTENT, commentContent);

        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
