/*
 * Shows a friend's records as a two-column grid, filled page by page through
 * FriendIdentifyLogListPresenter. A pull-to-refresh asks for page 1, and the result replaces the
 * adapter's items. A load-more asks for the next page, and the result is appended. The refresh
 * listener and the presenter callbacks onLoad and onLoadFailed share mPage and isLastPage. The
 * startRefresh call in initData depends on the presenter and mFriendId already being set up,
 * because it triggers onRefresh.
 */
package com.brirolin.pi.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.FriendIdentifyLogListPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.FriendILogItemView;
import com.brirolin.pi.v2.ui.view.FriendIdentifyLogListView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.List;

public class FriendIdentifyLogListActivity extends BaseActivity
        implements FriendIdentifyLogListView {
    public static final String EXTRA_KEY_FRIEND_ID = "extra_key_friend_id";
    public static final String EXTRA_KEY_FRIEND_NAME = "extra_key_friend_name";

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Read from the intent; it falls back to 0 when the extra is absent.
     */
    private int mFriendId;
    private String mFriendName;
    private FriendIdentifyLogListPresenter mPresenter;

    private RecyclerMultiAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    /**
     * The 1-based number of the page most recently requested, kept in step with the presenter's
     * callbacks.
     */
    private int mPage = 1;

    /**
     * Updated from every loaded page and checked by load-more before it sends a request; a refresh
     * clears it.
     */
    private boolean isLastPage = false;

    @Override
    protected void init() {
        super.init();
        mFriendId = getIntent().getIntExtra(EXTRA_KEY_FRIEND_ID, 0);
        mFriendName = getIntent().getStringExtra(EXTRA_KEY_FRIEND_NAME);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new FriendIdentifyLogListPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected String getDefTitle() {
        // If the name extra was absent, getStringExtra gives null and String.format prints the
        // text "null" in its place.
        return String.format("%s的识花", mFriendName);
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // Starting the refresh programmatically runs the same onRefresh path as a user's pull, so
        // the first page loads with the loading dialog shown.
        mRefreshLayout.startRefresh();
    }

    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(2, 1);
        mRecyclerView.addItemDecoration(spaceItemDecoration);

        // Each ILWithResult in the adapter's list is rendered by a FriendILogItemView, and the
        // adapter is attached to mRecyclerView here.
        mAdapter =
                SmartAdapter.empty()
                        .map(ILWithResult.class, FriendILogItemView.class)
                        .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(
                new RefreshListenerAdapter() {
                    @Override
                    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                        super.onRefresh(refreshLayout);
                        showLoading("加载中...");
                        // Going back to page 1 and clearing the flag lets load-more work again
                        // after an earlier load reached the last page.
                        mPage = 1;
                        isLastPage = false;
                        mPresenter.load(mFriendId, mPage);
                    }

                    @Override
                    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                        super.onLoadMore(refreshLayout);
                        if (!isLastPage) {
                            showLoading("加载中...");
                            // The page is advanced before the request and rolled back in
                            // onLoadFailed, so a failed load-more retries that page on the next try.
                            mPage++;
                            mPresenter.load(mFriendId, mPage);
                        } else {
                            // No request is sent here, so the footer has to be closed directly or
                            // it would keep spinning.
                            showTip("没有啦,不要再扯啦~");
                            refreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    @Override
    public void onTokenInvalid() {
        LoginActivity.nav();
    }

    @Override
    public void onLoad(Page<ILWithResult> page) {
        dismissLoading();
        // This callback serves both refresh and load-more and does not know which one started the
        // request, so it finishes both indicators.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();

        // The choice between replacing and appending comes from the page itself, not from mPage. A
        // refresh returning page 1 replaces the grid, and a load-more returning page 2 appends its
        // items below.
        boolean firstPage = page.isFirstPage();

        isLastPage = page.isLastPage();
        List<ILWithResult> list = page.getList();
        if (firstPage) {
            mAdapter.setItems(list);
        } else {
            mAdapter.addItems(list);
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        dismissLoading();
        // The guard keeps mPage at least 1. A failed refresh stays on page 1, while a failed
        // load-more of page 3 drops back to 2.
        if (mPage > 1) {
            mPage--;
        }
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    /**
     * The context is only used to build the Intent, and ActivityUtils starts the activity.
     */
    public static void nav(Context context, int friendId, String friendName) {
        Intent intent = new Intent(context, FriendIdentifyLogListActivity.class);
        intent.putExtra(EXTRA_KEY_FRIEND_ID, friendId);
        intent.putExtra(EXTRA_KEY_FRIEND_NAME, friendName);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_friend_identify_log_list;
    }
}
