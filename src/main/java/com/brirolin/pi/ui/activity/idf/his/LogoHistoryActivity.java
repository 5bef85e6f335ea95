/*
 * Shows a paged list of trademark recognition records with pull to refresh, load more and swipe to
 * delete. The activity attaches itself to a LogoHistoryPresenter, requests page 0 on start, and
 * gets results back through the onLoad, onLoadFailed, onDelete and onDeleteFailed callbacks. One
 * list, mItems, is shared by the adapter, the refresh handlers, the swipe menu and those
 * callbacks, while mPage and isLastPage track paging. Swiping a row reveals a delete action whose
 * confirm dialog asks the presenter to delete that record; the row leaves the list only when
 * onDelete reports success.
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
import com.brirolin.pi.common.old.po.LogoPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.history.LogoHistoryPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.history.HistoryLogoItemView;
import com.brirolin.pi.v2.ui.view.history.LogoHistoryView;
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
 * 商标识别历史记录
 */
public class LogoHistoryActivity extends BaseActivity implements LogoHistoryView {


    /**
     * These fields are filled from the layout by LogoHistoryActivity_ViewBinding and must not be
     * used before binding.
     */
    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    private LogoHistoryPresenter mPresenter;
    /**
     * Backing list of the adapter: refresh clears it, onLoad appends to it, onDelete removes from
     * it, and swipe positions index into it.
     */
    private List<LogoPo> mItems = new ArrayList<>();
    private RecyclerMultiAdapter mAdapter;

    /**
     * Zero-based index of the last requested page; load more raises it, a failed load lowers it
     * again, refresh resets it to 0.
     */
    private int mPage = 0;
    /**
     * Set by onLoad when a page holds fewer than 10 records; while true, load more sends no
     * request.
     */
    private boolean isLastPage = false;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new LogoHistoryPresenter();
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
        // Hidden until a load result shows there is nothing to list.
        mEmptyView.setVisibility(View.GONE);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading indicator shown here is dismissed by whichever of onLoad or onLoadFailed
        // answers.
        showLoading();
        mPresenter.load(mPage);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1, 1));
        // Every row gets the same swipe menu, and taps on it go to swipeMenuItemClickListener.
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        // Each LogoPo in mItems is drawn by a HistoryLogoItemView row, and the adapter reads from
        // mItems itself.
        mAdapter = SmartAdapter.items(mItems)
                .map(LogoPo.class, HistoryLogoItemView.class)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Rows are cleared and the adapter notified right away so stale records vanish;
                // paging state is reset before page 0 is requested again.
                mItems.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 0;
                isLastPage = false;
                mPresenter.load(mPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Once the last page is known no request is made; finishLoadmore still has to be
                // called or the footer keeps spinning.
                if (isLastPage) {
                    showTip("没有啦,不要再扯啦~");
                    refreshLayout.finishLoadmore();
                    return;
                }
                // The page is advanced before the request; on failure onLoadFailed rolls it back, so
                // the next load-more asks for the same page again.
                mPage++;
                showLoading();
                mPresenter.load(mPage);
            }
        });
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            SwipeMenuItem deleteItem = new SwipeMenuItem(LogoHistoryActivity.this);
            // The delete button is one sixth of the screen width, for example 180 px on a 1080 px
            // wide screen.
            deleteItem.setWidth(QMUIDisplayHelper.getScreenWidth(LogoHistoryActivity.this) / 6);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setBackgroundColor(QMUIResHelper.getAttrColor(LogoHistoryActivity.this, R.attr.app_color_accent));
            deleteItem.setText("删除");
            deleteItem.setTextSize(12);
            deleteItem.setTextColor(QMUIResHelper.getAttrColor(LogoHistoryActivity.this, R.attr.app_text_color_icons));
            deleteItem.setImage(R.drawable.ic_delete);
            // Only this one item is added to the right menu, so it is menu position 0 on that
            // side.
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
                // The adapter position can index mItems directly because the adapter shows exactly
                // one row per list element.
                LogoPo po = mItems.get(adapterPosition);
                showDeleteItemDialog(po);
            }
        }
    };

    private void showDeleteItemDialog(final LogoPo po) {
        // The dialog cannot be cancelled by back or outside touch, so only the two actions close
        // it. Confirming shows loading and asks the presenter to delete; the list is left alone
        // until onDelete.
        new QMUIDialog.MessageDialogBuilder(LogoHistoryActivity.this)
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
        return R.layout.activity_history_logo;
    }

    @Override
    protected String getDefTitle() {
        return "商标识别记录";
    }

    @Override
    public void onLoad(List<LogoPo> list) {
        // Both indicators are stopped because either a refresh or a load more may have started
        // this request.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        dismissLoading();

        // An empty first page only shows the empty view; isLastPage keeps its value, which is
        // false after start or refresh.
        if (mPage == 0 && list.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // For example, 7 records mark the last page, while exactly 10 allow another load more;
            // if that next page is empty it takes this branch, adds nothing and sets isLastPage.
            this.isLastPage = list.size() < 10;
            mItems.addAll(list);
            // The same list is passed back to the adapter to redraw it with the appended records.
            mAdapter.setItems(mItems);
            mEmptyView.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        // Rolling back keeps mPage pointing at the last page that loaded; at page 0 there is
        // nothing to roll back.
        if (mPage > 0) {
            mPage--;
        }

        dismissLoading();
        showTip("加载失败");
    }

    @Override
    public void onDelete(LogoPo po) {
        dismissLoading();
        showTip("删除成功");
        // po is the object taken from mItems by the swipe handler, so the removal finds it even
        // with reference equality.
        mItems.remove(po);
        mAdapter.notifyDataSetChanged();
        // The empty view reappears when the last record has been deleted.
        mEmptyView.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDeleteFailed(Throwable e) {
        dismissLoading();
        showTip("删除失败");
    }
}
