/*
 * Shows the animal identification history as a paged list whose rows can be swiped to delete,
 * backed by AnimalHistoryPresenter. initData requests page 0. Pull-down refresh empties mItems and
 * restarts at page 0. Pull-up advances mPage until a short page marks the end. The presenter
 * answers through onLoad, onLoadFailed, onDelete and onDeleteFailed, which stop the spinners, hide
 * the loading indicator and update mItems for the adapter. mPage, isLastPage and mItems are shared
 * between the refresh listener, the swipe menu and these callbacks.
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
import com.brirolin.pi.common.old.po.AnimalPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.history.AnimalHistoryPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.history.HistoryAnimalItemView;
import com.brirolin.pi.v2.ui.view.history.AnimalHistoryView;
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
 * 动物识别历史记录
 */
public class AnimalHistoryActivity extends BaseActivity implements AnimalHistoryView {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.empty)
    TextView mEmptyView;

    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;

    private AnimalHistoryPresenter mPresenter;
    private RecyclerMultiAdapter mAdapter;

    /**
     * The adapter is built on this list and later handed it again by setItems, and swipe positions
     * index into it, so its order must match the rows shown.
     */
    private List<AnimalPo> mItems = new ArrayList<>();

    /**
     * Zero-based index of the page most recently requested; onLoadFailed steps it back when it is
     * above 0.
     */
    private int mPage = 0;

    /**
     * Set by onLoad when a page holds fewer than 10 entries; blocks further pull-up requests until
     * a refresh resets it.
     */
    private boolean isLastPage = false;


    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new AnimalHistoryPresenter();
        // The view is attached before the presenter is returned, so results can reach this
        // activity once requests start.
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
        // Stays hidden until onLoad receives an empty first page.
        mEmptyView.setVisibility(View.GONE);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
        initRefreshLayout();
    }


    @Override
    protected void initData() {
        super.initData();
        showLoading();
        // mPage still holds its initial 0 here, so the first request is for page 0.
        mPresenter.load(mPage);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        //设置分隔线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1, 1));
        //设置创建器
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        //设置条目点击监听器
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        // Each AnimalPo in mItems is shown by a HistoryAnimalItemView row.
        mAdapter = SmartAdapter.items(mItems)
                .map(AnimalPo.class, HistoryAnimalItemView.class)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // onLoad only appends, so without this clear the refreshed first page would be
                // added after the old rows.
                mItems.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 0;
                isLastPage = false;
                mPresenter.load(mPage);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // No request is made, but finishLoadmore is still needed to end the pull-up
                // animation.
                if(isLastPage){
                    showTip("没有啦,不要再扯啦~");
                    refreshLayout.finishLoadmore();
                }else {
                    // The page is advanced before the request; a failed load steps it back,
                    // so the next pull-up asks for the same page again.
                    mPage++;
                    showLoading();
                    mPresenter.load(mPage);
                }
            }
        });
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 在Item右侧创建删除按钮
            SwipeMenuItem item
                    = new SwipeMenuItem(AnimalHistoryActivity.this);
            // Integer division of the screen width, so on a 1080-pixel-wide screen the delete
            // button is 180 pixels wide.
            int width = QMUIDisplayHelper.getScreenWidth(AnimalHistoryActivity.this) / 6;
            item.setWidth(width);
            item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            item.setBackgroundColor(QMUIResHelper.getAttrColor(AnimalHistoryActivity.this,R.attr.app_color_accent));
            item.setText("删除");
            item.setTextSize(12);
            item.setTextColor(QMUIResHelper.getAttrColor(AnimalHistoryActivity.this,R.attr.app_text_color_icons));
            item.setImage(R.drawable.ic_delete);
            swipeRightMenu.addMenuItem(item);
        }
    };

    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // -1 表示右侧菜单
            if (direction == -1) {
                // 操作右侧。
                if (menuPosition == 0) {
                    // 第一个右侧按钮。
                    AnimalPo animalPo = mItems.get(menuBridge.getAdapterPosition());
                    showDeleteItemDialog(animalPo);
                }
            }
        }
    };

    private void showDeleteItemDialog(AnimalPo animalPo) {

        // Back and outside touches are disabled, so only the two actions close the dialog;
        // confirming shows loading and sends the delete to the presenter, whose answer arrives in
        // onDelete or onDeleteFailed.
        new QMUIDialog.MessageDialogBuilder(AnimalHistoryActivity.this)
                .setTitle(R.string.dhi_title)
                .setMessage(R.string.dhi_msg)
                .addAction(R.string.ok, (dialog, index) -> {
                    showLoading();
                    mPresenter.delete(animalPo);
                    dialog.dismiss();
                })
                .addAction(R.string.cancel, (dialog, index) -> dialog.dismiss())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();

    }

    @Override
    protected String getDefTitle() {
        return "动物识别记录";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_history_animal;
    }

    @Override
    public void onLoad(List<AnimalPo> animalPoList) {
        // Both spinners are stopped because this one callback serves the initial load, refresh and
        // load-more.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        dismissLoading();
        // An empty first page only shows the empty view; mItems and isLastPage are left as they
        // were.
        if (mPage == 0 && animalPoList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // 每页10条，不足一页即为最后一页
            isLastPage = animalPoList.size() < 10;
            mEmptyView.setVisibility(View.GONE);
            mItems.addAll(animalPoList);
            mAdapter.setItems(mItems);
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        dismissLoading();
        // Page 0 was never incremented, so it is not stepped below zero.
        if (mPage > 0) {
            mPage--;
        }
        showTip("加载失败");
    }

    @Override
    public void onDelete(AnimalPo animalPo) {
        dismissLoading();
        showTip("删除成功");
        // List.remove(Object) drops the first element equal to animalPo; the empty view then
        // reappears if no rows remain.
        mItems.remove(animalPo);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mItems.size()>0?View.GONE:View.VISIBLE);
    }

    @Override
    public void onDeleteFailed(Throwable e) {
        dismissLoading();
        // mItems is left unchanged, so the row stays in the list.
        showTip("删除失败");
    }
}
