/*
 * Shows one friend's identification log as a two-column paged grid fed by a
 * FriendIdentifyLogPresenter. The friend id and name come from the intent built by start: the name
 * feeds the title and the id goes into every page request. The refresh listener's e callback
 * restarts from page 1, and its a callback asks for the next page. The presenter answers through
 * onLoadSuccess or onLoadError. pageNumber and lastPageReached are shared between those callbacks
 * and the listener.
 */
package com.brirolin.pi.v2.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.a_2;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.i;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.FriendIdentifyLogPresenter;
import com.brirolin.pi.core.mvp.view.FriendIdentifyLogView;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.item.FriendILogItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.List;

public class FriendIdentifyLogListActivity extends BaseActivity implements FriendIdentifyLogView {
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RecyclerMultiAdapter adapter;

    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;

    private GridLayoutManager layoutManager;
    private FriendIdentifyLogPresenter presenter;

    private int friendId;
    private String friendName;

    /**
     * Pages start at 1; pageNumber is the last page requested that has not failed.
     */
    private int pageNumber = 1;
    /**
     * Set from every loaded page; while true, the a callback refuses to request more and sends
     * nothing to the presenter.
     */
    private boolean lastPageReached = false;

    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration2(2, 1));

        // Each ILWithResult is rendered by a FriendILogItemView; the adapter starts empty and is
        // filled only in onLoadSuccess.
        adapter = SmartAdapter.empty()
                .map(ILWithResult.class, FriendILogItemView.class)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new i() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                super.a(refreshLayout);
                // Example: after page 3 loads and is not the last, this requests page 4. If page 4
                // reports itself last, the next call only shows a message and calls B.
                if (!lastPageReached) {
                    showLoadingWithMessage("加载中...");
                    // pageNumber is rolled back if the load fails, so the next load-more retries
                    // the failed page.
                    pageNumber++;
                    presenter.loadIdentifyLogs(friendId, pageNumber);
                } else {
                    showMessage("没有啦,不要再扯啦~");
                    refreshLayout.B();
                }
            }

            @Override
            public void e(TwinklingRefreshLayout refreshLayout) {
                super.e(refreshLayout);
                showLoadingWithMessage("加载中...");
                // Both are reset together so an earlier last-page flag no longer blocks paging
                // after a restart.
                pageNumber = 1;
                lastPageReached = false;
                presenter.loadIdentifyLogs(friendId, pageNumber);
            }
        });
    }

    public static void start(Context context, int friendId, String friendName) {
        Intent intent = new Intent(context, FriendIdentifyLogListActivity.class);
        intent.putExtra("extra_key_friend_id", friendId);
        intent.putExtra("extra_key_friend_name", friendName);
        a_2.m(intent);
    }

    @Override
    protected String getTopbarTitle() {
        // If the name extra was absent, String.format writes "null" in place of the name.
        return String.format("%s的识花", friendName);
    }

    @Override
    protected void initData() {
        super.initData();
        // Falls back to 0 when the extra is missing, and that id is then sent with every request.
        friendId = this.getIntent().getIntExtra("extra_key_friend_id", 0);
        friendName = this.getIntent().getStringExtra("extra_key_friend_name");
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();

        this.mRefreshLayout.E();
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new FriendIdentifyLogPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.styleBodyContainer(mBodyContainer);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_identify_log_list;
    }

    @Override
    public void onLoadError(Throwable t) {
        dismissLoading();
        // Page 1 is never decremented, so a failed first load still leaves pageNumber at 1 rather
        // than 0.
        if (pageNumber > 1) {
            pageNumber--;
        }

        mRefreshLayout.C();
        mRefreshLayout.B();
    }

    @Override
    public void onTokenExpired() {
        LoginActivity.start();
    }

    @Override
    public void onLoadSuccess(Page<ILWithResult> p) {
        dismissLoading();

        mRefreshLayout.C();
        mRefreshLayout.B();

        // The page itself decides replace versus append, not pageNumber. A first page replaces the
        // adapter's contents; any other page is added after them.
        boolean firstPageLoaded = p.isFirstPage();
        // Taken from the response, so the value reset by e is immediately replaced by what the
        // loaded page says.
        lastPageReached = p.isLastPage();

        List<ILWithResult> items = p.getList();
        if (firstPageLoaded) {
            adapter.setItems(items);
        } else {
            adapter.addItems(items);
        }
    }
}
