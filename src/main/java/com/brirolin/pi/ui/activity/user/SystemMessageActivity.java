/*
 * Shows the user's system messages as a paged list loaded through SystemMessagePresenter.
 * Pull-to-refresh resets to page 1 and load-more asks for the next page. The presenter answers
 * through onLoad or onLoadFailed, which end both refresh states and either replace or extend the
 * adapter's items. mPage and isLastPage are the paging state shared by the refresh listener and
 * these callbacks. On an invalid token the screen goes to LoginActivity and closes.
 */
package com.brirolin.pi.ui.activity.user;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.bean.dto.Message;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.user.SystemMessagePresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.SystemMessageItemView;
import com.brirolin.pi.v2.ui.view.user.SystemMessageView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.List;

public class SystemMessageActivity extends BaseActivity implements SystemMessageView {
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RecyclerMultiAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Page numbers start at 1; mPage holds the page last requested.
     */
    private int mPage = 1;
    /**
     * Set from each loaded page; while true, load-more makes no request.
     */
    private boolean isLastPage = false;
    private SystemMessagePresenter mPresenter;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new SystemMessagePresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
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
        // Starting the refresh runs onRefresh, so the first page loads the same way as a
        // pull-to-refresh.
        mRefreshLayout.startRefresh();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));
        // Each Message item is shown with a SystemMessageItemView row.
        mAdapter = SmartAdapter.empty()
                .map(Message.class, SystemMessageItemView.class)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                showLoading("加载中...");
                // Refresh always restarts at page 1 and clears isLastPage, so load-more works
                // again after a list that had ended.
                mPage = 1;
                isLastPage = false;
                mPresenter.load(mPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (!isLastPage) {
                    showLoading("加载中...");
                    // The page number goes up before the request and is rolled back in
                    // onLoadFailed, so after a failure the next load-more asks for the same page.
                    mPage++;
                    mPresenter.load(mPage);
                } else {
                    showTip("没有啦,不要再扯啦~");
                    // The spinner is closed here because no request will reach onLoad to close it.
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onTokenInvalid() {
        ActivityUtils.startActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void onMessageRead(int id) {

    }

    @Override
    public void onLoad(Page<Message> page) {
        dismissLoading();
        // Both are finished because this callback serves pull-to-refresh and load-more alike and
        // does not know which one started it.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();

        boolean isFirstPage = page.isFirstPage();
        isLastPage = page.isLastPage();
        List<Message> list = page.getList();
        // The page's own first-page flag picks replace or append: page 1 replaces the list, so a
        // refresh drops old rows, while page 3 is added after pages 1 and 2.
        if (isFirstPage) {
            mAdapter.setItems(list);
        } else {
            mAdapter.addItems(list);
        }
    }

    @Override
    public void onLoadFailed(Throwable error) {
        dismissLoading();
        // Example: load-more raised mPage from 2 to 3 and the request failed; mPage goes back to
        // 2, so the next load-more asks for 3 again. Page 1 is never lowered.
        if (mPage > 1) {
            mPage--;
        }
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    protected String getDefTitle() {
        return "消息";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_system_message;
    }
}
