/*
 * Lists identify logs in a two-column grid with pull-to-refresh and load-more, and lets each log
 * be deleted. The refresh layout's callbacks set a 1-based page number and ask the presenter for
 * that page. onLoad then replaces or appends items depending on whether the page is the first, and
 * records whether it is the last. A delete goes through a confirmation dialog and then the
 * presenter, and a successful delete starts a full refresh. Each request shows a loading indicator
 * that its matching callback dismisses.
 */
package com.brirolin.pi.v2.ui.activity.plant.identify;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.plant.identify.MyIdentifyLogListPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.MyILogItemView;
import com.brirolin.pi.v2.ui.view.plant.identify.MyIdentifyLogListView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.List;

public class MyIdentifyLogListActivity extends BaseActivity implements MyIdentifyLogListView, ViewEventListener {
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;

    private MyIdentifyLogListPresenter mPresenter;
    private GridLayoutManager mLayoutManager;
    private RecyclerMultiAdapter mAdapter;
    /**
     * Page numbers start at 1, and mPage holds the page most recently requested.
     */
    private int mPage = 1;
    /**
     * Set from each loaded page and reset by a refresh. While it is true, load-more requests
     * nothing.
     */
    private boolean isLastPage = false;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new MyIdentifyLogListPresenter();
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

        // The first load goes through the refresh layout's refresh callback rather than a direct
        // presenter call.
        mRefreshLayout.startRefresh();
    }

    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));

        // The adapter starts empty and is attached to the recycler view. Events from
        // MyILogItemView items go to onViewEvent.
        mAdapter = SmartAdapter.empty()
                .map(ILWithResult.class, MyILogItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                showLoading("加载中...");
                // A refresh always restarts from page 1 and clears the last-page flag, so
                // load-more works again after a pull.
                mPage = 1;
                isLastPage = false;
                mPresenter.load(mPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (!isLastPage) {
                    showLoading("加载中...");
                    // The page is incremented before the request, and onLoadFailed undoes the
                    // increment if the request fails.
                    mPage++;
                    mPresenter.load(mPage);
                } else {
                    showTip("没有啦,不要再扯啦~");
                    // The load-more animation has to be ended here, because no presenter callback
                    // will follow.
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    private void showDeleteDialog(int logId) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("确定删除吗?")
                .setMessage("您确定删除该识花记录吗？")
                .addAction("删除", (dialog, index) -> {
                    // The result of the delete arrives in onDelete or onDeleteFailed, and each of
                    // them dismisses the loading state.
                    dialog.dismiss();
                    showLoading();
                    mPresenter.deleteLog(logId);
                })
                .addAction(R.string.cancel, (dialog, index) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    public void onTokenInvalid() {
        LoginActivity.nav();
    }

    @Override
    public void onLoad(Page<ILWithResult> page) {
        dismissLoading();
        // Both animations are finished because this one callback serves both refresh and
        // load-more.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        boolean isFirstPage = page.isFirstPage();
        isLastPage = page.isLastPage();
        List<ILWithResult> list = page.getList();

        // The page's first-page flag decides between replacing and appending. For example, page 1
        // replaces the shown items, while page 3 is added after them.
        if (isFirstPage) {
            mAdapter.setItems(list);
        } else {
            mAdapter.addItems(list);
        }
    }

    @Override
    public void onLoadFailed(Throwable t) {
        dismissLoading();
        // A failed load-more rolls the page back so the same page is requested again.
        if (mPage > 1) {
            mPage--;
        }
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onDelete(int logId) {
        dismissLoading();
        showTip("删除成功");
        // After a delete, the whole list is reloaded from page 1 instead of removing the single
        // item.
        mRefreshLayout.startRefresh();
    }

    @Override
    public void onDeleteFailed(Throwable t) {
        // On failure only the loading state is dismissed, and the shown list stays unchanged.
        dismissLoading();
    }

    @Override
    public void onViewEvent(int eventId, Object item, int position, View view) {
        // Only event id 40 is handled, and it opens the delete confirmation for that item's id.
        // Other event ids are ignored.
        if (eventId == 40) {
            int id = ((ILWithResult)item).getId();
            showDeleteDialog(id);
        }
    }

    @Override
    protected String getDefTitle() {
        return "我的识花";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_identify_log_list;
    }
}
