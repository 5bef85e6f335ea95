/*
 * Shows a paged list of PlantHistoryItem entries that can be removed by swiping, with loading and
 * deleting done by a PlantHistoryPresenter that reports back through the PlantHistoryView methods.
 * The items list feeds the adapter, and page with noMoreData records the paging position. The
 * first load runs in afterViewInit. Refresh callback a fetches the following page unless the last
 * one was short, and callback e empties the list and reloads from page 0. A swipe on a row opens a
 * confirmation dialog; a confirmed delete that succeeds removes the item locally and refreshes the
 * empty view.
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
import com.brirolin.pi.core.data.model.PlantHistoryItem;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.history.PlantHistoryPresenter;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.core.view.contract.history.PlantHistoryView;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.item.history.HistoryPlantItemView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlantHistoryActivity extends BaseActivity implements PlantHistoryView {

    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * Created in setupRecyclerView on top of items; changes to items are pushed to it with
     * notifyDataSetChanged or setItems.
     */
    private RecyclerMultiAdapter adapter;
    /**
     * Backs the visible rows and is indexed directly by the swipe listener; loads append to it.
     */
    private List<PlantHistoryItem> items = new ArrayList<>();
    /**
     * Last requested page: 0 at start and after callback e, raised by callback a, lowered after a
     * failed load.
     */
    private int page = 0;
    /**
     * Recomputed from each successful response other than an empty page 0; while true, callback a
     * only shows a toast.
     */
    private boolean noMoreData = false;

    /**
     * Needs mRecyclerView to be bound and must run before any load result, since adapter is null
     * until it is assigned here.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration2(1, 1));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);
        adapter = SmartAdapter.items(items).map(PlantHistoryItem.class, HistoryPlantItemView.class).into(mRecyclerView);
    }

    private void setupRefresh() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                super.a(refreshLayout);
                // Once a short page has arrived, no further request is sent and page is left as it
                // is.
                if (noMoreData) {
                    showToast("没有啦,不要再扯啦~");
                    refreshLayout.B();
                } else {
                    // The page grows before the request and is rolled back when the load fails.
                    page++;
                    showLoading();
                    presenter.loadHistory(page);
                }
            }

            @Override
            public void e(TwinklingRefreshLayout refreshLayout) {
                super.e(refreshLayout);
                // The list is emptied first because onLoadSuccess appends, and noMoreData is
                // cleared so callback a can page again. No loading indicator is shown on this
                // path.
                items.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                noMoreData = false;
                presenter.loadHistory(page);
            }
        });
    }

    /**
     * Set in createPresenter; all loadHistory and deleteRecord calls here depend on it, so it has
     * to exist before afterViewInit or a refresh callback.
     */
    private PlantHistoryPresenter presenter;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void afterViewInit() {
        // Starts paging at page 0 after the views exist; the outcome comes back in onLoadSuccess
        // or onLoadError.
        super.afterViewInit();
        showLoading();
        presenter.loadHistory(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_plant;
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new PlantHistoryPresenter();
        // Attaches this activity as the PlantHistoryView that will receive load and delete
        // results.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();

    }

    @Override
    protected String getTopbarTitle() {
        return "花草识别记录";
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
    public void onLoadError(Throwable error) {
        // Both calls run after any load, successful or not, regardless of which callback sent it.
        mRefreshLayout.C();
        mRefreshLayout.B();
        // Without the guard, a failed first load would leave page at -1. A failed page 2 request
        // puts page back to 1, so the next callback a retries page 2.
        if (page > 0) {
            page--;
        }
        hideLoading();
        showToast("加载失败");
    }

    @Override
    public void onLoadSuccess(List<PlantHistoryItem> data) {
        mRefreshLayout.C();
        mRefreshLayout.B();
        hideLoading();

        // An empty page 0 shows the empty view and returns without changing noMoreData. An empty
        // later page, such as page 3, sets noMoreData to true (0 < 10), appends nothing and keeps
        // the empty view hidden. A page of exactly 10 keeps paging open.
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
    public void onDeleteError(Throwable error) {
        hideLoading();
        showToast("删除失败");
    }

    @Override
    public void onDeleteSuccess(PlantHistoryItem item) {
        hideLoading();
        showToast("删除成功");
        items.remove(item);
        adapter.notifyDataSetChanged() ;
        mEmptyView.setVisibility(items.size()>0?View.GONE: View.VISIBLE);

    }


    /**
     * Creates a single item per row, with the ic_delete drawable and the theme attributes
     * colorAccent and colorTextIcons, and places it in right only.
     */
    private SwipeMenuCreator swipeMenuCreator = (left, right, viewType) -> {
        SwipeMenuItem deleteItem = new SwipeMenuItem(PlantHistoryActivity.this)
                .r(d_2.j(PlantHistoryActivity.this) / 6)
                .l(-1)
                .k(i.b(PlantHistoryActivity.this, R.attr.colorAccent))
                .o("删除")
                .q(12)
                .p(i.b(PlantHistoryActivity.this, R.attr.colorTextIcons))
                .m(R.drawable.ic_delete);
        right.a(deleteItem);
    };

    /**
     * Reacts only to RIGHT_DIRECTION with bridge.d() equal to 0; swipeMenuCreator puts exactly one
     * item on that side.
     */
    private SwipeMenuItemClickListener swipeItemClickListener = bridge -> {
        bridge.a();
        int dir = bridge.c();
        int pos = bridge.d();
        if (dir == SwipeMenuRecyclerView.RIGHT_DIRECTION && pos == 0){
            // bridge.b() is used as an index into items without conversion, so the adapter must
            // show items in the same order.
            int adapterPos = bridge.b();
            PlantHistoryItem record = items.get(adapterPos);
            confirmDelete(record);
        }
    };

    /**
     * The OK action shows loading, passes the record to the presenter and dismisses the dialog;
     * the result arrives in onDeleteSuccess or onDeleteError, which hide the loading. Cancel just
     * dismisses.
     */
    private void confirmDelete(PlantHistoryItem record){
        DialogUtils.showConfirmDialog(this, R.string.dhi_title, R.string.dhi_msg,
                new QMUIDialogAction(PlantHistoryActivity.this,
                        R.string.ok, 2,
                        (dialog, which) -> {
                            showLoading();
                            presenter.deleteRecord(record);
                            dialog.dismiss();
                        }),
                new QMUIDialogAction(PlantHistoryActivity.this,
                        R.string.cancel,
                        0,
                        (dialog, which) -> dialog.dismiss()));
    }
}
