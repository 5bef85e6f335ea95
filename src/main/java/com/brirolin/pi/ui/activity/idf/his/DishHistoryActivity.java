/*
 * Shows a paged list of dish recognition records with pull-to-refresh, load-more and
 * swipe-to-delete, driven by DishHistoryPresenter, which reports back through onLoad,
 * onLoadFailed, onDelete and onDeleteFailed. initPresenter attaches this activity to the
 * presenter, initView sets up the list and refresh listeners, and initData requests page 0. mItems
 * is the one list behind the adapter: loads append to it, refresh clears it and deletes remove
 * from it. mPage and isLastPage carry paging state between the listener and the callbacks;
 * load-more advances the page before requesting and a failed load steps it back.
 */
package com.brirolin.pi.ui.activity.idf.his;

import android.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.DishPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.history.DishHistoryPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.history.HistoryDishItemView;
import com.brirolin.pi.v2.ui.view.history.DishHistoryView;
import com.brirolin.pi.v2.utils.CommonUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.ArrayList;
import java.util.List;

public class DishHistoryActivity extends BaseActivity implements DishHistoryView {

    @BindView(R.id.empty)
    TextView mEmptyView;

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    /**
     * Set in initPresenter, which has to run before initData calls load; the list, refresh and
     * dialog callbacks all send their requests through it.
     */
    private DishHistoryPresenter mPresenter;

    private RecyclerMultiAdapter mAdapter;
    /**
     * Backing list shared with the adapter; swipe-menu adapter positions index straight into it,
     * so its order must match the rows on screen.
     */
    private List<DishPo> mItems = new ArrayList<>();

    /**
     * Zero-based page number of the latest request.
     */
    private int mPage = 0;
    /**
     * Set in onLoad when a page returns fewer than 10 items and cleared by pull-to-refresh; while
     * true, load-more only shows a tip.
     */
    private boolean isLastPage = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_history_dish;
    }

    @Override
    protected String getDefTitle() {
        return "菜品识别记录";
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new DishHistoryPresenter();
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
        // Stays hidden until a load reports an empty first page or a delete empties the list.
        mEmptyView.setVisibility(View.GONE);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading indicator opened here is closed in onLoad or onLoadFailed.
        showLoading();
        mPresenter.load(mPage);
    }

    /**
     * recyclerView 左滑添加删除按钮
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
        // Every row gets exactly one right-side delete button, a sixth of the screen wide and as
        // tall as the row, which is why the click listener treats right-side position 0 as delete.
        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setWidth(QMUIDisplayHelper.getScreenWidth(this) / 6);
        deleteItem.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        deleteItem.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.app_color_accent));
        deleteItem.setText("删除");
        deleteItem.setTextSize(12);
        deleteItem.setTextColor(QMUIResHelper.getAttrColor(this, R.attr.app_text_color_icons));
        deleteItem.setImage(R.drawable.ic_delete);
        rightMenu.addMenuItem(deleteItem);
    };

    /**
     * recyclerView 条目的位置，点击事件
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = menuBridge -> {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int position = menuBridge.getPosition();
        // Only the single right-side item is handled; any other direction or position is ignored.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && position == 0) {
            // The adapter position, not the menu position, selects the record in mItems.
            int adapterPosition = menuBridge.getAdapterPosition();
            final DishPo po = mItems.get(adapterPosition);
            showDeleteItemDialog(po);
        }
    };

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1, 1));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        // Maps each DishPo in mItems to a HistoryDishItemView row; the adapter keeps reading
        // mItems, so later changes to the list appear after a notify call.
        mAdapter = SmartAdapter.items(mItems)
                .map(DishPo.class, HistoryDishItemView.class)
                .into(mRecyclerView);
    }

    /**
     * refresh layout
     */
    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The list is emptied and paging reset before the request goes out, so a failed
                // refresh leaves an empty list with mPage at 0.
                mItems.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 0;
                isLastPage = false;
                mPresenter.load(mPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (isLastPage) {
                    showTip("没有啦,不要再扯啦~");
                    refreshLayout.finishLoadmore();
                } else {
                    // The page is advanced before the request; onLoadFailed steps it back if the
                    // load fails, so the next load-more asks for the same page again.
                    mPage++;
                    showLoading();
                    mPresenter.load(mPage);
                }
            }
        });
    }

    /**
     * show delete item dialog
     */
    private void showDeleteItemDialog(final DishPo po) {
        // Back and outside touches do not close the dialog, so it ends only through OK, which
        // starts the delete, or through Cancel.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.dhi_title)
                .setMessage(R.string.dhi_msg)
                .addAction(R.string.ok, (dialog, index) -> {
                    showLoading();
                    // onDelete or onDeleteFailed closes this loading indicator.
                    mPresenter.delete(po);
                    dialog.dismiss();
                })
                .addAction(R.string.cancel, (dialog, index) -> dialog.dismiss())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    public void onLoad(List<DishPo> items) {
        // Both indicators are finished because this callback answers refresh and load-more
        // requests alike.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        dismissLoading();
        // An empty first page shows the empty view and leaves isLastPage as it was; an empty later
        // page falls to the else branch and sets isLastPage, since 0 is below 10.
        if (mPage == 0 && items.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // Example: a page of 7 items sets isLastPage, so the next load-more only shows the
            // tip; a full page of 10 leaves it false.
            isLastPage = items.size() < 10;
            mEmptyView.setVisibility(View.GONE);
            mItems.addAll(items);
            // Hands mItems back to the adapter after the append so the new rows are shown.
            mAdapter.setItems(mItems);
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        dismissLoading();
        // Undoes the load-more increment so the same page is requested next time; page 0 stays 0.
        // Example: loading page 3 fails, mPage returns to 2, and the next load-more asks for 3
        // again.
        if (mPage > 0) {
            mPage--;
        }
        showTip("加载失败");
    }

    @Override
    public void onDelete(DishPo po) {
        dismissLoading();
        showTip("删除成功");
        // Removal goes by equals; a record no longer in the list leaves it unchanged.
        mItems.remove(po);
        mAdapter.notifyDataSetChanged();
        // Shows the empty view when the last record has been deleted.
        mEmptyView.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDeleteFailed(Throwable e) {
        dismissLoading();
        // The list stays as it was when a delete fails.
        showTip("删除失败");
    }
}
