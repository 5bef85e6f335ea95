/*
 * Shows a paged list of bank card recognition records with pull-to-refresh, load-more,
 * swipe-to-delete and tap-to-copy. The activity asks CardHistoryPresenter for pages by number, and
 * the presenter answers through the CardHistoryView callbacks onLoad, onLoadFailed, onDelete and
 * onDeleteFailed. The refresh listener and those callbacks share mItems, mPage and isLastPage.
 * Refresh resets all three, load-more advances mPage, onLoad appends to mItems and sets
 * isLastPage, and onLoadFailed steps mPage back. mPresenter is created in initPresenter and used
 * by initData and every listener, so it must exist before any of them runs.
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
import com.brirolin.pi.common.old.po.CardPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.history.CardHistoryPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.history.HistoryCardItemView;
import com.brirolin.pi.v2.ui.view.history.CardHistoryView;
import com.brirolin.pi.v2.utils.CommonUtils;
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
     * Built in initRecyclerView over mItems. onLoad hands it mItems again after appending, while
     * refresh and delete call notifyDataSetChanged after changing mItems.
     */
    private RecyclerMultiAdapter mAdapter;
    private CardHistoryPresenter mPresenter;

    /**
     * Backing list for the rows. Swipe-menu adapter positions index into it directly, so it must
     * keep the same order as the adapter's rows.
     */
    private List<CardPo> mItems = new ArrayList<>();
    /**
     * Zero-based number of the page last requested. It is reset to 0 on refresh, raised by
     * load-more and lowered again when a load fails.
     */
    private int mPage = 0;
    /**
     * Set in onLoad from the size of each result except an empty first page. While it is true,
     * load-more shows a tip instead of sending a request.
     */
    private boolean isLastPage = false;

    @Override
    protected String getDefTitle() {
        return "银行卡识别记录";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_history_card;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        // The presenter is kept in mPresenter for the load and delete calls and is also returned
        // to the base class.
        mPresenter = new CardHistoryPresenter();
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
        // Hidden until a load result shows that there are no records.
        mEmptyView.setVisibility(View.GONE);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        // The first request is for page 0, and its result arrives in onLoad or onLoadFailed.
        mPresenter.load(mPage);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1, 1));
        // The menu creator and click listener are fields declared below. Field initializers run at
        // construction, so both are already set when this method runs.
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        // Each CardPo row is drawn by HistoryCardItemView, and events from the item views come
        // back to this activity through onViewEvent.
        mAdapter = SmartAdapter.items(mItems)
                .map(CardPo.class, HistoryCardItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Old rows are cleared and the adapter notified before the request, so they
                // disappear at once. Page 0 is then loaded as on first open, without the loading
                // indicator.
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
                    // No request is made here, so the load-more state is closed at this point
                    // rather than in onLoad.
                    refreshLayout.finishLoadmore();
                } else {
                    // The page is advanced before the request and is rolled back in
                    // onLoadFailed, so a failed page is requested again on the next pull.
                    mPage++;
                    showLoading();
                    mPresenter.load(mPage);
                }
            }
        });
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Adds one delete button per row in the right-hand menu, one sixth of the screen wide.
            // For example, a 1080 px wide screen gives a 180 px button.
            SwipeMenuItem deleteItem = new SwipeMenuItem(CardHistoryActivity.this).setWidth(QMUIDisplayHelper.getScreenWidth(CardHistoryActivity.this) / 6)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setBackgroundColor(QMUIResHelper.getAttrColor(CardHistoryActivity.this, R.attr.app_color_accent))
                    .setText("删除")
                    .setTextSize(12)
                    .setTextColor(QMUIResHelper.getAttrColor(CardHistoryActivity.this, R.attr.app_text_color_icons))
                    .setImage(R.drawable.ic_delete);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int position = menuBridge.getPosition();
            // -1: the menu on the right side
            if (direction == -1 && position == 0) {
                // The adapter position can index mItems directly because the adapter's rows come
                // from mItems.
                int adapterPosition = menuBridge.getAdapterPosition();
                CardPo po = mItems.get(adapterPosition);
                showDeleteItemDialog(po);
            }
        }
    };

    private void showDeleteItemDialog(CardPo po) {
        // The dialog cannot be closed by back or by an outside touch, so only its two actions
        // close it. OK starts the delete, and the result comes back in onDelete or onDeleteFailed.
        new QMUIDialog.MessageDialogBuilder(this)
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
                .create().show();
    }

    @Override
    public void onLoad(List<CardPo> items) {
        // Both the refresh and the load-more indicators are finished, because either pull may have
        // started this request.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        dismissLoading();

        // An empty page 0 means there are no records at all. The empty view is shown, and
        // isLastPage is left unchanged.
        if (mPage == 0 && items.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // A page with fewer than 10 items is taken as the last one. For example, 7 items set
            // the flag true and 10 items keep load-more open. An empty later page also sets it
            // true.
            isLastPage = items.size() < 10;
            mEmptyView.setVisibility(View.GONE);
            mItems.addAll(items);
            mAdapter.setItems(mItems);
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        dismissLoading();
        // The guard keeps mPage at 0 when the first load or a refresh fails, so it never goes
        // negative.
        if (mPage > 0) {
            mPage--;
        }
        showTip("加载失败");
    }

    @Override
    public void onDelete(CardPo po) {
        dismissLoading();
        showTip("删除成功");
        // The record is removed by equality with the list entries. Once the last row is gone, the
        // empty view is shown.
        mItems.remove(po);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDeleteFailed(Throwable e) {
        dismissLoading();
        showTip("删除失败");
    }

    @Override
    public void onViewEvent(int type, Object data, int position, View view) {
        // 26: copy event sent by the card item view
        if (type == 26) {
            // Data that is not a CardPo is ignored.
            if (data instanceof CardPo) {
                CardPo po = (CardPo) data;
                CommonUtils.copyText(this, po.getBankNumber());
                showTip("已将卡号复制到剪贴板");
            }
        }

    }
}
