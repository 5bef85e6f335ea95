/*
 * Shows the user's recognition history as a paged, swipeable list and routes taps to per-type
 * detail screens, result dialogs or category lists. Pages are requested through HistoryPresenter,
 * which answers through the HistoryView callbacks. Each successful page is appended to
 * historyItems, the list the adapter displays. A delete mode, switched by setDeleteMode, turns
 * taps into selection changes held in selectedItems and disables refresh and paging until it ends.
 * Single items are deleted from a swipe menu and selections in batch, and both end in
 * onDeleteSuccess, which leaves delete mode.
 */
package com.brirolin.pi.v2.ui.activity.history;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.brirolin.pi.R;
import com.brirolin.pi.core.data.model.CurrencyRecord;
import com.brirolin.pi.core.data.model.HistoryItem;
import com.brirolin.pi.core.data.model.LandmarkPo;
import com.brirolin.pi.core.data.model.LogoResult;
import com.brirolin.pi.core.dialog.CurrencyDetailDialog;
import com.brirolin.pi.core.dialog.LogoResultDialog;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.history.HistoryPresenter;
import com.brirolin.pi.core.ui.view.history.HistoryView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.WebActivity;
import com.brirolin.pi.v2.ui.activity.history.detail.AnimalHistoryDetailActivity;
import com.brirolin.pi.v2.ui.activity.history.detail.DishHistoryDetailActivity;
import com.brirolin.pi.v2.ui.activity.history.detail.GeneralHistoryDetailActivity;
import com.brirolin.pi.v2.ui.activity.history.detail.LogoHistoryDetailActivity;
import com.brirolin.pi.v2.ui.activity.history.detail.PlantHistoryDetailActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration2;
import com.brirolin.pi.v2.ui.item.history.HistoryItemView;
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
import java.util.Collections;
import java.util.List;

/**
 * 历史记录
 */

public class HistoryActivity extends BaseActivity implements HistoryView, ViewEventListener {

    /**
     * Backing list for the adapter; it grows by one page per successful load and is emptied only
     * when the list restarts from page 0.
     */
    private List<HistoryItem> historyItems = new ArrayList<>();


    /**
     * Items chosen in delete mode; every setDeleteMode call empties it, so a selection never
     * outlives the mode.
     */
    private List<HistoryItem> selectedItems = new ArrayList<>();
    private RecyclerMultiAdapter adapter;
    /**
     * Zero-based page requested from the presenter; it is raised before a next-page request and
     * lowered again if that request fails.
     */
    private int pageIndex = 0;
    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.top_delete_container)
    QMUIRelativeLayout mTopDeleteContainer;
    @BindView(R.id.bottom_delete_container)
    QMUIRelativeLayout mBottomDeleteContainer;
    @BindView(R.id.delete_mode_title_view)
    TextView mDeleteModeTitleView;

    @BindView(R.id.select_all_view)
    ImageView mSelectAllView;
    private LinearLayoutManager layoutManager;
    private HistoryPresenter presenter;
    /**
     * Set when a page returns fewer than 10 items; further page requests are then refused until
     * the list restarts.
     */
    private boolean noMoreData = false;
    private String[] tagNames;

    @Override
    protected void initData() {
        super.initData();
        // Category labels for the popup, loaded here so initPopup can build from them later; their
        // order must follow the type numbers in openHistoryByType.
        tagNames = getResources().getStringArray(R.array.recognize_arrays);
    }

    private QMUIListPopup categoryPopup;

    @Override
    protected String getTopbarTitle() {
        return "识别记录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // The first page is requested as soon as the views exist; whichever load callback answers
        // dismisses the loading indicator.
        showLoading();
        this.presenter.loadHistory(pageIndex);
    }

    @Override
    protected BasePresenter createPresenter() {
        this.presenter = new HistoryPresenter();
        // Attaching before returning lets the presenter deliver results to this activity's
        // HistoryView callbacks.
        this.presenter.attachView(this);

        return this.presenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        mTopbar.c(R.drawable.bg_ic_add, R.id.history_right_choose_button).setOnClickListener(this::finishOnClick);

    }

    private void finishOnClick(View view) {
        // The popup is built on the first click and reused after that.
        initPopup();
        this.categoryPopup.t(3);
        this.categoryPopup.v(0);
        this.categoryPopup.o(view);

    }

    @Override
    protected void initView() {
        super.initView();
        mEmptyView.setVisibility(View.GONE);
        ViewUtils.initContainer(mBodyContainer);

        applyTopMargin();

        // This runs before initRecyclerView, while adapter is still null, so setDeleteMode must
        // check for null before notifying.
        setDeleteMode(false);
        initRecyclerView();

        initRefreshLayout();

    }

    private void applyTopMargin() {
        // These params replace whatever the layout gave the container, so any margins or rules set
        // for it in XML are lost.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.c(48));
        layoutParams.topMargin = QMUIStatusBarHelper.f(this);
        mTopDeleteContainer.setLayoutParams(layoutParams);
    }

    private void initRecyclerView() {
        this.layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(this.layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration2(1, 1));
        mRecyclerView.setSwipeMenuCreator(this.swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(this.swipeMenuItemClickListener);
        // The adapter renders each HistoryItem with HistoryItemView and reports row events to
        // onViewEvent, because this activity is the listener.
        this.adapter = SmartAdapter.items(this.historyItems)
                .map(HistoryItem.class, HistoryItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void e(TwinklingRefreshLayout refreshLayout) {
                super.e(refreshLayout);
                historyItems.clear();
                adapter.setItems(historyItems);
                pageIndex = 0;
                noMoreData = false;
                HistoryActivity.this.presenter.loadHistory(pageIndex);
            }

            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                super.a(refreshLayout);
                // After a short page has arrived, no more requests are sent and the user is told
                // the end is reached.
                if (noMoreData) {
                    showMessage("没有啦,不要再扯啦~");
                    refreshLayout.B();
                } else {
                    // The index is advanced before the request; onLoadHistoryFailed steps it back
                    // so the same page is retried.
                    pageIndex++;
                    showLoading();
                    HistoryActivity.this.presenter.loadHistory(pageIndex);
                }
            }
        });
    }

    @Override
    public void onLoadHistoryFailed(Throwable e) {
        mRefreshLayout.C();
        mRefreshLayout.B();
        dismissLoading();
        // Undoes the advance for a failed next page. For example, a failed request for page 3
        // leaves pageIndex at 2, so the next attempt asks for 3 again; page 0 is never lowered.
        if (pageIndex > 0) {
            pageIndex--;
        }
        showMessage("加载失败");
    }

    @Override
    public void onLoadHistorySuccess(List<HistoryItem> data) {
        mRefreshLayout.C();
        mRefreshLayout.B();
        dismissLoading();

        // An empty first page means there is no history. The empty view is shown and the adapter
        // gets the empty list, while historyItems and noMoreData stay untouched.
        if (pageIndex == 0 && data.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            this.adapter.setItems(data);
            return;
        }

        // Pages hold at most 10 items, so a shorter page is the last: 10 items allows another
        // request, while 7 stops paging.
        this.noMoreData = data.size() < 10;
        mEmptyView.setVisibility(View.GONE);

        // Pages are appended, and the whole list is handed back to the adapter so it shows every
        // loaded page.
        this.historyItems.addAll(data);
        this.adapter.setItems(this.historyItems);
    }

    @Override
    public void onCurrencyRecordLoaded(CurrencyRecord record) {
        dismissLoading();
        showPlantResult(record);
    }

    @Override
    public void onResultNotFound(Throwable e) {
        dismissLoading();
        showMessage("未找到识别结果");
    }

    @Override
    public void onResultQueryFailed(Throwable e) {
        dismissLoading();
        showMessage("未找到识别结果");
    }

    @Override
    public void onLandmarkLoaded(LandmarkPo landmarkPo) {
        dismissLoading();

        // Shows the landmark name with two actions: one closes the dialog, and the other closes it
        // and opens a web search for the same name.
        DialogUtils.showMessageDialog(this,
                "识别结果",
                landmarkPo.getName(),
                new QMUIDialogAction(this,
                        "确定", 0, (dialog, index) -> {
                    dialog.dismiss();
                }),
                new QMUIDialogAction(this,
                        "百度一下", 0, (dialog, index) -> {
                    openBaiduSearch(landmarkPo, dialog, index);
                }));
    }

    @Override
    public void onLogoResultLoaded(LogoResult logoResult) {
        dismissLoading();
        showLogoResult(logoResult);
    }

    @Override
    public void onResultLoadError(Throwable e) {
        dismissLoading();
        showMessage("未找到识别结果");
    }

    @Override
    public void onDeleteFailed(Throwable e) {
        dismissLoading();
        showMessage("删除失败");
    }

    @Override
    public void onDeleteSuccess(List<HistoryItem> items) {
        dismissLoading();
        showMessage("删除成功");
        // Leaving delete mode clears the selection and makes the adapter redraw, so no row keeps
        // its highlight.
        setDeleteMode(false);
        mRefreshLayout.E();
    }


    @Override
    public void onViewEvent(int eventType, Object item, int position, View view) {

        // Event 24 toggles the row's selection in delete mode, otherwise it opens the record.
        // Types 0, 1, 2, 3 and 5 open a detail screen keyed by the item id, types 8, 9 and 10 ask
        // the presenter for the result, and other types go to openHistoryByType.
        if (eventType == 24) {
            if (item instanceof HistoryItem) {
                HistoryItem s = (HistoryItem) item;
                if (this.deleteMode) {
                    // The colour is chosen from the state before the toggle: an unselected row is
                    // highlighted and joins the selection, while a selected row turns transparent
                    // and leaves it.
                    boolean isSelected = this.selectedItems.contains(s);
                    int color = 0x66FFECB3;
                    view.setBackgroundColor(isSelected ? getResources().getColor(R.color.transparent) : color);
                    if (isSelected) {
                        this.selectedItems.remove(s);
                    } else {
                        this.selectedItems.add(s);
                    }
                    this.mDeleteModeTitleView.setText(this.selectedItems.size() == 0 ? "请选择删除项" : String.format("已选择%d项", this.selectedItems.size()));
                    // The select-all icon tracks whether every loaded item is chosen; 3 of 3 marks
                    // it, 2 of 3 clears it.
                    this.mSelectAllView.setSelected(this.selectedItems.size() == this.historyItems.size());

                    return;
                }

                if (s.getType() == 1) { // 植物识别
                    Intent intent = new Intent(this, PlantHistoryDetailActivity.class);
                    intent.putExtra("extra_key_history_id", s.getId());
                    ActivityUtils.m(intent);

                } else if (s.getType() == 0) { // 通用识别
                    Intent intent = new Intent(this, GeneralHistoryDetailActivity.class);
                    intent.putExtra("extra_key_history_id", s.getId());
                    ActivityUtils.m(intent);

                } else if (s.getType() == 2) { // 动物识别
                    Intent intent = new Intent(this, AnimalHistoryDetailActivity.class);
                    intent.putExtra("extra_key_history_id", s.getId());
                    ActivityUtils.m(intent);

                } else if (s.getType() == 3) { // 菜谱识别
                    Intent intent = new Intent(this, DishHistoryDetailActivity.class);
                    intent.putExtra("extra_key_history_id", s.getId());
                    ActivityUtils.m(intent);

                } else if (s.getType() == 5) { // logo识别
                    Intent intent = new Intent(this, LogoHistoryDetailActivity.class);
                    intent.putExtra("extra_key_history_id", s.getId());
                    ActivityUtils.m(intent);

                } else if (s.getType() == 8) {
                    // These types are shown in a dialog rather than a screen. The presenter
                    // answers through one of the loaded or failed callbacks, and each of those
                    // dismisses the loading indicator.
                    showLoading();
                    this.presenter.queryRecordResult(s);

                } else if (s.getType() == 9) {
                    showLoading();
                    this.presenter.queryResultDetail(s);


                } else if (s.getType() == 10) {
                    showLoading();
                    this.presenter.queryItemResult(s);

                } else {
                    // openHistoryByType handles 0 to 7, so of the types that reach here only 4, 6
                    // and 7 open a screen; any other value does nothing.
                    openHistoryByType(s.getType());
                }

                return;
            }

        } else if (eventType == 28) {
            if (item instanceof HistoryItem) {
                // Event 28 opens the category list for the item's type instead of the single
                // record.
                openHistoryByType(((HistoryItem) item).getType());

                return;
            }

        } else if (eventType == 29) {
            // Event 29 repaints a row from the current state: transparent outside delete mode, and
            // inside it highlighted only if the item is selected. The cast assumes the item is a
            // HistoryItem.
            HistoryItem s = (HistoryItem) item;
            if (!this.deleteMode) {
                view.setBackgroundColor(getResources().getColor(R.color.transparent));
            } else {
                view.setBackgroundColor(!this.selectedItems.contains(s) ? getResources().getColor(R.color.transparent) : 0x66FFECB3);
            }

            return;
        } else if (eventType == 41) {
            // Event 41 does nothing while delete mode is already on. Otherwise it starts delete
            // mode and preselects this row, so the count starts at 1; setDeleteMode must run first
            // because it clears selectedItems.
            if (this.deleteMode) return;
            setDeleteMode(true);
            HistoryItem s = (HistoryItem) item;
            view.setBackgroundColor(0x66FFECB3);
            this.selectedItems.add(s);
            this.mDeleteModeTitleView.setText(String.format("已选择%d项", this.selectedItems.size()));
            return;

        }

    }


    private void openBaiduSearch(LandmarkPo landmarkPo, QMUIDialog parent, int position) {

        parent.dismiss();

        WebActivity.startSearch(this, landmarkPo.getName());
    }

    private void deleteSelectedItems(QMUIDialog dialog, int index) {
        dialog.dismiss();
        showLoadingWithMessage("删除中...");
        // Sends the whole current selection; onDeleteSuccess handles the screen afterwards.
        this.presenter.deleteHistories(this.selectedItems);
    }


    private void deleteItem(HistoryItem s, QMUIDialog dialog, int index) {
        showLoading();
        this.presenter.deleteHistory(s);
        dialog.dismiss();
    }

    /**
     * Builds one right-side delete button per row; as the only item in that menu, it sits at
     * position 0, which the click listener checks.
     */
    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {

        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.r(QMUIDisplayHelper.j(this) / 6);
        deleteItem.l(-1);
        deleteItem.k(QMUIResHelper.b(this, R.attr.colorAccent));
        deleteItem.setText("删除");
        deleteItem.q(12);
        deleteItem.p(QMUIResHelper.b(this, R.attr.colorTextIcons));
        deleteItem.m(R.drawable.ic_delete);

        swipeRightMenu.addMenuItem(deleteItem);
    };


    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = menuBridge -> {

        // Any swipe menu click also ends delete mode and discards a selection in progress.
        setDeleteMode(false);


        menuBridge.a();

        int menuPosition = menuBridge.d();
        int direction = menuBridge.c();

        // Only position 0 with direction -1 leads to deletion. The row is read from historyItems
        // by its adapter position, which assumes the adapter and the list share the same order.
        if (direction == -1 && menuPosition == 0) {
            int itemPosition = menuBridge.b();
            HistoryItem s = this.historyItems.get(itemPosition);
            confirmDeleteItem(s);
        }
    };

    /**
     * 删除模式
     */
    public boolean deleteMode = false;

    private void setDeleteMode(boolean enable) {
        this.selectedItems.clear();
        this.deleteMode = enable;
        // Refresh and paging are turned off while selecting, so historyItems cannot change under
        // the selection.
        mRefreshLayout.setEnableRefresh(!enable);
        mRefreshLayout.setEnableLoadmore(!enable);
        // The top bar is made invisible rather than gone, so it keeps its space; the bottom bar is
        // removed from the layout.
        mTopDeleteContainer.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        mBottomDeleteContainer.setVisibility(enable ? View.VISIBLE : View.GONE);

        mDeleteModeTitleView.setText(enable ? "请选择删除项" : "");
        // The null check covers the first call from initView, which runs before the adapter
        // exists.
        if (!enable && this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }


    }

    private void confirmDeleteItem(HistoryItem s) {
        int title = R.string.dhi_title;
        int msg = R.string.dhi_msg;
        DialogUtils.showResMessageDialog(this, title, msg, new QMUIDialogAction(this, R.string.ok, 2, (dialog, index) -> {
            deleteItem(s, dialog, index);
        }), new QMUIDialogAction(this, R.string.cancel, 0, (dialog, index) -> {
            dialog.dismiss();
        }));
    }


    private void initPopup() {
        // The popup keeps the first adapter it was built with, so later changes to tagNames would
        // not reach it.
        if (this.categoryPopup != null) {

            return;
        }

        List<String> list = new ArrayList<>();
        Collections.addAll(list, this.tagNames);
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_history_tag, list);
        this.categoryPopup = new QMUIListPopup(this, 2, adapter);
        this.categoryPopup.create(QMUIDisplayHelper.b(this, 160), QMUIDisplayHelper.b(this, 240), (parent, view, position, id) -> {

            // The clicked position is used as the type number, so the label order in the array
            // must match the cases below.
            openHistoryByType(position);

            this.categoryPopup.b();

        });

    }

    private void openHistoryByType(int type) {
        // Types without a case, such as 8, fall through and open nothing.
        switch (type) {
            case 0:
                ActivityUtils.l(GeneralHistoryActivity.class);
                break;
            case 1:
                ActivityUtils.l(PlantHistoryActivity.class);
                break;
            case 2:
                ActivityUtils.l(AnimalHistoryActivity.class);
                break;
            case 3:
                ActivityUtils.l(DishHistoryActivity.class);
                break;
            case 4:
                ActivityUtils.l(CarHistoryActivity.class);
                break;
            case 5:
                ActivityUtils.l(LogoHistoryActivity.class);
                break;
            case 6:
                ActivityUtils.l(CharacterHistoryActivity.class);
                break;
            case 7:
                ActivityUtils.l(CardHistoryActivity.class);
                break;
        }
    }


    @OnClick(R.id.close_delete_mode_view)
    void clickCloseDeleteMode() {
        if (!this.deleteMode) return;
        setDeleteMode(false);

    }

    @OnClick(R.id.delete_select_view)
    void clickDelete() {
        if (!this.deleteMode) return;
        // With an empty selection, a snackbar asks the user to choose first and no dialog appears.
        if (this.selectedItems.size() > 0) {
            confirmDeleteSelected();
        } else {
            showSnackbar(this.mTopDeleteContainer, "您还未选择要删除的笔记");
        }

    }

    /**
     * 显示识别结果
     */
    private void showPlantResult(CurrencyRecord data) {
        // The dialog can be closed by back or by touching outside it.
        CurrencyDetailDialog plantResultDialog = new CurrencyDetailDialog(this);

        plantResultDialog.setCurrencyRecord(data);

        plantResultDialog.setCancelable(true);
        plantResultDialog.setCanceledOnTouchOutside(true);
        plantResultDialog.create().show();

    }


    private void confirmDeleteSelected() {
        DialogUtils.showMessageDialog(this,
                "提示",
                "您确定删除当前选中的记录吗?",
                new QMUIDialogAction(this, "取消", 0, (dialog, index) -> {
                    dialog.dismiss();
                }),
                new QMUIDialogAction(this, "删除", 2, (dialog, index) -> {
                    deleteSelectedItems(dialog, index);
                }));
    }

    @OnClick(R.id.delete_tip)
    void clickDeleteTip() {
        WebActivity.startUrl(this, "帮助", "https://docs.example/help");
    }


    @OnClick(R.id.select_all_view)
    void clickSelectAll() {
        if (!this.deleteMode) return;
        // The icon's current state decides the action: unselected selects every loaded item,
        // selected clears them all, and the icon is flipped afterwards.
        if (!mSelectAllView.isSelected()) {
            this.selectedItems.clear();
            this.selectedItems.addAll(this.historyItems);
            this.adapter.notifyDataSetChanged();
        } else {
            this.selectedItems.clear();
            this.adapter.notifyDataSetChanged();
        }

        mDeleteModeTitleView.setText(this.selectedItems.size() == 0 ? "请选择删除项"
                : String.format("已选择%d项", this.selectedItems.size()));

        mSelectAllView.setSelected(!mSelectAllView.isSelected());

    }

    @Override
    public void onBackPressed() {
        // While selecting, back leaves delete mode instead of closing the screen.
        if (this.deleteMode) {
            setDeleteMode(false);
            return;
        }

        finish();
    }


    /**
     * logo识别结果
     */
    private void showLogoResult(LogoResult data) {
        LogoResultDialog logoResultDialog = new LogoResultDialog(this);

        logoResultDialog.setLogoResult(data);

        logoResultDialog.setCancelable(true);
        logoResultDialog.setCanceledOnTouchOutside(true);
        logoResultDialog.create().show();
    }
}
