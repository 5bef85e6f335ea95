/*
 * Shows a paged list of recognition history records with pull-to-refresh and load-more. Loading,
 * deletion and lookups are passed to HistoryPresenter, and the results come back through the
 * HistoryView callbacks such as onLoad and onDelete. The refresh listener and those callbacks
 * share mPage, isLastPage and mItems. A long click starts a multi-select delete mode kept in
 * mIsDeleteMode and mDeleteItems, and a swipe menu deletes a single record. Tapping a record opens
 * a detail screen, a per-type history screen or a presenter lookup, chosen by its server index.
 */
package com.brirolin.pi.ui.activity.idf.his;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.ActivityUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.CurrencyPo;
import com.brirolin.pi.common.old.po.HistoryPo;
import com.brirolin.pi.common.old.po.LandmarkPo;
import com.brirolin.pi.common.old.po.RedwinePo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.ui.activity.idf.his.detail.AnimalHistoryDetailActivity;
import com.brirolin.pi.ui.activity.idf.his.detail.DishHistoryDetailActivity;
import com.brirolin.pi.ui.activity.idf.his.detail.GeneralHistoryDetailActivity;
import com.brirolin.pi.ui.activity.idf.his.detail.LogoHistoryDetailActivity;
import com.brirolin.pi.ui.activity.idf.his.detail.PlantHistoryDetailActivity;
import com.brirolin.pi.v2.builder.CurrencyDialogBuilder;
import com.brirolin.pi.v2.builder.RedwineDialogBuilder;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.history.HistoryPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.history.HistoryItemView;
import com.brirolin.pi.v2.ui.view.history.HistoryView;
import com.brirolin.pi.v2.utils.CommonUtils;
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

public class HistoryActivity extends BaseActivity implements HistoryView, ViewEventListener {

    /**
     * Filled in init from a string-array resource. Its order sets the position the popup passes to
     * chooseHistoryActivity, so position 0 opens the general list, 1 the plant list and so on up
     * to 7.
     */
    private String[] mServerNameArray;

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.top_delete_container)
    QMUIRelativeLayout mTopDeleteContainer;
    @BindView(R.id.bottom_delete_container)
    QMUIRelativeLayout mBottomDeleteContainer;
    @BindView(R.id.delete_mode_title_view)
    TextView mDeleteModeTitleView;
    @BindView(R.id.select_all_view)
    ImageView mSelectAllView;

    /**
     * Created in initRecyclerView over mItems, so it is null until then; changeDeleteMode checks
     * for that.
     */
    private RecyclerMultiAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private HistoryPresenter mPresenter;

    private QMUIPopup mPopup;

    /**
     * Backing list of the adapter. onLoad appends each page, onRefresh clears it, and swipe
     * positions index into it.
     */
    private List<HistoryPo> mItems = new ArrayList<>();
    /**
     * Records picked in delete mode. Membership is tested with contains, so it relies on HistoryPo
     * equality, and changeDeleteMode empties it on every switch.
     */
    private List<HistoryPo> mDeleteItems = new ArrayList<>();

    /**
     * Zero-based page last requested. Refresh resets it to 0, load-more advances it and
     * onLoadFailed rolls it back.
     */
    private int mPage = 0;
    /**
     * Set by onLoad when a page comes back short; load-more then only shows a tip instead of
     * calling the presenter.
     */
    private boolean isLastPage = false;

    public boolean mIsDeleteMode = false;

    /**
     * Builds one right-side delete item per row, one sixth of the screen wide; on a 1080 px wide
     * screen that is 180 px.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = QMUIDisplayHelper.getScreenWidth(HistoryActivity.this) / 6;
        SwipeMenuItem deleteItem = new SwipeMenuItem(HistoryActivity.this);
        deleteItem.setWidth(width);
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        deleteItem.setBackgroundColor(QMUIResHelper.getAttrColor(HistoryActivity.this, R.attr.app_color_accent));
        deleteItem.setText("删除");
        deleteItem.setTextSize(12);
        deleteItem.setTextColor(QMUIResHelper.getAttrColor(HistoryActivity.this, R.attr.app_text_color_icons));
        deleteItem.setImage(R.drawable.ic_delete);
        rightMenu.addMenuItem(deleteItem);
    };

    /**
     * Swiping a row to delete leaves delete mode first, so the single-item dialog does not mix
     * with a multi-selection.
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = menuBridge -> {
        changeDeleteMode(false);
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int menuPosition = menuBridge.getPosition();
        // -1 is the right-side menu
        if (direction == -1) {
            // swipeMenuCreator adds only one menu item, so position 0 is the delete item.
            if (menuPosition == 0) {
                int adapterPosition = menuBridge.getAdapterPosition();
                // The adapter position indexes mItems directly because the adapter was built over
                // that same list.
                HistoryPo po = mItems.get(adapterPosition);
                showDeleteItemDialog(po);
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        // Read here, before the topbar button can build the popup from it.
        mServerNameArray = getResources().getStringArray(R.array.recognize_arrays);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new HistoryPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        // Pressing the right topbar button builds the type-list popup on first use and shows it
        // anchored to the button.
        mTopbar.addRightImageButton(R.drawable.bg_ic_add, R.id.history_right_choose_button).setOnClickListener(view -> {
            initListPopupIfNeed();
            mPopup.animStyle(3);
            mPopup.preferredDirection(0);
            mPopup.show(view);
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mEmptyView.setVisibility(View.GONE);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initTopDeleteContainer();
        changeDeleteMode(false);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading indicator is dismissed by onLoad or onLoadFailed, whichever the presenter
        // calls.
        showLoading();
        mPresenter.load(mPage);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_history;
    }

    @Override
    public void onBackPressed() {
        // In delete mode the back key only leaves that mode; the screen closes on a second press.
        if (mIsDeleteMode) {
            changeDeleteMode(false);
        } else {
            finish();
        }
    }

    @OnClick(R.id.delete_tip)
    void clickDeleteTip() {
        WebActivity.go(this, "帮助", "https://www.docs-site.example/help");
    }

    @OnClick(R.id.close_mode_view)
    void clickCloseDeleteMode() {
        if (mIsDeleteMode) {
            changeDeleteMode(false);
        }
    }


    @OnClick(R.id.select_all_view)
    void clickSelectAll() {
        // The selected state of the select-all icon records whether every item is selected;
        // onViewEvent keeps it in sync when items are toggled one by one.
        if (mIsDeleteMode) {
            if (!mSelectAllView.isSelected()) {
                mDeleteItems.clear();
                mDeleteItems.addAll(mItems);
                // A full rebind lets case 29 in onViewEvent repaint every row from mDeleteItems.
                mAdapter.notifyDataSetChanged();
            } else {
                mDeleteItems.clear();
                mAdapter.notifyDataSetChanged();
            }
            // 刷新标题
            mDeleteModeTitleView.setText(mDeleteItems.size() == 0 ? "请选择删除项" : String.format("已选择%d项", mDeleteItems.size()));
            // Toggled after the list changes, so its new value matches it. For example, with 5
            // items and none selected, the click selects all 5, shows a count of 5 and marks the
            // icon selected.
            mSelectAllView.setSelected(!mSelectAllView.isSelected());
        }
    }

    @OnClick(R.id.delete_view)
    void clickDelete() {
        if (mIsDeleteMode) {
            // Nothing is sent to the presenter with an empty selection; a snackbar prompt is shown
            // instead.
            if (mDeleteItems.size() > 0) {
                showDeleteDialog();
            } else {
                showSnackBar(mTopDeleteContainer, "您还未选择要删除的笔记");
            }
        }
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1, 1));
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        // Each HistoryPo is bound to a HistoryItemView, and this activity receives every view
        // event through onViewEvent.
        mAdapter = SmartAdapter.items(mItems)
                .map(HistoryPo.class, HistoryItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh discards all loaded pages and restarts from page 0, clearing the
                // last-page flag so load-more works again.
                mItems.clear();
                mAdapter.notifyDataSetChanged();
                mPage = 0;
                isLastPage = false;
                mPresenter.load(mPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // For example, after a page returned 7 records, further pulls only show the tip
                // and close the load-more spinner.
                if (isLastPage) {
                    showTip("没有啦,不要再扯啦~");
                    refreshLayout.finishLoadmore();
                } else {
                    // The page is advanced before the request and is rolled back on failure,
                    // so a failed load-more asks for that page again on the next attempt.
                    mPage++;
                    showLoading();
                    mPresenter.load(mPage);
                }
            }
        });
    }


    private void showDeleteItemDialog(HistoryPo po) {
        // Not cancelable, so the dialog closes only through one of its two actions. Confirming
        // hands the record to the presenter, whose onDelete or onDeleteFailed ends the loading
        // indicator.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.dhi_title)
                .setMessage(R.string.dhi_msg)
                .addAction(R.string.ok, (dialog, index) -> {
                    showLoading();
                    mPresenter.delete(po);
                    dialog.dismiss();
                })
                .addAction(R.string.cancel, (dialog, index) -> dialog.dismiss()).setCancelable(false)
                .setCanceledOnTouchOutside(false).create().show();
    }

    private void chooseHistoryActivity(int serverIndex) {
        // Maps a type index to its history list screen; an index outside 0 to 7 opens nothing.
        switch (serverIndex) {
            case 0:
                ActivityUtils.startActivity(GeneralHistoryActivity.class);
                break;
            case 1:
                ActivityUtils.startActivity(PlantHistoryActivity.class);
                break;
            case 2:
                ActivityUtils.startActivity(AnimalHistoryActivity.class);
                break;
            case 3:
                ActivityUtils.startActivity(DishHistoryActivity.class);
                break;
            case 4:
                ActivityUtils.startActivity(CarHistoryActivity.class);
                break;
            case 5:
                ActivityUtils.startActivity(LogoHistoryActivity.class);
                break;
            case 6:
                ActivityUtils.startActivity(CharacterHistoryActivity.class);
                break;
            case 7:
                ActivityUtils.startActivity(CardHistoryActivity.class);
                break;
        }
    }

    private void initListPopupIfNeed() {
        // Built once and reused. Each popup row position is passed straight to
        // chooseHistoryActivity, and the popup is then dismissed.
        if (mPopup == null) {
            ArrayList<String> mListItems = new ArrayList<>();
            Collections.addAll(mListItems, mServerNameArray);

            ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.item_history_tag, mListItems);

            // Sizes are given in dp and converted to pixels for the device density.
            int width = QMUIDisplayHelper.dpToPx(160);
            int height = QMUIDisplayHelper.dpToPx(240);

            mPopup = QMUIPopups.listPopup(this,
                    width,
                    height,
                    adapter,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            chooseHistoryActivity(position);
                            mPopup.dismiss();
                        }
                    });
        }
    }

    private void showGuide(View deleteView) {
        // Shows two guide pages in turn, first highlighting the topbar choose button and then the
        // given view. alwaysShow(false) lets the library skip the guide once it has been shown
        // under this label.
        NewbieGuide.with(this)
                .setLabel("history_guide_migrate&delete")
                .alwaysShow(false)
                .anchor(findViewById(R.id.root_container))
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(mTopbar.findViewById(R.id.history_right_choose_button), HighLight.Shape.CIRCLE, 6)
                                .setLayoutRes(R.layout.layout_guide_history_migrate)
                )
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(deleteView, HighLight.Shape.RECTANGLE, 10)
                                .setLayoutRes(R.layout.layout_guide_history_delete)
                )
                .show();
    }

    private void showCurrencyDialog(CurrencyPo po) {
        // Unlike the delete dialogs, the lookup result dialogs can be dismissed with back or an
        // outside touch.
        new CurrencyDialogBuilder(this).setCurrencyPo(po).setCancelable(true).setCanceledOnTouchOutside(true).create().show();
    }

    private void showRedwineDialog(RedwinePo po) {
        new RedwineDialogBuilder(this).setRedwinePo(po).setCancelable(true).setCanceledOnTouchOutside(true).create().show();
    }

    private void initTopDeleteContainer() {
        // Keeps the delete bar 48 dp high and pushes it down by the status bar height so it sits
        // below the status bar.
        RelativeLayout.LayoutParams marginLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(48));
        marginLayoutParams.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this);
        mTopDeleteContainer.setLayoutParams(marginLayoutParams);
    }

    private void changeDeleteMode(boolean isDeleteMode) {
        // Every switch, in or out, starts with an empty selection.
        mDeleteItems.clear();
        mIsDeleteMode = isDeleteMode;
        // 禁止刷新和加载
        mRefreshLayout.setEnableRefresh(!isDeleteMode);
        mRefreshLayout.setEnableLoadmore(!isDeleteMode);
        // 刷新操作栏
        mTopDeleteContainer.setVisibility(isDeleteMode ? View.VISIBLE : View.INVISIBLE);
        mBottomDeleteContainer.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
        // 刷新标题
        mDeleteModeTitleView.setText(isDeleteMode ? "请选择删除项" : "");
        // 退出编辑模式清空item背景
        if (!isDeleteMode) {
            // initView calls this before initRecyclerView, while the adapter is still null.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showDeleteDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("您确定删除当前选中的记录吗?")
                .addAction("删除", (dialog, index) -> {
                    dialog.dismiss();
                    showLoading("删除中...");
                    // The whole selection list is passed; onDelete later clears it through
                    // changeDeleteMode.
                    mPresenter.delete(mDeleteItems);
                })
                .addAction(R.string.cancel, (dialog, index) -> dialog.dismiss()).setCancelable(false)
                .setCanceledOnTouchOutside(false).create().show();
    }

    @Override
    public void onLoad(List<HistoryPo> items) {
        // Both spinners are stopped because a load may come from either a refresh or a load-more.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        dismissLoading();
        // An empty first page shows the empty view; an empty later page goes to the other branch.
        if (mPage == 0 && items.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mAdapter.setItems(items);
        } else {
            // A page of fewer than 10 records is the last one: 10 records leave load-more on,
            // while 7 records turn it off.
            isLastPage = items.size() < 10;
            mEmptyView.setVisibility(View.GONE);
            // Records are appended, so the list holds every page loaded since the last refresh.
            mItems.addAll(items);
            mAdapter.setItems(mItems);
        }
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        dismissLoading();
        if (mPage > 0) {
            mPage--;
        }
        showTip("加载失败");
    }

    @Override
    public void onDelete(List<HistoryPo> items) {
        dismissLoading();
        showTip("删除成功");
        changeDeleteMode(false);
        // Starting a refresh runs the listener's onRefresh, which clears the list and reloads from
        // page 0, so deleted records disappear.
        mRefreshLayout.startRefresh();
    }

    @Override
    public void onDeleteFailed(Throwable throwable) {
        dismissLoading();
        showTip("删除失败");
    }

    @Override
    public void onFindLandmark(LandmarkPo landmarkPo) {
        dismissLoading();
        // Not cancelable. The second action closes the dialog and opens a Baidu search for the
        // landmark text in WebActivity.
        new QMUIDialog.MessageDialogBuilder(HistoryActivity.this)
                .setTitle("识别结果")
                .setMessage(landmarkPo.getLandmark())
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .addAction("百度一下", (dialog, index) -> {
                    dialog.dismiss();
                    WebActivity.baidu(this, landmarkPo.getLandmark());
                })
                .setCancelable(false).setCanceledOnTouchOutside(false).create().show();
    }

    @Override
    public void onFindLandmarkFailed(Throwable throwable) {
        dismissLoading();
        showTip("未找到识别结果");
    }

    @Override
    public void onFindCurrency(CurrencyPo currencyPo) {
        dismissLoading();
        showCurrencyDialog(currencyPo);
    }

    @Override
    public void onFindCurrencyFailed(Throwable throwable) {
        dismissLoading();
        showTip("未找到识别结果");
    }

    @Override
    public void onFindRedwine(RedwinePo redwinePo) {
        dismissLoading();
        showRedwineDialog(redwinePo);
    }

    @Override
    public void onFindRedwineFailed(Throwable throwable) {
        dismissLoading();
        showTip("未找到识别结果");
    }

    @Override
    public void onViewEvent(int code, Object data, int position, View view) {
        switch (code) {
            // item click
            case 24:
                if (data instanceof HistoryPo) {
                    HistoryPo historyPo = (HistoryPo) data;
                    if (mIsDeleteMode) {
                        // Tapping toggles the record in or out of the selection and paints the row
                        // at once, without waiting for a rebind.
                        boolean isSelect = mDeleteItems.contains(historyPo);
                        view.setBackgroundColor(isSelect ? getResources().getColor(R.color.transparent) : 0x66FFECB3);
                        if (isSelect) {
                            mDeleteItems.remove(historyPo);
                        } else {
                            mDeleteItems.add(historyPo);
                        }
                        // 刷新标题
                        mDeleteModeTitleView.setText(mDeleteItems.size() == 0 ? "请选择删除项" : String.format("已选择%d项", mDeleteItems.size()));
                        // For example, with 3 items, picking the third marks select-all as
                        // selected; unpicking any item clears it.
                        mSelectAllView.setSelected(mDeleteItems.size() == mItems.size());
                    } else {
                        // Types 0, 1, 2, 3 and 5 open a detail screen with the record id. Types 8,
                        // 9 and 10 ask the presenter for a lookup shown in a dialog. Any other
                        // type goes to chooseHistoryActivity.
                        int serverIndex = historyPo.getServerIndex();
                        if (serverIndex == 1) {
                            Intent intent = new Intent(this, PlantHistoryDetailActivity.class);
                            intent.putExtra("extra_key_history_id", historyPo.getId());
                            ActivityUtils.startActivity(intent);
                        } else if (serverIndex == 0) {
                            Intent intent = new Intent(this, GeneralHistoryDetailActivity.class);
                            intent.putExtra("extra_key_history_id", historyPo.getId());
                            ActivityUtils.startActivity(intent);
                        } else if (serverIndex == 2) {
                            Intent intent = new Intent(this, AnimalHistoryDetailActivity.class);
                            intent.putExtra("extra_key_history_id", historyPo.getId());
                            ActivityUtils.startActivity(intent);
                        } else if (serverIndex == 3) {
                            Intent intent = new Intent(this, DishHistoryDetailActivity.class);
                            intent.putExtra("extra_key_history_id", historyPo.getId());
                            ActivityUtils.startActivity(intent);
                        } else if (serverIndex == 5) {
                            Intent intent = new Intent(this, LogoHistoryDetailActivity.class);
                            intent.putExtra("extra_key_history_id", historyPo.getId());
                            ActivityUtils.startActivity(intent);
                        } else if (serverIndex == 8) {
                            showLoading();
                            mPresenter.findLandmark(historyPo);
                        } else if (serverIndex == 9) {
                            showLoading();
                            mPresenter.findCurrency(historyPo);
                        } else if (serverIndex == 10) {
                            showLoading();
                            mPresenter.findRedwine(historyPo);
                        } else {
                            chooseHistoryActivity(serverIndex);
                        }
                    }
                }
                break;
            // open the history list of the item's type
            case 28:
                if (data instanceof HistoryPo) {
                    HistoryPo historyPo = (HistoryPo) data;
                    int serverIndex = historyPo.getServerIndex();
                    chooseHistoryActivity(serverIndex);
                }
                break;
            // item bound: restore its background
            case 29:
                // A recycled row would keep the color of the record it last showed, so every bind
                // reapplies the color from the selection.
                HistoryPo historyPo = (HistoryPo) data;
                if (!mIsDeleteMode) {
                    view.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    view.setBackgroundColor(!mDeleteItems.contains(historyPo) ? getResources().getColor(R.color.transparent) : 0x66FFECB3);
                }
                break;
            // long click enters delete mode
            case 41:
                if (!mIsDeleteMode) {
                    // changeDeleteMode(true) clears the selection first, so the pressed record
                    // becomes the only pick and the count starts at 1.
                    changeDeleteMode(true);
                    HistoryPo po = (HistoryPo) data;
                    view.setBackgroundColor(0x66FFECB3);
                    mDeleteItems.add(po);
                    mDeleteModeTitleView.setText(String.format("已选择%d项", mDeleteItems.size()));
                }
                break;
        }
    }

    @Override
    protected String getDefTitle() {
        return "识别记录";
    }
}
