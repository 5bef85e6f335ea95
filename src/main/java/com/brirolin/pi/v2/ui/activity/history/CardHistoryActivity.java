/*
 * Shows a paged list of saved bank card recognition records with pull-to-refresh, loading more
 * pages, swipe-to-delete and copying a card number. CardHistoryPresenter loads data and reports
 * back through onLoadSuccess, onLoadError, onDeleteSuccess and onDeleteError. The fields items,
 * page and noMoreData are shared between those callbacks and the refresh listener, and they decide
 * which page is requested next and when to stop. The adapter renders items itself, so every change
 * to the list is followed by an adapter notification.
 */
package com.brirolin.pi.v2.ui.activity.history;

import android.view.View;
import android.widget.FrameLayout;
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
import com.brirolin.pi.core.data.history.CardHistoryItem;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.history.CardHistoryPresenter;
import com.brirolin.pi.core.view.contract.history.CardHistoryView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.item.history.HistoryCardItemView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class CardHistoryActivity extends BaseActivity implements CardHistoryView, ViewEventListener {

    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    /**
     * Set in createPresenter; afterViewInit, the refresh callbacks and the delete dialog all call
     * it, so they depend on createPresenter having run first.
     */
    private CardHistoryPresenter presenter;
    /**
     * The same list instance is handed to the adapter and to setItems, so clearing, adding or
     * removing here changes what is shown once the adapter is notified.
     */
    private List<CardHistoryItem> items = new ArrayList<>();
    private RecyclerMultiAdapter adapter;
    /**
     * Zero-based index of the last requested page; it is advanced before a next-page request and
     * rolled back in onLoadError.
     */
    private int page = 0;
    /**
     * Set in onLoadSuccess when a page comes back short; while true, further next-page pulls only
     * show a message instead of requesting.
     */
    private boolean noMoreData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_card;
    }

    @Override
    protected String getPageTitle() {
        return "银行卡识别记录";
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // The first load shows the loading indicator; onLoadSuccess or onLoadError dismisses it.
        showLoading();
        presenter.loadPage(page);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new CardHistoryPresenter();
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
        // The empty view stays hidden until a load result shows page 0 is empty.
        mEmptyView.setVisibility(View.GONE);
        ViewUtils.applyContainerStyle(mBodyContainer);
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置分隔线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration2(1, 1));
        // Swipe menus supply the delete entry; the click listener maps the touched row back into
        // items by adapter position.
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);
        // Passing this as the listener routes item view events to onViewEvent.
        adapter = SmartAdapter.items(items)
                .map(CardHistoryItem.class, HistoryCardItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }


    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                super.a(refreshLayout);
                // When the last page was short, no request is made and the layout is handed back
                // at once. Otherwise page moves ahead first, so onLoadSuccess and onLoadError see
                // the page that was requested.
                if (noMoreData) {
                    showMessage("没有啦,不要再扯啦~");
                    refreshLayout.B();
                } else {
                    //上拉加载
                    page++;
                    showLoading();
                    presenter.loadPage(page);
                }
            }

            @Override
            public void e(TwinklingRefreshLayout refreshLayout) {
                super.e(refreshLayout);
                //下拉刷新
                items.clear();
                // Clearing first makes the reload rebuild the list from page 0. Resetting
                // noMoreData lets the next-page path request again. Unlike afterViewInit, no
                // loading indicator is shown here.
                adapter.notifyDataSetChanged();
                page = 0;
                noMoreData = false;
                presenter.loadPage(page);
            }
        });
    }

    @Override
    public void onLoadError(Throwable throwable) {
        mRefreshLayout.C();
        mRefreshLayout.B();
        // Undoing the increment means the next pull asks for the same page again. For example, a
        // failed page 2 leaves page at 1, and the next pull requests 2 again. Page 0 is never
        // lowered.
        if (page > 0) {
            page--;
        }
        dismissLoading();
        showMessage("加载失败");
    }

    @Override
    public void onLoadSuccess(List<CardHistoryItem> pageResult) {
        mRefreshLayout.C();
        mRefreshLayout.B();
        dismissLoading();
        // An empty first page only shows the empty view and leaves noMoreData unchanged. An empty
        // later page falls into the else branch and sets noMoreData, because 0 < 10.
        if (page == 0 && pageResult.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // A full page is taken to be 10 items. For example, 7 results set noMoreData, while 10
            // results allow page + 1 to be requested.
            noMoreData = (pageResult.size() < 10);
            mEmptyView.setVisibility(View.GONE);
            items.addAll(pageResult);
            // Results are appended, so the list grows page by page until a pull-down refresh
            // clears it.
            adapter.setItems(items);
        }
    }

    @Override
    public void onDeleteError(Throwable throwable) {
        dismissLoading();
        showMessage("删除失败");
    }

    @Override
    public void onViewEvent(int eventType, Object data, int data2, View view) {
        // Only event type 26 with a CardHistoryItem payload is handled; any other event is
        // ignored.
        if (eventType == 26){
            if(data instanceof CardHistoryItem){
                CardHistoryItem bean = (CardHistoryItem) data;
                ViewUtils.copyToClipboard(this, bean.getCardNumber());
                showMessage("已将卡号复制到剪贴板");
            }
        }
    }

    @Override
    public void onDeleteSuccess(CardHistoryItem item) {
        dismissLoading();
        showMessage("删除成功");
        // The item is removed from the local list only after the presenter reports success. If
        // that empties the list, the empty view is shown again.
        items.remove(item);
        adapter.notifyDataSetChanged();
        mEmptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // One delete entry is built per row and passed to rightMenu. Its width is derived from
            // d_2.j of this activity divided by 6, and its colours come from the theme attributes
            // colorAccent and colorTextIcons.
            SwipeMenuItem deleteItem = new SwipeMenuItem(CardHistoryActivity.this);
            deleteItem.r(d_2.j(CardHistoryActivity.this) / 6);
            deleteItem.l(FrameLayout.LayoutParams.MATCH_PARENT);
            deleteItem.k(i.b(CardHistoryActivity.this, R.attr.colorAccent));
            deleteItem.o("删除");
            deleteItem.q(12);
            deleteItem.p(i.b(CardHistoryActivity.this, R.attr.colorTextIcons));
            deleteItem.m(R.drawable.ic_delete);
            rightMenu.a(deleteItem);
        }
    };

    private SwipeMenuItemClickListener swipeItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单
            menuBridge.a();
            int menuPosition = menuBridge.d();//菜单在RecyclerView的menuPosition，RightMenu 0
            int menuDirection = menuBridge.c();//菜单方向  -1：右侧菜单
            int adapterPosition = menuBridge.b();//被点击RecyclerView的adapterPosition
            // Only a click whose direction value is -1 and whose menu position is 0 asks for a
            // delete. The adapter position indexes items directly, which relies on items matching
            // the adapter's order.
            if (menuDirection == -1 && menuPosition == 0) {
                CardHistoryItem bean = items.get(adapterPosition);
                showDeleteConfirm(bean);
            }
        }
    };

    private void showDeleteConfirm(CardHistoryItem item) {
        DialogUtils.showConfirmDialog(this, R.string.dhi_title, R.string.dhi_msg, new QMUIDialogAction(this, R.string.ok, 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Confirming shows the loading indicator and starts the delete. onDeleteSuccess or
                // onDeleteError later dismisses the indicator. Cancelling only closes the dialog.
                showLoading();
                presenter.delete(item);
                dialog.dismiss();
            }
        }), new QMUIDialogAction(this, R.string.cancel, 0, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }));
    }

}
