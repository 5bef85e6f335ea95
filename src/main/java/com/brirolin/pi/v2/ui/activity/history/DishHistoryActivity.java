/*
 * Shows a paged list of dish recognition history records, with swipe-to-delete, by sending
 * requests to a DishHistoryPresenter and getting results back through the DishHistoryView
 * callbacks at the end of the class. afterViewInit requests page 0. One refresh-listener callback
 * asks for the next page, and the other clears the list and starts again from page 0.
 * onLoadSuccess appends each returned page to the dishes list that the adapter renders. Swiping a
 * row shows a delete entry, and a confirmation dialog then hands the item to the presenter; the
 * row is removed locally only in onDeleteSuccess.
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.brirolin.pi.R;
import com.brirolin.pi.core.data.entity.DishHistoryItem;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.history.DishHistoryPresenter;
import com.brirolin.pi.core.view.contract.history.DishHistoryView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.item.history.HistoryDishItemView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.ArrayList;
import java.util.List;

public class DishHistoryActivity extends BaseActivity implements DishHistoryView {
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    /**
     * Created and attached in createPresenter. Every load and delete request goes through it, so
     * it must be set before afterViewInit runs.
     */
    private DishHistoryPresenter presenter;
    private RecyclerMultiAdapter adapter;
    /**
     * The list the adapter renders. Pages are appended to it, a full refresh clears it and deletes
     * remove from it, each time followed by notifying the adapter or handing it the list again.
     */
    private List<DishHistoryItem> dishes = new ArrayList<>();
    /**
     * Zero-based index of the page most recently requested. It is raised before a next-page
     * request and lowered again in onLoadError, so after a failure it points at the last page that
     * loaded.
     */
    private int page = 0;
    /**
     * Set when a returned page held fewer than 10 items. While it is true, the next-page callback
     * only shows a message; a full refresh clears it.
     */
    private boolean noMoreData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_dish;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // The first load shows the loading indicator, which either onLoadSuccess or onLoadError
        // dismisses.
        showLoading();
        presenter.loadHistory(page);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new DishHistoryPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected String getTopbarTitle() {
        return "菜品识别记录";
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts hidden; only a page 0 load that returns no items, or deleting the last row, makes
        // it visible.
        mEmptyView.setVisibility(View.GONE);
        ViewUtils.applyContainerStyle(mBodyContainer);

        initRecyclerView();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        //Vertical LayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        //Dividers
        mRecyclerView.addItemDecoration(new SpaceItemDecoration2(1, 1));
        //Set SwipeCreator
        mRecyclerView.setSwipeMenuCreator(menuCreator);
        //Set ClickListener
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        //Set Adapter
        adapter = SmartAdapter.items(dishes)
                .map(DishHistoryItem.class, HistoryDishItemView.class)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                super.a(refreshLayout);
                // Example: if page 2 came back with 7 items, noMoreData is true and page 3 is
                // never requested.
                if (noMoreData) {
                    showMessage("没有啦,不要再扯啦~");
                    refreshLayout.B();
                } else {
                    // The page is advanced before the request; onLoadError steps it back when the
                    // load fails.
                    page++;
                    showLoading();
                    presenter.loadHistory(page);
                }
            }

            @Override
            public void e(TwinklingRefreshLayout refreshLayout) {
                super.e(refreshLayout);
                // The list is emptied and the adapter notified before the request, so the rows
                // stay in step with the data. Page and flag are reset so that the reply is handled
                // as a first page.
                dishes.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                noMoreData = false;
                presenter.loadHistory(page);
            }
        });
    }

    /**
     * 左滑删除item
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // A new delete item is built for every row menu, styled from the activity's theme
            // attributes and given a text label and an icon.
            SwipeMenuItem deleteItem = new SwipeMenuItem(DishHistoryActivity.this);
            // 各种文字和图标属性设置。
            deleteItem.r(d_2.j(DishHistoryActivity.this) / 6);
            deleteItem.l(-1);
            deleteItem.k(i.b(DishHistoryActivity.this, R.attr.colorAccent));
            deleteItem.setText("删除");
            deleteItem.q(12);
            deleteItem.p(i.b(DishHistoryActivity.this, R.attr.colorTextIcons));
            deleteItem.m(R.drawable.ic_delete); // 图标。

            // Only the right-hand menu gets an entry, so the click listener expects menu position
            // 0.
            rightMenu.a(deleteItem);
        }
    };

    /**
     * 菜单点击监听。
     */
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The click is handled only for direction -1 and menu position 0, the single entry
            // added in menuCreator.
            menuBridge.a();
            int direction = menuBridge.c();
            int menuPosition = menuBridge.d();
            if (direction == -1 && menuPosition == 0) {
                int adapterPosition = menuBridge.b();
                // The bridge's adapter position indexes dishes directly, which holds because the
                // adapter was built over this same list.
                DishHistoryItem item = dishes.get(adapterPosition);
                confirmDelete(item);
            }
        }
    };

    private void confirmDelete(final DishHistoryItem item) {
        // Confirming shows loading, asks the presenter to delete the item and closes the dialog;
        // cancelling only closes it. Local data changes only when the presenter replies.
        DialogUtils.showConfirmDialog(this, R.string.dhi_title, R.string.dhi_msg,
                new QMUIDialogAction(DishHistoryActivity.this, R.string.ok, 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        showLoading();
                        presenter.deleteHistory(item);
                        dialog.dismiss();
                    }
                }),
                new QMUIDialogAction(DishHistoryActivity.this, R.string.cancel, 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }));
    }

    //////////////////////////////// DishHistoryView //////////////////////////////////////
    @Override
    public void onLoadError(Throwable error) {
        // Whichever load failed, the page index steps back so that the next pull retries it. For
        // example, a failed page 3 leaves page at 2 and the next pull asks for 3 again, while a
        // failed page 0 stays at 0.
        mRefreshLayout.C();
        mRefreshLayout.B();
        dismissLoading();
        if (page > 0) {
            page--;
        }
        showMessage("加载失败");
    }

    @Override
    public void onLoadSuccess(List<DishHistoryItem> dishHistoryItems) {
        mRefreshLayout.C();
        mRefreshLayout.B();
        dismissLoading();
        // An empty first page shows the empty view and leaves noMoreData unchanged. In any other
        // case a reply of fewer than 10 items stops paging: 10 items keep paging, 9 stop, and an
        // empty later page adds nothing and also stops.
        if (page == 0 && dishHistoryItems.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            noMoreData = dishHistoryItems.size() < 10;
            mEmptyView.setVisibility(View.GONE);
            dishes.addAll(dishHistoryItems);
            // The adapter is handed the same list again after the append, so it picks up the new
            // rows.
            adapter.setItems(dishes);
        }
    }

    @Override
    public void onDeleteSuccess(DishHistoryItem item) {
        dismissLoading();
        showMessage("删除成功");
        // List.remove(Object) matches the item by equals. The empty view appears once the last row
        // is gone.
        dishes.remove(item);
        adapter.notifyDataSetChanged();
        mEmptyView.setVisibility(dishes.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDeleteError(Throwable error) {
        // On failure the list and adapter are left as they were, so the row stays visible.
        dismissLoading();
        showMessage("删除失败");
    }
}
