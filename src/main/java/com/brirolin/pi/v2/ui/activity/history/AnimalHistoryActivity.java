/*
 * Shows animal records as a paged list with swipe-to-delete. The presenter made in createPresenter
 * loads pages by index and answers through onLoadSuccess, onLoadError, onDeleteSuccess and
 * onDeleteError. Those callbacks share pageIndex, noMoreData and the records list with the refresh
 * listener. The listener's a callback requests the next page, and its e callback clears the list
 * and starts again from page 0. A swipe menu entry opens a confirmation dialog whose ok action
 * asks the presenter to delete that record.
 */
package com.brirolin.pi.v2.ui.activity.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.d_2;
import com.qmuiteam.qmui.util.i;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.a_2;
import com.brirolin.pi.R;
import com.brirolin.pi.core.data.entity.AnimalRecord;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.history.AnimalHistoryPresenter;
import com.brirolin.pi.core.view.contract.history.AnimalHistoryView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.item.history.HistoryAnimalItemView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.j;
import com.yanzhenjie.recyclerview.swipe.k;
import com.yanzhenjie.recyclerview.swipe.l;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnimalHistoryActivity extends BaseActivity implements AnimalHistoryView {

    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    private RecyclerMultiAdapter adapter;
    private List<AnimalRecord> records = new ArrayList<>();
    /**
     * Zero-based index of the last page requested; onLoadError steps it back so that a failed page
     * is requested again.
     */
    private int pageIndex = 0;
    /**
     * Recomputed from the size of each non-empty page that loads; while it is true, the a callback
     * stops requesting pages.
     */
    private boolean noMoreData = false;
    private AnimalHistoryPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_animal;
    }

    @Override
    protected String getPageTitle() {
        return "动物识别记录";
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoading();
        presenter.loadRecords(pageIndex);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new AnimalHistoryPresenter();
        // Attaching this activity routes the presenter's results to the AnimalHistoryView
        // callbacks below.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mEmptyView.setVisibility(View.GONE);
        ViewUtils.decorateContainer(mBodyContainer);
        setupRecyclerView();
        setupRefreshLayout();
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration2(1, 1));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        // The adapter is built on the records field itself, so swipe positions index that list
        // directly and setItems later gets the same list back.
        adapter = //
                SmartAdapter.items(records)//
                        .map(AnimalRecord.class, HistoryAnimalItemView.class)//
                        .into(mRecyclerView);
    }

    private void setupRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.i() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                super.a(refreshLayout);
                // After a short page has arrived, the callback only shows a toast and calls B
                // instead of issuing a request.
                if (noMoreData) {
                    showToast("没有啦,不要再扯啦~");
                    refreshLayout.B();
                    return;
                }
                // Example: with pages 0 and 1 loaded, this requests page 2; if that fails,
                // onLoadError returns pageIndex to 1.
                pageIndex = ++pageIndex;
                showLoading();
                presenter.loadRecords(pageIndex);
            }

            @Override
            public void e(TwinklingRefreshLayout refreshLayout) {
                super.e(refreshLayout);
                // Clearing and notifying before the request removes old rows at once, and
                // resetting noMoreData lets paging resume after the end was reached.
                records.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 0;
                noMoreData = false;
                presenter.loadRecords(pageIndex);
            }
        });
    }

    private j swipeMenuCreator = new j() {
        @Override
        public void a(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            k deleteItem = new k(AnimalHistoryActivity.this);
            // The single item goes to rightMenu, and a sixth of the value from d_2.j is passed to
            // r.
            deleteItem.r(d_2.j(AnimalHistoryActivity.this) / 6);
            deleteItem.l(-1);
            deleteItem.k(i.b(AnimalHistoryActivity.this, R.attr.colorAccent));
            deleteItem.o("删除");
            deleteItem.q(12);
            deleteItem.p(i.b(AnimalHistoryActivity.this, R.attr.colorTextIcons));
            deleteItem.m(R.drawable.ic_delete);
            rightMenu.a(deleteItem);
        }
    };

    private l swipeMenuItemClickListener = new l() {
        @Override
        public void a(com.yanzhenjie.recyclerview.swipe.i menuBridge) {
            menuBridge.a(); // 关闭被点击的菜单。
            int direction = menuBridge.c();
            int position = menuBridge.d();
            // Only a click reporting direction -1 and position 0 reaches the delete dialog; every
            // other combination returns after menuBridge.a().
            if (direction != -1 || position != 0) {
                return;
            }
            int adapterPosition = menuBridge.b(); // RecyclerView的Item的position。
            AnimalRecord record = records.get(adapterPosition);
            confirmDelete(record);
        }
    };

    private void confirmDelete(AnimalRecord record) {
        DialogUtils.showMessageDialog(AnimalHistoryActivity.this, R.string.dhi_title, R.string.dhi_msg, //
                new QMUIDialogAction(AnimalHistoryActivity.this, R.string.ok, 2, new QMUIDialogAction.b_2() {
                    @Override
                    public void a(a_2 dialog, int index) {
                        // The presenter answers through onDeleteSuccess or onDeleteError, and both
                        // of them hide this loading indicator.
                        showLoading();
                        presenter.deleteRecord(record);
                        dialog.dismiss();
                    }
                }), //
                new QMUIDialogAction(AnimalHistoryActivity.this, R.string.cancel, 0, new QMUIDialogAction.b_2() {
                    @Override
                    public void a(a_2 dialog, int index) {
                        dialog.dismiss();
                    }
                }));
    }

    @Override
    public void onLoadSuccess(List<AnimalRecord> records) {
        mRefreshLayout.C();
        mRefreshLayout.B();
        hideLoading();
        // The parameter shadows the field: records is the fetched page and this.records is the
        // accumulated list. An empty first page only shows the empty view, leaving noMoreData and
        // the adapter as they were.
        if (pageIndex == 0 && records.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        // a page with fewer than 10 records is the last one
        noMoreData = records.size() < 10;
        // Example for the check above: a page of 7 records sets noMoreData. A page of exactly 10
        // leaves it false, so one more page is requested, and if that page holds 0 records the
        // flag turns true and nothing is added.
        mEmptyView.setVisibility(View.GONE);
        this.records.addAll(records);
        adapter.setItems(this.records);
    }

    @Override
    public void onDeleteSuccess(AnimalRecord record) {
        hideLoading();
        showToast("删除成功");
        // Removes the first element equal to the record the presenter passed back; the empty view
        // shows once none remain.
        records.remove(record);
        adapter.notifyDataSetChanged();
        mEmptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoadError(Throwable throwable) {
        mRefreshLayout.C();
        mRefreshLayout.B();
        hideLoading();
        // Undoing the increment means the next a callback repeats the failed page; a failure on
        // page 0 leaves the index at 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        showToast("加载失败");
    }

    @Override
    public void onDeleteError(Throwable throwable) {
        hideLoading();
        showToast("删除失败");
    }
}
