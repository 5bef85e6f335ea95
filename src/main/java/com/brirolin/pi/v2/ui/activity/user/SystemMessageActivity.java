/*
 * Shows a paged, pull-to-refresh list of system messages. Pulling down resets to page 1 and asks
 * the presenter to load it. Pulling up asks for the next page unless the last reply was marked as
 * the last page. The presenter answers through showMessageList, which replaces the list for a
 * first page and appends otherwise, or through onError, which steps the page number back.
 * pageNumber and lastPage are the state shared by the refresh listener and these callbacks.
 */
package com.brirolin.pi.v2.ui.activity.user;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.impl.SystemMessagePresenter;
import com.brirolin.pi.core.util.UiUtils;
import com.brirolin.pi.core.view.activity.user.SystemMessageView;
import com.brirolin.pi.v2.bean.dto.Message;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.custom.decoration.ListItemDecoration;
import com.brirolin.pi.v2.ui.item.SystemMessageItemView;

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

    private RecyclerMultiAdapter adapter;

    private SystemMessagePresenter presenter;

    private LinearLayoutManager layoutManager;

    /**
     * 1-based index of the most recently requested page, stepped back when a request fails. For
     * example, after two successful pull-ups on a fresh list it is 3.
     */
    private int pageNumber = 1;

    /**
     * Taken from each loaded page and cleared on pull-down. While it is true, a pull-up sends no
     * request and only shows a message.
     */
    private boolean lastPage = false;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        mRefreshLayout.E();
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is kept in a field because the refresh listener calls it directly;
        // attachView lets it answer through the SystemMessageView callbacks below.
        presenter = new SystemMessagePresenter();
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
        UiUtils.setupBodyContainer(mBodyContainer);
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ListItemDecoration(2, 1));
        // Each Message in the adapter is drawn by SystemMessageItemView. The adapter starts empty
        // and is filled only by showMessageList.
        adapter = SmartAdapter.empty()
                .map(Message.class, SystemMessageItemView.class)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // pull down: reload from the first page
            @Override
            public void e(TwinklingRefreshLayout layout) {
                super.e(layout);
                showLoadingWithMessage("加载中...");
                // Both fields are reset before the request, so a refresh after reaching the end
                // lets pull-up page forward again.
                pageNumber = 1;
                lastPage = false;
                presenter.loadMessages(pageNumber);
            }

            // pull up: load the next page unless the last one was reached
            @Override
            public void a(TwinklingRefreshLayout layout) {
                super.a(layout);
                if (!lastPage) {
                    showLoadingWithMessage("加载中...");
                    // The number is raised before the request, for example from 2 to 3. If that
                    // request fails, onError steps it back to 2, so the next pull-up asks for page
                    // 3 again.
                    pageNumber = pageNumber + 1;
                    presenter.loadMessages(pageNumber);
                } else {
                    showMessage("没有啦,不要再扯啦~");
                    layout.B();
                }
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        // The number is stepped back only when it is above 1, so a failed first-page refresh
        // leaves it at 1 rather than 0.
        if (pageNumber > 1) {
            pageNumber = pageNumber - 1;
        }
        dismissLoading();
        // The same two layout calls are made here and in showMessageList, so the layout ends the
        // same way whether a load succeeds or fails.
        mRefreshLayout.C();
        mRefreshLayout.B();
    }

    @Override
    public void navigateToLogin() {
        ActivityUtils.l(LoginActivity.class);
        finish();
    }

    @Override
    public void onCountChanged(int count) {
        // do nothing
    }

    @Override
    public void showMessageList(Page<Message> page) {
        dismissLoading();
        mRefreshLayout.C();
        mRefreshLayout.B();
        // The choice between replacing and appending follows the reply's own first-page flag, not
        // pageNumber: a first page replaces all items, and any other page is appended. lastPage is
        // taken from the reply so the next pull-up knows whether to ask for more.
        boolean isRefresh = page.isFirstPage();
        lastPage = page.isLastPage();
        List<Message> list = page.getList();
        if (isRefresh) {
            adapter.setItems(list);
        } else {
            adapter.addItems(list);
        }
    }

    @Override
    protected String getTitleText() {
        return "消息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }
}
