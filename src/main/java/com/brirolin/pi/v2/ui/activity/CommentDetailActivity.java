/*
 * Shows one comment and its paged replies in a bottom sheet. It is reached either from inside the
 * app, with the comment's author and text passed as extras, or from a link URI that carries only
 * the comment id. initData sets the entry type and fills the fields that initView's first
 * bindComment call and the later click handlers read; afterViewInit then asks the presenter for
 * the comment and for reply page 1, and the presenter answers through the CommentDetailView
 * callbacks. pageIndex and lastPage are shared by the load-more listener, the page callbacks and
 * the reload after a reply, and each reload resets them together. Taps on the sheet, the reply
 * prompt or a reply row open the reply composer, or the login screen when no user is logged in.
 */
package com.brirolin.pi.v2.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.m0;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.core.contract.view.CommentDetailView;
import com.brirolin.pi.core.helper.ImageLoader;
import com.brirolin.pi.core.helper.UserManager;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.CommentDetailPresenter;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.CommentReply;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;
import com.brirolin.pi.v2.ui.item.CommentReplyItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.List;

public class CommentDetailActivity extends BaseActivity implements CommentDetailView, ViewEventListener {

    /**
     * Created and attached in createPresenter; every load in this class goes through it, so it
     * must exist before afterViewInit or any load-more pull.
     */
    private CommentDetailPresenter presenter;
    private RecyclerMultiAdapter adapter;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;
    @BindView(R.id.comment_container)
    QMUIRelativeLayout mCommentContainer;
    @BindView(R.id.detail_container)
    QMUIRelativeLayout mDetailContainer;
    @BindView(R.id.comment)
    TextView mCommentView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_container)
    QMUIRelativeLayout mEmptyContainer;
    @BindView(R.id.content)
    TextView mContentView;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.time)
    TextView mTimeView;
    @BindView(R.id.like_count)
    TextView mLikeCountView;

    /**
     * Server copy of the comment, null until onCommentLoaded; replies on the link path and the
     * auto-open on an empty reply list need it and do nothing while it is null.
     */
    private Comment comment;
    private BottomSheetBehavior<QMUIRelativeLayout> bottomSheetBehavior;
    /**
     * Page last requested; onLoadMore advances it before asking, onReplyPageError steps it back,
     * and afterViewInit and onActivityResult reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * Taken from the most recent delivered page; once true, load-more only shows a message instead
     * of requesting.
     */
    private boolean lastPage = false;
    /**
     * 1 when opened in-app with extras, 2 when opened from a link; it stays 0 until initData runs,
     * and bindComment and the click handlers act on neither branch for 0.
     */
    private int entryType;
    private int commentId;
    private int accountId;
    /**
     * Filled only on the in-app path; on the link path they stay null and the header waits for
     * onCommentLoaded.
     */
    private String accountUsername, accountAvatar, commentContent;

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(CommentDetailActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration2(2, 1));
        // Each CommentReply row is drawn by CommentReplyItemView, and events raised by rows come
        // back to onViewEvent because this activity is registered as the listener.
        adapter = SmartAdapter.empty()
                .map(CommentReply.class, CommentReplyItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        // Refresh is disabled, so paging happens only through load-more at the bottom; onRefresh
        // below only calls super.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (!lastPage) {
                    showLoadingWithMessage("加载中...");
                    // Advanced before the request so the presenter receives the next page; if that
                    // request fails, onReplyPageError undoes the step, e.g. a failed page 2 drops
                    // back to 1, so the next pull asks for 2 again.
                    pageIndex++;
                    presenter.loadReplies(pageIndex, commentId);
                } else {
                    showMessage("没有啦,不要再扯啦~");
                    // No request is made on this branch, so no callback will stop the indicator
                    // and it is stopped here.
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }
        });
    }

    /**
     * The extra keys written here must match those read in initData's in-app branch; a missing int
     * extra reads back as 0 there.
     */
    public static void launch(Context context, int commentId, int accountId, String accountAvatar, String accountUsername, String content) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("extra_key_comment_id", commentId);
        intent.putExtra("extra_key_comment_account_id", accountId);
        intent.putExtra("extra_key_comment_account_avatar", accountAvatar);
        intent.putExtra("extra_key_comment_account_username", accountUsername);
        intent.putExtra("extra_key_comment_content", content);
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    @Override
    protected void initData() {
        super.initData();
        // A non-null data URI is what marks a link entry; launch never sets one, so in-app starts
        // take the else branch.
        Uri uri = getIntent().getData();
        if (uri != null) {
            // 通过链接打开
            entryType = 2;
            // Link entry requires commentId as an integer query parameter, since parseInt throws
            // on a missing or non-numeric value; a missing or non-numeric replyId leaves it at 0.
            // accountId and the author and content strings keep their defaults on this path.
            commentId = Integer.parseInt(uri.getQueryParameter("commentId"));
            int replyId;
            try {
                replyId = Integer.parseInt(uri.getQueryParameter("replyId"));
            } catch (NumberFormatException e) {
                replyId = 0;
            }
        } else {
            // app内部打开
            entryType = 1;
            commentId = getIntent().getIntExtra("extra_key_comment_id", 0);
            accountId = getIntent().getIntExtra("extra_key_comment_account_id", 0);
            accountAvatar = getIntent().getStringExtra("extra_key_comment_account_avatar");
            accountUsername = getIntent().getStringExtra("extra_key_comment_account_username");
            commentContent = getIntent().getStringExtra("extra_key_comment_content");
        }
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // The comment and the first reply page are requested together, and their callbacks may
        // arrive in either order, which is why onReplyPageLoaded checks comment for null.
        presenter.loadComment(commentId);
        showLoadingWithMessage("加载中...");
        // Paging is reset before page 1 is requested so that a later load-more continues from page
        // 2.
        pageIndex = 1;
        lastPage = false;
        presenter.loadReplies(1, commentId);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new CommentDetailPresenter();
        presenter.attachView(CommentDetailActivity.this);
        return presenter;
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().setBackgroundDrawableResource(R.color.transparent_3);
        BaseItemViewHelper.setBackground(mBodyContainer);
        ViewUtils.setRadiusAndShadow(mBodyContainer, 8, 3, 2, 0.75f);
        BaseItemViewHelper.setBackground(mCommentContainer);
        // BottomSheetBehavior.from throws unless the body container has coordinator layout params;
        // a peek height of 0 leaves no visible strip, and the callback below closes the activity
        // when the sheet reports state 4.
        bottomSheetBehavior = BottomSheetBehavior.from(mBodyContainer);
        // 3: 展开状态
        bottomSheetBehavior.B(3);
        bottomSheetBehavior.setPeekHeight(0, true);
        bottomSheetBehavior.s(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View view, float v) {

            }

            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // 4: 收起状态
                if (i == 4) {
                    closeActivity();
                }
            }
        });

        // Fills the header from the in-app extras before any network answer arrives; it reads
        // entryType and those fields, so initData must already have run, and on link entry it
        // leaves the header unset.
        bindComment(null);
        initRecyclerView();
        initRefreshLayout();
    }

    /**
     * Shared exit for the close button, a tap on the root container and the sheet reaching state
     * 4.
     */
    public void closeActivity() {
        ActivityUtils.finishActivity(CommentDetailActivity.this, android.R.anim.fade_out, android.R.anim.fade_out);
    }

    @Override
    public void onCommentError(Throwable throwable) {

    }

    @Override
    public void onReplyPageLoaded(Page<CommentReply> page) {
        // The loading dialog and the load-more indicator are released on every delivered page,
        // whichever call started the load.
        dismissLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        boolean firstPage = page.isFirstPage();
        lastPage = page.isLastPage();
        List<CommentReply> commentList = page.getList();
        // The first page replaces the list, so the reload after a posted reply shows fresh data
        // rather than duplicates; later pages are appended.
        if (firstPage) {
            adapter.setItems(commentList);
        } else {
            adapter.addItems(commentList);
        }
        // Only an empty first page shows the empty view; an empty later page keeps the earlier
        // rows and hides it.
        if (firstPage && commentList.size() == 0) {
            mEmptyContainer.setVisibility(View.VISIBLE);

            // 主评论无回复且不是自己的，直接打开回复
            if (UserManager.getInstance().isLoggedIn() && comment != null
                    && comment.getAccountId() != UserManager.getInstance().getAccountId()) {
                CommentReplyActivity.startForReply(this, comment.getId(), comment.getAccountId(), 0, comment.getUsername());
            }
        } else {
            mEmptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReplyPageError(Throwable throwable) {
        // Rolls back the increment made in onLoadMore; the guard keeps a failed first-page load at
        // 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        dismissLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onCommentLoaded(Comment comment) {
        this.comment = comment;
        bindComment(comment);
    }

    public void bindComment(Comment comment) {
        // With no server comment yet, only the in-app path has data to show; the like count is
        // hidden and the time left empty because the extras carry neither.
        if (comment == null) {
            if (entryType == 1) {
                mContentView.setText(commentContent);
                mUsernameView.setText(accountUsername);
                ImageLoader.load(CommentDetailActivity.this, accountAvatar, mAvatarView);
                mLikeCountView.setVisibility(View.GONE);
                mCommentView.setText(String.format("回复 %s", accountUsername));
            }
        } else {
            mContentView.setText(comment.getContent());
            mUsernameView.setText(comment.getUsername());
            mTimeView.setText(m0.e(comment.getCreatedAt()));
            ImageLoader.load(CommentDetailActivity.this, comment.getAvatar(), mAvatarView);
            // A count of 0 hides the like label; any other count, e.g. 5, shows it with the text
            // 5.
            mLikeCountView.setVisibility(comment.getLikeCount() == 0 ? View.GONE : View.VISIBLE);
            mLikeCountView.setText(String.valueOf(comment.getLikeCount()));
            mCommentView.setText(String.format("回复 %s", comment.getUsername()));
        }
    }

    @OnClick(R.id.close_view)
    void clickClose() {
        closeActivity();
    }

    @OnClick(R.id.root_container)
    void clickRoot() {
        closeActivity();
    }

    @OnClick(R.id.detail_container)
    void clickDetail() {
        // Not logged in always leads to login. Otherwise the in-app path replies at once using the
        // extras, while the link path needs the server comment and ignores taps until it has
        // loaded. The 0 passed as the fourth argument addresses the comment itself, where
        // onViewEvent passes a reply's id.
        if (!UserManager.getInstance().isLoggedIn()) {
            LoginActivity.start();
        } else if (entryType == 1) {
            CommentReplyActivity.startForReply(this, commentId, accountId, 0, accountUsername);
        } else if (entryType == 2) {
            if (comment != null) {
                CommentReplyActivity.startForReply(this, comment.getId(), comment.getAccountId(), 0, comment.getUsername());
            }
        }
    }

    @OnClick(R.id.comment)
    void clickComment() {
        if (!UserManager.getInstance().isLoggedIn()) {
            LoginActivity.start();
        } else if (entryType == 1) {
            CommentReplyActivity.startForReply(this, commentId, accountId, 0, accountUsername);
        } else if (entryType == 2) {
            if (comment != null) {
                CommentReplyActivity.startForReply(this, comment.getId(), comment.getAccountId(), 0, comment.getUsername());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished reply from the composer started here triggers a reload; paging is reset
        // and page 1 replaces the list so the new reply appears.
        if (requestCode == CommentReplyActivity.REQUEST_REPLY && resultCode == CommentReplyActivity.RESULT_REPLY_DONE) {
            showLoadingWithMessage("加载中...");
            pageIndex = 1;
            lastPage = false;
            presenter.loadReplies(1, commentId);
        }
    }

    @Override
    public void onViewEvent(int actionId, Object item, int position, View view) {
        switch (actionId) {
            // 回复项的事件
            case 36:
                // Rows raising this action carry a CommentReply; the reply's own id is passed as
                // the fourth argument so the new reply targets that reply, along with its comment
                // id, author id and username.
                CommentReply reply = (CommentReply) item;
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start();
                } else if (reply.getAccountId() != UserManager.getInstance().getAccountId()) {
                    // 自己的评论不能回复
                    CommentReplyActivity.startForReply(this, reply.getCommentId(), reply.getAccountId(), reply.getId(), reply.getUsername());
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }
}
