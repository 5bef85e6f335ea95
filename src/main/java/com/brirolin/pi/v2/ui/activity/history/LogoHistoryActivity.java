/*
 * Shows a paged list of IdentifyRecord entries with a swipe delete action, sending requests to a
 * LogoHistoryPresenter and receiving the results through the LogoHistoryView callbacks. The items
 * list backs the adapter, while page and noMoreData track how far paging has gone. afterViewInit
 * requests page 0. Refresh callback a requests the next page unless noMoreData is set, and
 * callback e clears the list and starts again from page 0. A delete starts from the swipe menu and
 * passes through a confirmation dialog; on success the record is removed from items and the empty
 * view is updated.
 */
package com.brirolin.pi.v2.ui.activity.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.d_2;
import com.qmuiteam.qmui.util.i;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.brirolin.pi.R;
import com.brirolin.pi.core.data.model.IdentifyRecord;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.history.LogoHistoryPresenter;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.core.view.contract.history.LogoHistoryView;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.item.history.HistoryLogoItemView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.ArrayList;
import java.util.List;

public class LogoHistoryActivity extends BaseActivity implements LogoHistoryView {

    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * Built once in setupRecyclerView over the items list; later changes to items reach it through
     * notifyDataSetChanged or setItems.
     */
    private RecyclerMultiAdapter adapter;
    /**
     * Holds the rows for display and also serves the swipe lookups: the swipe listener indexes
     * into it directly, and each successful load appends to it.
     */
    private List<IdentifyRecord> items = new ArrayList<>();
    /**
     * Index of the last page requested: starts at 0, is reset to 0 by callback e, is raised by
     * callback a and is lowered again when a load fails.
     */
    private int page = 0;
    /**
     * Set from the size of each successful response except an empty page 0; while it is true,
     * callback a toasts instead of sending a request.
     */
    private boolean noMoreData = false;

    /**
     * Must run after binding, since it uses mRecyclerView, and before any load result arrives,
     * because adapter stays null until this method assigns it.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration2(1, 1));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);
        adapter = SmartAdapter.items(items).map(IdentifyRecord.class, HistoryLogoItemView.class).into(mRecyclerView);
    }

    private void setupRefresh() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                super.a(refreshLayout);
                // After the last short page no request is sent and page keeps its value.
                if (noMoreData) {
                    showToast("没有啦,不要再扯啦~");
                    refreshLayout.B();
                } else {
                    // The page is incremented before the request, and it is rolled back in
                    // onLoadError if the load fails.
                    page++;
                    showLoading();
                    presenter.loadHistory(page);
                }
            }

            @Override
            public void e(TwinklingRefreshLayout refreshLayout) {
                super.e(refreshLayout);
                // Rows are cleared before the reload because onLoadSuccess appends. noMoreData is
                // reset so that paging can resume. Unlike afterViewInit, this path shows no
                // loading indicator.
                items.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                noMoreData = false;
                presenter.loadHistory(page);
            }
        });
    }
    /**
     * Assigned in createPresenter; every loadHistory and deleteRecord call in this class goes
     * through it, so it must exist before afterViewInit or any refresh callback runs.
     */
    private LogoHistoryPresenter presenter;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        showLoading();
        presenter.loadHistory(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_logo;
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new LogoHistoryPresenter();
        // Registers this activity as the LogoHistoryView that receives the load and delete
        // results.
        presenter.attachView(this);
        return presenter ;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();

    }

    @Override
    protected String getTopbarTitle() {
        return "商标识别记录";
    }


    @BindView(R.id.empty)
    TextView mEmptyView;

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    @Override
    protected void initView() {
        super.initView();
        mEmptyView.setVisibility(View.GONE);
        ViewUtils.decorateContainer(mBodyContainer);
        setupRecyclerView();
        setupRefresh();
    }


    @Override
    public void onLoadError(Throwable throwable) {
        // Both calls run on failure and on success alike, whichever callback started the request.
        mRefreshLayout.C();
        mRefreshLayout.B();
        hideLoading();
        // The guard keeps page at 0 when the first request fails. If a request for page 3 fails,
        // page drops back to 2, so the next callback a asks for page 3 again.
        if (page > 0) {
            page--;
        }
        showToast("加载失败");
    }

    @Override
    public void onLoadSuccess(List<IdentifyRecord> data) {
        mRefreshLayout.C();
        mRefreshLayout.B();
        hideLoading();

        // Only an empty first page shows the empty view, and it returns before noMoreData is
        // touched. A later empty page, say page 4, falls through: noMoreData becomes true (0 <
        // 10), nothing is appended and the empty view stays hidden. A full page of 10 leaves
        // noMoreData false.
        if (page==0&&data.size()==0) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        // A page shorter than 10 items is the last one
        noMoreData = data.size() < 10;
        mEmptyView.setVisibility(View.GONE);

        items.addAll(data);
        adapter.setItems(items);
    }

    @Override
    public void onDeleteError(Throwable throwable) {
        hideLoading();
        showToast("删除失败");
    }

    @Override
    public void onDeleteSuccess(IdentifyRecord record) {
        hideLoading();
        showToast("删除成功");
        items.remove(record);
        adapter.notifyDataSetChanged() ;
        mEmptyView.setVisibility(items.size()>0?View.GONE: View.VISIBLE);
    }

    /**
     * Builds one item per row, using the ic_delete drawable and the theme attributes colorAccent
     * and colorTextIcons, and adds it only to right, so left stays empty.
     */
    private SwipeMenuCreator swipeMenuCreator = (left, right, viewType) -> {
        SwipeMenuItem deleteItem = new SwipeMenuItem(LogoHistoryActivity.this)
                .r(d_2.j(LogoHistoryActivity.this) / 6)
                .l(-1)
                .k(i.b(LogoHistoryActivity.this, R.attr.colorAccent))
                .o("删除")
                .q(12)
                .p(i.b(LogoHistoryActivity.this, R.attr.colorTextIcons))
                .m(R.drawable.ic_delete);
        right.a(deleteItem);
    };

    /**
     * Acts only when bridge.c() equals RIGHT_DIRECTION and bridge.d() is 0; swipeMenuCreator adds
     * exactly one item, and only to right.
     */
    private SwipeMenuItemClickListener swipeItemClickListener = bridge -> {
        bridge.a();
        int dir = bridge.c();
        int pos = bridge.d();
        if (dir == SwipeMenuRecyclerView.RIGHT_DIRECTION && pos == 0){
            // The index from bridge.b() is used directly on items, so items and the adapter must
            // keep the same order and size.
            int adapterPos = bridge.b();
            IdentifyRecord item = items.get(adapterPos);
            confirmDelete(item);
        }
    };

    /**
     * Nothing is deleted here. The OK action shows loading and hands the record to the presenter,
     * and onDeleteSuccess or onDeleteError hides the loading again. Cancel only dismisses the
     * dialog.
     */
    private void confirmDelete(IdentifyRecord record){
        DialogUtils.showConfirmDialog(this, R.string.dhi_title, R.string.dhi_msg,
                new QMUIDialogAction(LogoHistoryActivity.this,
                        R.string.ok, 2,
                        (dialog, which) -> {
                            showLoading();
                            presenter.deleteRecord(record);
                            dialog.dismiss();
                        }),
                new QMUIDialogAction(LogoHistoryActivity.this,
                        R.string.cancel,
                        0,
                        (dialog, which) -> dialog.dismiss()));
    }
}
