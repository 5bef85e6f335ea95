/*
 * Shows a paged list of saved document scan records with pull-to-refresh, loading more pages and
 * swipe-to-delete. CharacterHistoryPresenter loads or deletes records and reports back through the
 * load and delete callbacks. The fields items, page and noMoreData are shared between those
 * callbacks and the refresh listener to pick the next page and to stop when a short page arrives.
 * Rows emit no view events here, because the adapter gets no listener.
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
import com.brirolin.pi.core.data.history.CharacterHistoryItem;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.history.CharacterHistoryPresenter;
import com.brirolin.pi.core.view.contract.history.CharacterHistoryView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.item.history.HistoryCharacterItemView;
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

public class CharacterHistoryActivity extends BaseActivity implements CharacterHistoryView {

    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    /**
     * Created in createPresenter; afterViewInit, the refresh listener and the delete dialog call
     * it, so that must happen first.
     */
    private CharacterHistoryPresenter presenter;
    /**
     * This instance is both the adapter's backing list and the argument to setItems. Every change
     * here is followed by an adapter notification.
     */
    private List<CharacterHistoryItem> items = new ArrayList<>();
    private RecyclerMultiAdapter adapter;
    /**
     * Zero-based page index. It is advanced before the request is sent, and it is rolled back
     * when a load fails.
     */
    private int page = 0;
    /**
     * Becomes true after a page of fewer than 10 items. The next-page path then only shows a
     * message until a pull-down refresh resets it.
     */
    private boolean noMoreData = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_character;
    }

    @Override
    protected String getPageTitle() {
        return "文档扫描记录";
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // The initial load of page 0 shows the loading indicator, which either load callback
        // dismisses.
        showLoading();
        presenter.loadPage(page);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new CharacterHistoryPresenter();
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
        // Hidden until a load result proves page 0 is empty.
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
        // The delete entry comes from swipeMenuCreator, and swipeItemClickListener turns a click
        // on it into a confirmation dialog.
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);
        // No listener is attached, so HistoryCharacterItemView events reach no handler in this
        // activity.
        adapter = SmartAdapter.items(items)
                .map(CharacterHistoryItem.class, HistoryCharacterItemView.class)
                .into(mRecyclerView);
    }


    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                super.a(refreshLayout);
                // With noMoreData set, no request is sent and the layout is handed back right
                // away. Otherwise the page index moves ahead before the request, so the result
                // callbacks see the requested page.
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
                // Clearing the shared list and notifying empties the screen before page 0 is
                // reloaded. noMoreData is reset so later pulls can fetch more. No loading
                // indicator is shown on this path.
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
        dismissLoading();
        // For example, a failed request for page 3 leaves page at 2, so the next pull requests
        // page 3 again. Page 0 stays 0.
        if (page > 0) {
            page--;
        }
        showMessage("加载失败");
    }

    @Override
    public void onLoadSuccess(List<CharacterHistoryItem> pageResult) {
        mRefreshLayout.C();
        mRefreshLayout.B();
        dismissLoading();
        // An empty first page shows the empty view and leaves noMoreData as it was. An empty later
        // page sets noMoreData instead, because 0 < 10.
        if (page == 0 && pageResult.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // For example, 4 results end paging, while 10 results let the next pull request page +
            // 1.
            noMoreData = (pageResult.size() < 10);
            mEmptyView.setVisibility(View.GONE);
            items.addAll(pageResult);
            // Appending keeps earlier pages, so the list only shrinks through a refresh or a
            // delete.
            adapter.setItems(items);
        }
    }

    @Override
    public void onDeleteError(Throwable throwable) {
        dismissLoading();
        showMessage("删除失败");
    }

    @Override
    public void onDeleteSuccess(CharacterHistoryItem item) {
        dismissLoading();
        showMessage("删除成功");
        // Removal waits for the presenter's success callback. The empty view reappears once the
        // last record is gone.
        items.remove(item);
        adapter.notifyDataSetChanged();
        mEmptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Builds one delete entry and passes it to rightMenu. Its width is d_2.j of this
            // activity divided by 6, with theme colours colorAccent and colorTextIcons and the
            // ic_delete icon.
            SwipeMenuItem deleteItem = new SwipeMenuItem(CharacterHistoryActivity.this);
            deleteItem.r(d_2.j(CharacterHistoryActivity.this) / 6);
            deleteItem.l(FrameLayout.LayoutParams.MATCH_PARENT);
            deleteItem.k(i.b(CharacterHistoryActivity.this, R.attr.colorAccent));
            deleteItem.o("删除");
            deleteItem.q(12);
            deleteItem.p(i.b(CharacterHistoryActivity.this, R.attr.colorTextIcons));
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
            // Only direction value -1 with menu position 0 leads to a delete prompt.
            // adapterPosition is used directly as an index into items.
            if (menuDirection == -1 && menuPosition == 0) {
                CharacterHistoryItem bean = items.get(adapterPosition);
                showDeleteConfirm(bean);
            }
        }
    };

    private void showDeleteConfirm(CharacterHistoryItem item) {
        DialogUtils.showConfirmDialog(this, R.string.dhi_title, R.string.dhi_msg, new QMUIDialogAction(this, R.string.ok, 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The loading indicator stays up until onDeleteSuccess or onDeleteError dismisses
                // it. The cancel action does nothing but close the dialog.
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
