/*
 * Shows a two-column grid of plants that grows with each load-more and is rebuilt on
 * pull-to-refresh. Items live in mItems, which is handed to the adapter when it is built; the code
 * later changes that list and then calls notifyDataSetChanged. Refresh empties the list before
 * asking the presenter, load-more asks without clearing, and onLoad appends whatever batch
 * arrives. The top bar gets a search button that opens PlantSearchResultActivity.
 */
package com.brirolin.pi.v2.ui.activity.plant;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.brirolin.pi.R;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.plant.PlantListPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.plant.UPlantItemView;
import com.brirolin.pi.v2.ui.view.plant.PlantListView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>花块列表</p>
 */
public class PlantListActivity extends BaseActivity implements PlantListView {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    @BindView(R.id.refresh_view)
    TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private GridLayoutManager mLayoutManager;

    private PlantListPresenter mPresenter;

    private RecyclerMultiAdapter mAdapter;

    private NativeExpressADView mAdView;

    /**
     * The list handed to the adapter; refresh clears it and onLoad adds to it.
     */
    private List<UPlant> mItems = new ArrayList<>();

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new PlantListPresenter();
        mPresenter.attachView(this);
        return mPresenter;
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
        // Goes through the refresh listener, so the first batch is loaded the same way as a manual
        // pull.
        mRefreshLayout.startRefresh();
    }

    private void initRecyclerView() {
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, 1));
        mAdapter = SmartAdapter.items(mItems)
                .map(UPlant.class, UPlantItemView.class)
                .into(mRecyclerView);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                showLoading("加载中...");
                // Clearing before the request makes the reply from onLoad the whole list rather
                // than an addition to the old one.
                mItems.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.load();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                showLoading("加载中...");
                // Takes no page argument, so which batch arrives is left entirely to the
                // presenter; onLoad appends it either way.
                mPresenter.load();
            }

        });
    }

    @Override
    public void onLoad(List<UPlant> items) {
        dismissLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        // Appends in both cases, which works because a refresh has already emptied mItems. For
        // example, 20 items plus a load-more batch of 20 gives 40 rows, and a refresh followed by
        // a batch of 20 gives 20.
        mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A failure only closes the indicators; items already shown stay, except after a refresh,
     * which has already cleared them.
     */
    @Override
    public void onLoadFailed(BaseDTO dto) {
        dismissLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onError(Throwable t) {
        dismissLoading();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    protected String getDefTitle() {
        return "花草大观园";
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        // 搜索
        mTopbar.addRightImageButton(R.drawable.ic_search, R.id.plant_list_right_search_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtils.startActivity(PlantSearchResultActivity.class);
                    }
                });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_plant_list;
    }
}
