/*
 * Shows the stored results of one general recognition record as a horizontally paged list, one
 * page per GeneralPo, with an optional banner ad below it. The record id arrives as an intent
 * extra and is read in init. initData shows a loading indicator and asks the presenter to load the
 * record, and the presenter answers through onLoad or onLoadFailed. Results are appended to
 * mItems, the list the adapter was built on, and onViewEvent fills each page's image view. The
 * banner is requested on every resume when configuration allows it and released in onDestroy.
 */
package com.brirolin.pi.ui.activity.idf.his.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zalbetia.togetherad.core.helper.AdHelperBanner;
import com.zalbetia.togetherad.core.listener.BannerListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.common.old.po.GeneralPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.idf.his.GeneralHistoryActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.history.detail.GeneralHistoryDetailPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.LinePagerIndicatorDecoration;
import com.brirolin.pi.v2.ui.item.history.detail.GeneralHistoryDetailItemView;
import com.brirolin.pi.v2.ui.view.history.detail.GeneralHistoryDetailView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class GeneralHistoryDetailActivity extends BaseActivity
        implements GeneralHistoryDetailView, ViewEventListener {
    /**
     * Key under which callers put the record id as a long extra; when the extra is missing it
     * reads as -1.
     */
    public static final String EXTRA_KEY_HISTORY_ID = "extra_key_history_id";

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;//广告展示容器

    private GeneralHistoryDetailPresenter mPresenter;

    /**
     * Boxed record id; -1 marks a missing extra, and in that case the screen closes itself.
     */
    private Long mHistoryId;

    private RecyclerMultiAdapter mAdapter;
    /**
     * Backing list handed to the adapter at creation and passed back to setItems later. The
     * top-bar button also reads its first entry, so the list stays empty until a load succeeds.
     */
    private List<GeneralPo> mItems = new ArrayList<>();

    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;

    private NativeExpressADView mAdView;

    @Override
    protected void init() {
        super.init();
        mHistoryId = getIntent().getLongExtra(EXTRA_KEY_HISTORY_ID, -1);
        // The Long is unboxed for this comparison; any caller-supplied id other than -1 passes.
        if (mHistoryId == -1) {
            showTip("error");
            finish();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new GeneralHistoryDetailPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected String getDefTitle() {
        return "通用识别详情";
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        mTopbar.setSubTitle("结果仅作参考，不保证完全准确");

        // Opens the first result's image in the zoom screen. The size check stops a tap before
        // loading, or after an empty load, from indexing an empty list.
        mTopbar.addRightTextButton("原图", R.id.general_history_detaile_right_origin_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItems.size() > 0) {
                            ImageZoomActivity.nav(GeneralHistoryDetailActivity.this, mItems.get(0).getHistory().getImage());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_history_detail_general;
    }

    @Override
    protected void initView() {
        super.initView();
        // Hidden until showBanner makes it visible, so no blank ad area appears when ads are off.
        mAdContainer.setVisibility(View.GONE);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading("加载中...");
        mPresenter.load(mHistoryId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so each return to the screen requests a fresh banner while ads
        // are enabled.
        if (ConfigManager.me().isShowAd()) {
            showBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //清空广告容器
        mAdContainer.removeAllViews();
        //释放广告视图对象
        AdHelperBanner.INSTANCE.destroy();
    }

    private void initRecyclerView() {
        // A horizontal, non-reversed layout combined with the PagerSnapHelper below makes each
        // result fill one page that scrolling snaps to.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);

        // The adapter is bound to mItems. Mapping GeneralPo to GeneralHistoryDetailItemView with
        // this activity as listener routes item events into onViewEvent.
        mAdapter = SmartAdapter.items(mItems)
                .map(GeneralPo.class, GeneralHistoryDetailItemView.class)
                .listener(this)
                .into(mRecyclerView);
        // Draws a line indicator for the current page of the pager.
        mRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration());
    }

    /**
     * 展示banner广告
     */
    private void showBanner() {
        // Clearing first keeps repeated resumes from stacking banners in the same container.
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);

        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30 * 1000);
        // The requested size is the full screen width by one eighth of it, both converted from px
        // to dp. A 1080 px wide screen asks for the dp equivalents of 1080 by 135 px.
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()),
                QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()/8));
        // Every callback is empty, so ad loads, clicks and failures cause no reaction on this
        // screen.
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override public void onAdClicked(@Nullable String adPlaceName) {}
            @Override public void onAdClose(@Nullable String adPlaceName) {}
            @Override public void onAdExpose(@Nullable String adPlaceName) {}
            @Override public void onAdFailed (@Nullable String adPlaceName, @Nullable String s) {}
            @Override public void onAdFailedAll(@Nullable String adPlaceName) {}
            @Override public void onAdLoaded (@Nullable String adPlaceName) {}
            @Override public void onAdStartRequest (@Nullable String adPlaceName) {}
        });
    }

    @Override
    public void onViewEvent(int actionId, Object item, int position, View v) {
        //主要用于Item的细粒度的监听器的处理，Item上监听器统一处理
        switch (actionId) {
            case 8:
                // Acts only when the event carries a GeneralPo and an ImageView; other action ids
                // and types are ignored. It loads that result's history image into the view and
                // makes a tap open the zoom screen for the same image.
                if (item instanceof GeneralPo && v instanceof ImageView) {
                    final GeneralPo po = (GeneralPo) item;
                    GlideManager.load(this, po.getHistory().getImage(), (ImageView) v);

                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageZoomActivity.nav(GeneralHistoryDetailActivity.this, po.getHistory().getImage());
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onLoad(List<GeneralPo> list) {

        dismissLoading();

        // A null or empty result counts as no data: the history list opens, a tip is shown and
        // this screen closes.
        if (list != null && list.size() > 0) {
            // Appends rather than replaces, then setItems refreshes the adapter with the same
            // list.
            mItems.addAll(list);
            mAdapter.setItems(mItems);
        } else {
            ActivityUtils.startActivity(GeneralHistoryActivity.class);
            showTip("未找到识别结果数据");
            finish();
        }
    }

    @Override
    public void onLoadFailed(Throwable t) {
        // Any failure dismisses the loading indicator, shows a tip and closes the screen.
        dismissLoading();
        showTip("加载失败");
        finish();
    }
}
