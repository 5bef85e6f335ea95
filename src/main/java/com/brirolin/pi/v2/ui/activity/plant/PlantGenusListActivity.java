/*
 * Shows the plants of one genus as a two-column grid that pages through a pull-to-refresh layout.
 * init reads the genus id and name from the launching intent, initView builds the grid and the
 * refresh listener, and initData starts a refresh right away. The listener asks the presenter for
 * a page, and the presenter answers through onLoad, onLoadFailed or onError. mPage and isLastPage
 * are shared between the listener, which reads and advances them, and those callbacks, which set
 * or roll them back.
 */
package com.brirolin.pi.v2.ui.activity.plant;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.plant.PlantGenusListPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.plant.UPlantItemView;
import com.brirolin.pi.v2.ui.view.plant.PlantGenusListView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.List;

/**
 * <p>属</p> 列表
 */
public class PlantGenusListActivity extends BaseActivity implements PlantGenusListView {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Genus sent to the presenter with each page request; it is 0 when the intent carries no id
     * extra.
     */
    private int mGenusId;

    private String mGenusName;

    private GridLayoutManager mLayoutManager;

    private PlantGenusListPresenter mPresenter;

    private RecyclerMultiAdapter mAdapter;

    /**
     * One-based page number of the most recent request, not of the last successful load.
     */
    private int mPage = 1;

    /**
     * Set from each successful page result; while true, load-more only shows a tip and makes no
     * request.
     */
    private boolean isLastPage = false;

    public static final String EXTRA_KEY_GENUS_ID = "extra_key_genus_id";

    public static final String EXTRA_KEY_GENUS_NAME = "extra_key_genus_name";

    @Override
    protected void init() {
        super.init();
        mGenusId = getIntent().getIntExtra(EXTRA_KEY_GENUS_ID, 0);
        mGenusName = getIntent().getStringExtra(EXTRA_KEY_GENUS_NAME);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new PlantGenusListPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected String getDefTitle() {
        // Appends the genus suffix to the name taken from the intent.
        return mGenusName + "属";
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // Triggers the listener's onRefresh, so the first page is requested through the same path
        // as a manual pull.
        mRefreshLayout.startRefresh();
    }

    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));
        // The adapter starts empty and is filled only by setItems or addItems in onLoad.
        mAdapter = SmartAdapter.empty()
                .map(UPlant.class, UPlantItemView.class)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                showLoading("加载中...");
                // A refresh always restarts at page 1 and clears the last-page flag, so load-more
                // works again after the list reached its end.
                mPage = 1;
                isLastPage = false;
                mPresenter.load(mPage, mGenusId);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (!isLastPage) {
                    showLoading("加载中...");
                    // The page is advanced before the response; a failed load rolls it back,
                    // so the next load-more asks for the same page again.
                    mPage ++;
                    mPresenter.load(mPage, mGenusId);
                } else {
                    showTip("没有啦,不要再扯啦~");
                    // The load-more spinner must be closed here, because no presenter callback
                    // will arrive to close it.
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onLoad(Page<UPlant> pageResult) {
        dismissLoading();
        // One callback serves both refresh and load-more, so both indicators are finished
        // whichever one started the request.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        boolean isFirstPage = pageResult.isFirstPage();
        isLastPage = pageResult.isLastPage();
        List<UPlant> data = pageResult.getList();
        // The page result decides between replacing and appending, so a refresh (page 1) discards
        // the old rows, while page 2 and later add to them.
        if(isFirstPage) {
            mAdapter.setItems(data);
        }else {
            mAdapter.addItems(data);
        }
    }

    @Override
    public void onLoadFailed(BaseDTO dto) {
        // The page never drops below 1: a failed page 3 goes back to 2, while a failed page 1
        // stays at 1.
        if (mPage > 1) {
            mPage --;
        }
        dismissLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onError(Throwable t) {
        // Same rollback as onLoadFailed, for a request that ended in an exception rather than a
        // failure response.
        if (mPage > 1) {
            mPage --;
        }
        dismissLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_plant_genus_list;
    }
}
