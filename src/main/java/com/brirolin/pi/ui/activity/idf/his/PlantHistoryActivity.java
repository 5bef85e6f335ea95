/*
 * Shows a paged list of plant recognition records with pull to refresh, load more and swipe to
 * delete. The activity attaches itself to a PlantHistoryPresenter, requests page 0 on start, and
 * gets results back through the onLoad, onLoadFailed, onDelete and onDeleteFailed callbacks. The
 * list mItems is shared by the adapter, the refresh listener, the swipe menu handler and those
 * callbacks, and mPage with isLastPage tracks which page comes next. A delete runs only after the
 * user confirms in a dialog, and the row is removed only when the presenter reports success.
 */
package com.brirolin.pi.ui.activity.idf.his;

import android.view.View;
import android.view.ViewGroup;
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
import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.history.PlantHistoryPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.history.HistoryPlantItemView;
import com.brirolin.pi.v2.ui.view.history.PlantHistoryView;
import com.brirolin.pi.v2.utils.CommonUtils;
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

/**
 * 花草识别历史记录
 */
public class PlantHistoryActivity extends BaseActivity implements PlantHistoryView {


    /**
     * Bound from the layout by PlantHistoryActivity_ViewBinding before any init method here uses
     * them.
     */
    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    private PlantHistoryPresenter mPresenter;
    /**
     * Single source of rows for the adapter; swipe positions index into it, so it must stay in the
     * order the adapter shows.
     */
    private List<PlantPo> mItems = new ArrayList<>();
    private RecyclerMultiAdapter mAdapter;

    /**
     * Page index of the most recent request, starting at 0; incremented by load more, decremented
     * on failure, reset on refresh.
     */
    private int mPage = 0;
    /**
     * True once a page returned fewer than 10 records, which stops further load more requests.
     */
    private boolean isLastPage = false;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        // The presenter is created and given this view before initData calls load on it.
        mPresenter = new PlantHistoryPresenter();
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
        // Kept hidden until onLoad or onDelete finds there is nothing to show.
        mEmptyView.setVisibility(View.GONE);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // Loading stays visible until onLoad or onLoadFailed dismisses it.
        showLoading();
        mPresenter.load(mPage);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1, 1));
        // The swipe menu and its click listener are shared by every row.
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        // Each PlantPo is drawn by a HistoryPlantItemView row, and the adapter works directly on
        // mItems.
        mAdapter = SmartAdapter.items(mItems)
                .map(PlantPo.class, HistoryPlantItemView.class)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Clearing and notifying first removes old rows at once; the page and last-page
                // flag are reset so page 0 starts a fresh list.
                mItems.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 0;
                isLastPage = false;
                mPresenter.load(mPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // No request is sent after the last page, but the load more footer is still
                // closed.
                if (isLastPage) {
                    showTip("没有啦,不要再扯啦~");
                    refreshLayout.finishLoadmore();
                    return;
                }
                // The page is incremented before the request and restored on failure, so a
                // failed page is requested again.
                mPage++;
                showLoading();
                mPresenter.load(mPage);
            }
        });
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            SwipeMenuItem deleteItem = new SwipeMenuItem(PlantHistoryActivity.this);
            // Button width is a sixth of the screen, for example 120 px on a 720 px wide screen.
            deleteItem.setWidth(QMUIDisplayHelper.getScreenWidth(PlantHistoryActivity.this) / 6);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setBackgroundColor(QMUIResHelper.getAttrColor(PlantHistoryActivity.this, R.attr.app_color_accent));
            deleteItem.setText("删除");
            deleteItem.setTextSize(12);
            deleteItem.setTextColor(QMUIResHelper.getAttrColor(PlantHistoryActivity.this, R.attr.app_text_color_icons));
            deleteItem.setImage(R.drawable.ic_delete);
            // As the only item in the right menu, the delete button always has menu position 0
            // there.
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单。
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            if (direction == -1 && menuPosition == 0) { // 如果是右侧菜单，并且第一个。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                // One row per element, so the adapter position is also the index into mItems.
                PlantPo po = mItems.get(adapterPosition);
                showDeleteItemDialog(po);
            }
        }
    };

    private void showDeleteItemDialog(final PlantPo po) {
        // Neither back nor an outside touch closes the dialog. Confirm shows loading and hands the
        // record to the presenter, whose answer arrives in onDelete or onDeleteFailed.
        new QMUIDialog.MessageDialogBuilder(PlantHistoryActivity.this)
                .setTitle(R.string.dhi_title)
                .setMessage(R.string.dhi_msg)
                .addAction(R.string.ok, (dialog, index) -> {
                    showLoading();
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
    protected int getLayoutRes() {
        return R.layout.activity_history_plant;
    }

    @Override
    protected String getDefTitle() {
        return "花草识别记录";
    }

    @Override
    public void onLoad(List<PlantPo> list) {
        // Both the refresh header and the load more footer are closed, since either may have sent
        // the request.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        dismissLoading();

        // An empty page 0 only shows the empty view and leaves mItems and isLastPage unchanged.
        if (mPage == 0 && list.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // Fewer than 10 records means no further page; for example, a page of 4 sets the flag,
            // a page of 10 does not.
            this.isLastPage = list.size() < 10;
            // Any later page also hides the empty view, even an empty one, since earlier pages'
            // rows are still listed.
            mEmptyView.setVisibility(View.GONE);
            mItems.addAll(list);

            // The adapter is given mItems again so it redraws with the appended records.
            mAdapter.setItems(mItems);
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        // Stepping back means the next load more asks for the page that failed; page 0 is never
        // taken below zero.
        if (mPage > 0) {
            mPage--;
        }
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();

        dismissLoading();
        showTip("加载失败");
    }

    @Override
    public void onDelete(PlantPo po) {
        dismissLoading();
        showTip("删除成功");
        // Removes the same object the swipe handler took from mItems, then redraws the whole list.
        mItems.remove(po);
        mAdapter.notifyDataSetChanged();
        // Shows the empty view when that delete removed the final record.
        mEmptyView.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDeleteFailed(Throwable e) {
        // The record stays in the list because nothing was removed before the presenter answered.
        dismissLoading();
        showTip("删除失败");
    }

}
