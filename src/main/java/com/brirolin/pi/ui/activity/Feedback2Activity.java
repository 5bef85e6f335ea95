/*
 * Shows a paged list of feedback comments and lets a logged-in user post a new one through the
 * comment-reply screen. initData loads page 1. Reaching the bottom loads the next page unless the
 * last page has been reached, and onLoadComments either replaces or appends the items. A draft
 * that comes back from the reply screen is kept and handed back when the screen reopens. A
 * successful post clears the draft and reloads from page 1, and a failed load undoes the page
 * increase.
 */
package com.brirolin.pi.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.Feedback2Presenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.CommentItemView;
import com.brirolin.pi.v2.ui.view.Feedback2View;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.List;

public class Feedback2Activity extends BaseActivity implements Feedback2View {
    @BindView(R.id.comment_refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.comment_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_container)
    QMUIRelativeLayout mEmptyContainer;

    private Feedback2Presenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerMultiAdapter mAdapter;


    /**
     * Pages start at 1; mPage is the last page asked for and is raised before each load-more
     * request, then lowered again if that request fails.
     */
    private int mPage = 1;
    /**
     * Taken from each loaded page. While it is true, a load-more shows a tip and sends no request.
     */
    private boolean isLastPage = false;
    /**
     * Holds unsent text returned by the reply screen so it can be reopened with the same text. It
     * is cleared after a successful post.
     */
    private String mCommentDraft;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_feedback_2;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new Feedback2Presenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected String getDefTitle() {
        return "建议反馈";
    }

    @Override
    protected void initTopbar() {
        if (mTopbar != null) {

            mTopbar.setTitle(getDefTitle());
            mTopbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        }

        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    protected void initView() {
        super.initView();

        initRecRecyclerView();
        initRefreshLayout();

        // A logged-in user goes straight to the reply screen when this screen opens. Anyone else
        // only sees the list.
        if (UserManager.me().isLogin()) {
            CommentReplyActivity.navComment(this, 1, 1, mCommentDraft);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Resets the paging state so the response is treated as the first page.
        mPage = 1;
        isLastPage = false;
        mPresenter.getFeedbackList(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CommentReplyActivity.REQUEST_CODE_COMMENT) {
            if (resultCode == CommentReplyActivity.RESULT_CODE_COMMENT_DRAFT) {
                mCommentDraft = data.getStringExtra("extra_key_draft");
            } else if (resultCode == CommentReplyActivity.RESULT_CODE_COMMENT_SUCCESS) {
                mCommentDraft = null;
                // Reloading from page 1 replaces the whole list, so the new comment shows without
                // keeping stale later pages.
                mPage = 1;
                isLastPage = false;
                mPresenter.getFeedbackList(1);
            }
        }
    }

    @OnClick(R.id.comment)
    void clickComment() {
        // Users who are not logged in go to login instead, and nothing is posted.
        if (!UserManager.me().isLogin()) {
            LoginActivity.nav();
        } else {
            CommentReplyActivity.navComment(this, 1, 1, mCommentDraft);
        }
    }

    @OnClick(R.id.join_qq_group)
    void joinQQGroup() {
        // joinQQGroup returns false when the group cannot be opened, and only then is the tip
        // shown.
        if (!CommonUtils.joinQQGroup("YOUR_QQ_GROUP_KEY")) {
            showTip("未安装手Q或安装的版本不支持");
        }
    }

    private void initRecRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));
        mAdapter = SmartAdapter.empty().map(Comment.class, CommentItemView.class).into(mRecyclerView);
    }

    private void initRefreshLayout() {
        // Pull-to-refresh is turned off and onRefresh adds nothing, so requests come only from
        // load-more at the bottom.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // For example, with mPage at 2 this asks for page 3 and sets mPage to 3 before the
                // response arrives.
                if (!isLastPage) {
                    showLoading("加载中...");
                    mPresenter.getFeedbackList(++mPage);
                } else {
                    showTip("没有啦,不要再扯啦~");
                    // No request is sent, so the load-more indicator must be stopped here.
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onLoadComments(Page<Comment> page) {
        dismissLoading();
        // Both indicators are stopped because the response does not say which one started the
        // load.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();

        boolean isFirstPage = page.isFirstPage();
        isLastPage = page.isLastPage();
        List<Comment> comments = page.getList();

        // A first page replaces the adapter's items and any later page is appended.
        if (isFirstPage) {
            mAdapter.setItems(comments);
        } else {
            mAdapter.addItems(comments);
        }

        // The empty view appears only when the first page is empty. An empty later page leaves the
        // existing items on show.
        if (isFirstPage && comments.size() == 0) {
            mEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            mEmptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadCommentsFailed(Throwable t) {
        // Undoes the increase from load-more. The guard keeps a failed first-page load at page 1.
        if (mPage > 1) {
            mPage--;
        }
        dismissLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }
}
