/*
 * Shows a paged list of character history items with pull-to-refresh, load-more and
 * swipe-to-delete, backed by a CharPresenter that reports back through the CharView callbacks.
 * loadData fetches page 0 at startup. Refresh clears the list and restarts at page 0, while
 * load-more asks for the next page. The items list backs the adapter, so onLoadSuccess appends to
 * it and onDeleteSuccess removes from it before the adapter is updated. Deletes go through a
 * confirmation dialog, and a loading dialog covers startup, load-more and delete requests until a
 * callback dismisses it.
 */
package com.brirolin.pi.v2.ui.fragment.main;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.a_2;
import com.brirolin.pi.R;
import com.brirolin.pi.core.model.history.CharacterHistoryItem;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.CharPresenter;
import com.brirolin.pi.core.mvp.view.CharView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.ui.activity.CaptureActivity;
import com.brirolin.pi.v2.ui.custom.decoration.GridSpacingDecoration;
import com.brirolin.pi.v2.ui.fragment.BaseFragment;
import com.brirolin.pi.v2.ui.item.history.HistoryCharacterItemView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.i;
import com.yanzhenjie.recyclerview.swipe.j;
import com.yanzhenjie.recyclerview.swipe.k;
import com.yanzhenjie.recyclerview.swipe.l;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainCharFragment extends BaseFragment implements CharView {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.ocr_container)
    QMUIRelativeLayout mOcrContainer;

    private RecyclerMultiAdapter adapter;
    private CharPresenter charPresenter;
    /**
     * Handed to the adapter in initRecycler, and swipe-menu positions index straight into it, so
     * it has to stay in step with what the adapter shows.
     */
    private List<CharacterHistoryItem> items = new ArrayList<>();
    /**
     * Zero-based page of the most recent request; refresh resets it to 0.
     */
    private int page = 0;
    /**
     * Set when a page returns fewer than 10 items; it blocks load-more until the next refresh
     * clears it.
     */
    private boolean noMoreData = false;

    private j swipeMenuCreator = (leftMenu, rightMenu, viewType) -> createSwipeMenu(leftMenu, rightMenu, viewType);
    private l swipeMenuItemClickListener = new l() {

        @Override
        public void a(i menuBridge) {
            // 先关闭菜单。
            menuBridge.a();
            int direction = menuBridge.c(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.d(); // 菜单在RecyclerView的Item中的Position。
            // Only direction -1 with menu position 0 opens the delete dialog, and any other
            // combination is ignored.
            if (direction == -1) {
                if (menuPosition == 0) {
                    // 删除按钮被点击。
                    int position = menuBridge.b();
                    // This relies on the adapter showing exactly this list in the same order, so
                    // the row position matches the list index.
                    CharacterHistoryItem item = items.get(position);
                    showDeleteDialog(item);
                }
            }
        }
    };

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(1, 1));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        adapter = SmartAdapter.items(items).map(CharacterHistoryItem.class, HistoryCharacterItemView.class).into(mRecyclerView);
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.i() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                super.a(refreshLayout);
                //加载更多
                if(noMoreData) {
                    showToast("没有啦,不要再扯啦~");
                    refreshLayout.B();
                }
                else {
                    // The page is advanced before the request. onLoadFailed rolls it back, so
                    // the next pull asks for the same page again.
                    page += 1;
                    showLoading();
                    charPresenter.loadHistory(page);
                }
            }

            @Override
            public void e(TwinklingRefreshLayout refreshLayout) {
                super.e(refreshLayout);
                //刷新数据
                mEmptyView.setVisibility(View.GONE);
                // Clearing happens before the request, so the list stays empty if the reload
                // fails; resetting noMoreData lets load-more work again afterwards.
                items.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                noMoreData = false;
                charPresenter.loadHistory(page);
            }
        });
    }

    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Each button is one sixth of d_2.j(activity) under integer division, e.g. 1080 gives 180.
        int width = com.qmuiteam.qmui.util.d_2.j(activity) / 6;

        k deleteItem = new k(activity);
        deleteItem.r(width)
                .l(Color.WHITE) // 文字颜色。
                .k(com.qmuiteam.qmui.util.i.b(activity, R.attr.colorAccent)) // 背景色。
                .o("删除") // 文字。
                .q(12) // 文字尺寸。
                .p(com.qmuiteam.qmui.util.i.b(activity, R.attr.colorTextIcons))
                .m(R.drawable.ic_delete); // 图标。
        rightMenu.a(deleteItem); // 在Item右侧添加一个菜单。
    }

    /**
     * The confirm dialog closes right after the delete request starts, and onDeleteSuccess or
     * onDeleteFailed later dismisses the loading dialog.
     */
    private void onDeleteConfirmed(CharacterHistoryItem item, a_2 dialog, int index){
        showLoading();
        charPresenter.deleteHistory(item);
        dialog.dismiss();
    }

    private void showDeleteDialog(CharacterHistoryItem item){
        DialogUtils.showConfirmDialog(activity, R.string.dhi_title, R.string.dhi_msg,
                new QMUIDialogAction(activity, R.string.ok, 2, (dialog, index) -> onDeleteConfirmed(item, dialog, index)),
                new QMUIDialogAction(activity, R.string.cancel, 0, (dialog, index) -> dialog.dismiss()));
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        mRefreshLayout.C();
        mRefreshLayout.B();
        // The guard keeps page at 0 when a startup or refresh load fails, since those never
        // advanced it.
        if (page > 0) {
            page -= 1;
        }
        dismissTipDialog();
        showToast("加载失败");
    }

    @Override
    public void onLoadSuccess(List<CharacterHistoryItem> items) {
        mRefreshLayout.C();
        mRefreshLayout.B();
        dismissTipDialog();
        // An empty first page shows the empty view and returns early, leaving noMoreData as it
        // was, so load-more stays possible.
        if(page == 0 && items.size() == 0){
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Ten is taken as the full page size. For example, 7 items marks the end, while exactly 10
        // allows one more request; if that request comes back empty, noMoreData is set then.
        noMoreData = items.size() < 10;
        this.items.addAll(items);
        adapter.setItems(this.items);
    }

    @OnClick({R.id.ocr_container})
    void clickOcr(){
        CaptureActivity.start2(activity,6);
    }

    @Override
    public void onDeleteSuccess(CharacterHistoryItem item) {
        dismissTipDialog();
        showToast("删除成功");
        // Removal goes through List.remove(Object), so it depends on CharacterHistoryItem equality
        // matching the entry held in the list.
        items.remove(item);
        adapter.notifyDataSetChanged();
        // The empty view comes back once the last item is deleted.
        mEmptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDeleteFailed(Throwable throwable) {
        dismissTipDialog();
        showToast("删除失败");
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.applyDefaultShadow(mBodyContainer);
        ViewUtils.applyRadiusAndShadow(mOcrContainer,25,0,5,0.75f);
        initRecycler();
        initRefresh();
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoading();
        charPresenter.loadHistory(page);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is kept in a typed field as well as returned, so paging and delete calls
        // can reach CharPresenter. It is attached here, before BaseFragment calls initView and
        // loadData.
        charPresenter = new CharPresenter();
        charPresenter.attachView(this);
        return charPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_char;
    }
}
