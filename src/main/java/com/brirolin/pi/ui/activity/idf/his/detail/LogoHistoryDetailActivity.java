/*
 * Shows the results of one logo recognition record: the record's image with a rectangle drawn over
 * it, and a horizontally paged list below with one LogoPo per page. The record id comes from an
 * intent extra. initData shows a loading indicator, and the presenter replies through onLoad or
 * onLoadFailed. onLoad loads the first result's history image into the overlay view and appends
 * the results to mItems, which backs the adapter. The rectangle follows the page in view:
 * onViewEvent sets it for the first page, and the scroll listener resets it whenever scrolling
 * stops.
 */
package com.brirolin.pi.ui.activity.idf.his.detail;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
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
import com.brirolin.pi.common.old.po.LogoPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.idf.his.LogoHistoryActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.history.detail.LogoHistoryDetailPresenter;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;
import com.brirolin.pi.v2.ui.custom.decoration.LinePagerIndicatorDecoration;
import com.brirolin.pi.v2.ui.item.history.detail.LogoHistoryDetailItemView;
import com.brirolin.pi.v2.ui.view.history.detail.LogoHistoryDetailView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class LogoHistoryDetailActivity extends BaseActivity
        implements LogoHistoryDetailView, ViewEventListener {
    public static final String EXTRA_KEY_HISTORY_ID = "extra_key_history_id";

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;//广告展示容器

    /**
     * Holds the record image and draws the current result's rectangle over it.
     */
    @BindView(R.id.image_view)
    OverlayImageView mImageView;

    private LogoHistoryDetailPresenter mPresenter;

    private Long mHistoryId;
    /**
     * Screen width in pixels, captured once in init and used to size the overlay image view.
     */
    private int mScreenWidth;

    private RecyclerMultiAdapter mAdapter;
    /**
     * Backing list for the adapter; the scroll listener indexes it by page position.
     */
    private List<LogoPo> mItems = new ArrayList<>();

    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;

    private NativeExpressADView mAdView;

    @Override
    protected void init() {
        super.init();
        // -1 is the sentinel for a missing extra; the comparison below unboxes the Long.
        mHistoryId = getIntent().getLongExtra(EXTRA_KEY_HISTORY_ID, -1);
        mScreenWidth = ScreenUtils.getScreenWidth();
        if (mHistoryId == -1) {
            showTip("error");
            finish();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new LogoHistoryDetailPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected String getDefTitle() {
        return "商标识别详情";
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        mTopbar.setSubTitle("结果仅作参考，不保证完全准确");

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_history_detail_logo;
    }

    @Override
    protected void initView() {
        super.initView();
        mAdContainer.setVisibility(View.GONE);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
        initOverlayImageView();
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
        // Re-evaluated on each resume, so every return to the screen requests a new banner while
        // ads are enabled.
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
        // A horizontal layout plus PagerSnapHelper turns the list into pages that settle on one
        // result at a time.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);

        mAdapter = SmartAdapter.items(mItems)
                .map(LogoPo.class, LogoHistoryDetailItemView.class)
                .listener(this)
                .into(mRecyclerView);
        mRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration());
        // onScrolled only calls the superclass; the overlay work waits until scrolling ends.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Once the pager settles, the first visible position is the snapped page, and that
                // result's rectangle replaces the overlay. The rectangle is left, top, left+width,
                // top+height, so left 10, top 20, width 100, height 50 gives (10, 20, 110, 70). It
                // is passed with the width and height that ImageUtils.getSize reads from the
                // history image.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = mLayoutManager.findFirstVisibleItemPosition();
                    LogoPo po = mItems.get(pos);
                    int[] whPair = ImageUtils.getSize(po.getHistory().getImage());
                    mImageView.setOverlay(
                            new RectF(po.getLeft(), po.getTop(),
                                    po.getLeft() + po.getWidth(), po.getTop() + po.getHeight()),
                            whPair[0], whPair[1]);
                }
            }
        });
    }

    /**
     * 展示banner广告
     */
    private void showBanner() {
        // Clearing first stops repeated resumes from stacking banners in the container.
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);

        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30 * 1000);
        // Asks for the screen width by an eighth of it, converted from px to dp. A 720 px wide
        // screen requests the dp equivalents of 720 by 90 px.
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()),
                QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()/8));
        // All callbacks are empty, so ad events do not change this screen.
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

    private void initOverlayImageView() {
        // Height is the screen width less 18 dp, making the image area about as tall as the screen
        // is wide. On a 1080 px screen at density 3 this is 1080 - 54 = 1026 px, with the width
        // filling the parent.
        int height = mScreenWidth - QMUIDisplayHelper.dp2px(this, 18);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mImageView.setLayoutParams(params);
    }

    @Override
    public void onLoad(List<LogoPo> list) {

        dismissLoading();

        // A null or empty list opens the logo history list, shows a tip and closes this screen.
        if (list != null && list.size() > 0) {

            // Only the first result's history image is loaded; each later page's rectangle is
            // drawn over this same image.
            GlideManager.loadNoTransform(this, list.get(0).getHistory().getImage(), mImageView);

            // Appended rather than replaced, then the adapter is refreshed with the same list.
            mItems.addAll(list);
            mAdapter.setItems(mItems);
        } else {
            ActivityUtils.startActivity(LogoHistoryActivity.class);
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

    @Override
    public void onViewEvent(int actionId, Object item, int position, View v) {
        //主要用于Item的细粒度的监听器的处理，Item上监听器统一处理
        switch (actionId) {
            case 29:
                // Handles action 29 only at position 0, which gives the first page its rectangle
                // before any scroll; the scroll listener covers later pages. The instanceof test
                // already rejects null.
                if (item != null && item instanceof LogoPo && position == 0) {
                    LogoPo po = (LogoPo) item;
                    int[] whPair = ImageUtils.getSize(po.getHistory().getImage());
                    mImageView.setOverlay(new RectF(po.getLeft(), po.getTop(),
                            po.getLeft() + po.getWidth(), po.getTop() + po.getHeight()),
                            whPair[0], whPair[1]);
                }
                break;
        }
    }
}
