/*
 * Shows the plants of one category, given by intent extras, in a paged two-column grid. initData
 * starts a refresh, and the refresh listener asks the presenter for page 1. Load-more asks for the
 * next page until the last page has been reached. onLoad replaces the items for a first page,
 * appends them otherwise, and records whether it was the last page. Failure callbacks step mPage
 * back so the same page is asked for again.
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
import com.brirolin.pi.v2.presenter.plant.PlantCateListPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.plant.UPlantItemView;
import com.brirolin.pi.v2.ui.view.plant.PlantCateListView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.List;

public class PlantCateListActivity extends BaseActivity implements PlantCateListView {
    public static final String EXTRA_KEY_CATE_ID = "extra_key_cate_id";
    public static final String EXTRA_KEY_CATE_NAME = "extra_key_cate_name";
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private RecyclerMultiAdapter mAdapter;
    private PlantCateListPresenter mPresenter;
    private int mCateId;
    private String mCateName;

    /**
     * mPage counts from 1. isLastPage is set from each response and cleared by every refresh.
     */
    private int mPage = 1;
    private boolean isLastPage = false;

    @Override
    protected void init() {
        super.init();
        // Without extras the category id defaults to 0 and the name is null, and getDefTitle
        // returns that name as the title.
        mCateId = getIntent().getIntExtra(EXTRA_KEY_CATE_ID, 0);
        mCateName = getIntent().getStringExtra(EXTRA_KEY_CATE_NAME);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new PlantCateListPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected String getDefTitle() {
        return mCateName;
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
        // startRefresh fires the onRefresh listener, so the first load takes the same path as a
        // pull-to-refresh. It needs the listener set up by initRefreshLayout.
        mRefreshLayout.startRefresh();
    }

    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));

        // Each UPlant in the adapter is shown as a UPlantItemView cell.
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
                // Resetting both values means that a refresh after reaching the end allows
                // load-more again.
                mPage = 1;
                isLastPage = false;
                mPresenter.load(mPage, mCateId);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Once the last page is known, no request is sent: a tip is shown and only the
                // load-more animation is ended.
                if (isLastPage) {
                    showTip("没有啦,不要再扯啦~");
                    refreshLayout.finishLoadmore();
                } else {
                    showLoading("加载中...");
                    // The page number is advanced before the response comes back and is rolled
                    // back on failure, so a failed load more asks for that page again on the next try.
                    mPage++;
                    mPresenter.load(mPage, mCateId);
                }
            }
        });
    }

    @Override
    public void onLoad(Page<UPlant> uPlantPage) {
        dismissLoading();
        // Both animations are ended because the response may answer either a refresh or a
        // load-more.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        boolean isFirstPage = uPlantPage.isFirstPage();
        isLastPage = uPlantPage.isLastPage();

        List<UPlant> uPlantList = uPlantPage.getList();
        // A first page replaces the list and any other page is appended. For example, two pages of
        // 20 give 40 items, and a later refresh shows 20 again.
        if (isFirstPage) {
            mAdapter.setItems(uPlantList);
        } else {
            mAdapter.addItems(uPlantList);
        }
    }

    @Override
    public void onLoadFailed(BaseDTO baseDTO) {
        dismissLoading();
        // Only a load-more can leave mPage above 1: a failed request for page 3 returns it to 2. A
        // failed refresh leaves it at 1.
        if (mPage > 1) {
            mPage--;
        }
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onError(Throwable throwable) {
        // Thrown errors get the same handling as failed responses: dismiss, roll back the page and
        // end both animations.
        dismissLoading();
        if (mPage > 1) {
            mPage--;
        }
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_plant_cate_list;
    }
}
