/*
 * Shows a paged list of CharacterPo records with pull-to-refresh, load-more and a swipe-to-delete
 * action, plus a container that opens CaptureActivity. Loading and deleting go through
 * MainCharPresenter, which reports back through the MainCharView callbacks. Those callbacks stop
 * the refresh indicators, close the loading dialog and update mItems, the list the adapter was
 * built on. Paging state lives in mPage and isLastPage: refresh resets them, load-more advances
 * the page, and the load callbacks adjust both.
 */
package com.brirolin.pi.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.ui.activity.CaptureActivity;
import com.brirolin.pi.ui.item.HistoryCharacterItemView;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.MainCharPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.view.MainCharView;
import com.brirolin.pi.v2.utils.CommonUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainCharFragment extends BaseFragment implements MainCharView {

    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.ocr_container)
    QMUIRelativeLayout mOcrContainer;

    private MainCharPresenter mPresenter;
    private RecyclerMultiAdapter mAdapter;
    /**
     * Backing list handed to the adapter; refresh clears it and each successful load appends to
     * it, so it holds every page fetched since the last refresh.
     */
    private List<CharacterPo> mItems = new ArrayList<>();
    /**
     * Zero-based index of the page most recently requested.
     */
    private int mPage = 0;
    /**
     * Set from the size of the last non-empty page; while it is true, load-more only shows a tip
     * and sends no request.
     */
    private boolean isLastPage = false;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new MainCharPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        CommonUtils.setRadiusAndShadow(mOcrContainer, 25, 0, 5, 0.75f);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        // First page load at view creation; mPresenter is already set because BaseFragment calls
        // initPresenter before initData.
        mPresenter.load(mPage);
    }

    @OnClick(R.id.ocr_container)
    void clickOcr() {
        CaptureActivity.nav(mActivity, 6);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1, 1));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        // The adapter is built on mItems, so removals from that list appear after a
        // notifyDataSetChanged.
        mAdapter = SmartAdapter.items(mItems).map(CharacterPo.class, HistoryCharacterItemView.class).into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Returns to a clean first-page state: hides the empty view and empties the list
                // and paging flags before requesting page 0. There is no loading dialog here,
                // since the pull indicator already shows progress.
                mEmptyView.setVisibility(View.GONE);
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
                    // Ends the load-more indicator at once because no request is sent.
                    refreshLayout.finishLoadmore();
                } else {
                    // The page is incremented before the request. If the load fails, it is
                    // rolled back, so the next pull asks for the same page again.
                    mPage += 1;
                    showLoading();
                    mPresenter.load(mPage);
                }
            }
        });
    }

    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        SwipeMenuItem deleteMenu = new SwipeMenuItem(mActivity);
        // The delete button is one sixth of the screen width and fills the row height; a 1080 px
        // screen gives 180 px.
        deleteMenu.setWidth(QMUIDisplayHelper.getScreenWidth(mActivity) / 6);
        deleteMenu.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        deleteMenu.setBackgroundColor(QMUIResHelper.getAttrColor(mActivity, R.attr.app_color_accent));
        deleteMenu.setText("删除");
        deleteMenu.setTextSize(12);
        deleteMenu.setTextColor(QMUIResHelper.getAttrColor(mActivity, R.attr.app_text_color_icons));
        deleteMenu.setImage(R.drawable.ic_delete);
        // Only one item is added to the right menu, so it sits at menu position 0.
        rightMenu.addMenuItem(deleteMenu);
    };
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int position = menuBridge.getPosition();
            // -1 is the right-side menu
            if (direction == -1 && position == 0) {
                // Adapter position maps straight into mItems because the adapter shows that list
                // in order.
                int index = menuBridge.getAdapterPosition();
                CharacterPo deleteItem = mItems.get(index);
                showDeleteItemDialog(deleteItem);
            }
        }
    };

    private void showDeleteItemDialog(CharacterPo data) {
        // Non-cancelable confirmation, so neither back nor an outside touch closes it. Confirming
        // shows the loading dialog and hands the item to the presenter, whose result arrives in
        // onDelete or onDeleteFailed.
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle(R.string.dhi_title)
                .setMessage(R.string.dhi_msg)
                .addAction(R.string.ok, (dialog, index) -> {
                    showLoading();
                    mPresenter.delete(data);
                    dialog.dismiss();
                })
                .addAction(R.string.cancel, (dialog, index) -> dialog.dismiss())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    ////BaseView//////////////////////////////////////////////////////////////////
    @Override
    public void onLoad(List<CharacterPo> list) {
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        dismissLoading();
        // An empty first page shows the empty view and leaves both mItems and isLastPage
        // untouched.
        if (mPage == 0 && list.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // A page with fewer than 10 items counts as the last: 7 items sets the flag, while
            // exactly 10 allows another load-more, and if that next page comes back empty the flag
            // is set then.
            isLastPage = (list.size() < 10);
            mItems.addAll(list);
            // Passes the same growing list back, so the adapter shows every page loaded so far.
            mAdapter.setItems(mItems);
        }
    }

    @Override
    public void onLoadFailed(Throwable ex) {
        // Undoes the load-more increment: a failed request for page 3 puts mPage back to 2, and
        // page 0 stays 0.
        if (mPage > 0) {
            mPage -= 1;
        }
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        dismissLoading();
        showTip("加载失败");
    }

    @Override
    public void onDelete(CharacterPo data) {
        dismissLoading();
        showTip("删除成功");
        // Removal relies on CharacterPo equality; the empty view then follows whether any items
        // remain.
        mItems.remove(data);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mItems.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDeleteFailed(Throwable ex) {
        dismissLoading();
        showTip("删除失败");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_main_char;
    }
}
