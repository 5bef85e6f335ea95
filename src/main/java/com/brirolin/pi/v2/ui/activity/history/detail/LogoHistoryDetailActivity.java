/*
 * Shows one saved logo-recognition history. The id from the launching intent is loaded through the
 * presenter, the first record's image is drawn full-size, and all records fill a horizontal list
 * that snaps one page at a time. When the list comes to rest, or an item view reports action 29 at
 * position 0, that record's rectangle is drawn as an overlay on the image. The items list is
 * shared with the adapter and filled only by onLoadHistorySuccess. createPresenter must have run
 * before afterViewInit, which calls loadHistory. A banner ad is shown on resume when the account
 * allows it, and torn down in onDestroy.
 */
package com.brirolin.pi.v2.ui.activity.history.detail;

import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.u;
import com.zalbetia.togetherad.core.helper.AdHelperBanner;
import com.zalbetia.togetherad.core.listener.BannerListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.common.data.entity.IdentifyRecord;
import com.brirolin.pi.common.helper.AccountManager;
import com.brirolin.pi.common.helper.ImageLoader;
import com.brirolin.pi.common.presenter.BasePresenter;
import com.brirolin.pi.common.presenter.impl.history.LogoHistoryDetailPresenter;
import com.brirolin.pi.common.contract.view.page.history.LogoHistoryDetailView;
import com.brirolin.pi.common.util.ViewUtils;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.history.LogoHistoryActivity;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.history.detail.LogoHistoryDetailItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LogoHistoryDetailActivity extends BaseActivity implements LogoHistoryDetailView, ViewEventListener {
    @BindView(R.id.body_container) QMUIFrameLayout mBodyContainer;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.image_view) OverlayImageView mImageView;
    @BindView(R.id.ad_container) QMUIRelativeLayout mAdContainer;

    /**
     * Read from the intent in initData; -1 marks a missing extra.
     */
    private Long historyId;
    /**
     * The adapter is built over this same list and records are only appended, so an adapter
     * position indexes straight into it.
     */
    private List<IdentifyRecord> items = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private RecyclerMultiAdapter adapter;
    private LogoHistoryDetailPresenter presenter;
    /**
     * Set in initData from g0.c(); adjustImageHeight reads it, so it must be set before initView
     * runs.
     */
    private int screenHeight;


    /**
     * Replaces the image's layout params with full width and a fixed height of screenHeight minus
     * d_2.b(this, 18), so any rules the XML gave the image view are dropped.
     */
    private void adjustImageHeight() {
        int imageHeight = screenHeight-com.qmuiteam.qmui.util.d_2.b(this, 18);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        mImageView.setLayoutParams(layoutParams);
    }

    private void setupRecyclerView() {
        // Horizontal and not reversed; together with PagerSnapHelper, each swipe settles on
        // exactly one record.
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // 使用 SnapHelpers 做 item 滚动定位
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        // Maps every IdentifyRecord to a LogoHistoryDetailItemView, and listener(this) routes item
        // view events to onViewEvent.
        adapter = SmartAdapter
                .items(items)
                .map(IdentifyRecord.class, LogoHistoryDetailItemView.class)
                .listener(this)
                .into(mRecyclerView);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the overlay is redrawn only after the
                // snap finishes, with the first visible position taken as the current page.
                if (newState == 0) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    IdentifyRecord item = items.get(position);
                    // The frame uses left/top plus width/height; for example, left 10, top 20,
                    // width 100, height 50 gives RectF(10, 20, 110, 70), passed with size[0] and
                    // size[1].
                    int[] size = u.f(item.getHistory().getImagePath());
                    RectF frame = new RectF(item.getLeft(), item.getTop(), item.getLeft()+item.getWidth(), item.getTop()+item.getHeight());
                    mImageView.showOverlay(frame, size[0], size[1]);
                }
            }

            // Only calls through; nothing happens per scroll step.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * onResume can call this again on each resume, so the container is emptied and made visible
     * before every show.
     */
    private void showAd() {
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);

        // 30 * 1000 is 30000 ms between slides. The accepted size is d_2.o of g0.c() by d_2.o of
        // g0.c()/8, where integer division turns 1601 into 200.
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30 * 1000); // 设置轮播间隔 30s /次
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(
                com.qmuiteam.qmui.util.d_2.o(g0.c()),
                com.qmuiteam.qmui.util.d_2.o(g0.c()/8)
        );
        // Every callback is empty, so ad events have no effect on the rest of the screen.
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdClicked(@NotNull String s) {

            }

            @Override
            public void onAdClose(@NotNull String s) {

            }

            @Override
            public void onAdExpose(@NotNull String s) {

            }

            @Override
            public void onAdFailed(@NotNull String s, @Nullable String s1) {

            }

            @Override
            public void onAdFailedAll(@Nullable String s) {

            }

            @Override
            public void onAdLoaded(@NotNull String s) {

            }

            @Override
            public void onAdStartRequest(@NotNull String s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // getLongExtra returns the -1L default when the extra is absent; the check below compares
        // the unboxed Long with -1.
        historyId = getIntent().getLongExtra("extra_key_history_id", -1L);
        screenHeight = g0.c();

        if (historyId == -1) {
            showMessage("error");
            finish();
        }
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // The loading dialog stays up until onLoadHistorySuccess or onLoadHistoryFailed dismisses
        // it.
        showLoadingWithMessage("加载中...");
        presenter.loadHistory(historyId);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Keeps the concrete presenter in a field for afterViewInit's loadHistory call; attachView
        // routes its results back to this activity's callbacks.
        presenter = new LogoHistoryDetailPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        mTopbar.setSubTitle("结果仅作参考，不保证完全准确");
    }

    @Override
    protected void initView() {
        super.initView();
        // Hidden at start; showAd makes it visible only when onResume decides an ad should show.
        mAdContainer.setVisibility(View.GONE);
        ViewUtils.applyContainerStyle(mBodyContainer);

        // The adapter must exist before a load result arrives, because onLoadHistorySuccess calls
        // adapter.setItems.
        setupRecyclerView();
        adjustImageHeight();
    }

    @Override
    public void onLoadHistoryFailed(Throwable throwable) {
        dismissLoading();
        showMessage("加载失败");
        finish();
    }

    @Override
    public void onLoadHistorySuccess(List<IdentifyRecord> result) {
        dismissLoading();
        // Only the first record's image path is loaded; overlays for every record are drawn on
        // this one image.
        if (result != null && result.size() > 0) {
            ImageLoader.loadFull(this, result.get(0).getHistory().getImagePath(), mImageView);
            items.addAll(result);
            // items already holds the new records, so setItems receives the same list the adapter
            // was built with.
            adapter.setItems(items);
        } else {
            a_2.l(LogoHistoryActivity.class);
            showMessage("未找到识别结果数据");
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_detail_logo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner views are removed from the container before the helper's destroy is called.
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so whether the ad shows follows the account's current state.
        if(AccountManager.getInstance().shouldShowAd()) {
            showAd();
        }
    }

    @Override
    public void onViewEvent(int i, Object o, int i1, View view) {
        // Reacts only to action 29 at position 0 carrying an IdentifyRecord, and draws the same
        // overlay as the idle-scroll handler.
        if (i == 29 && o != null && o instanceof IdentifyRecord && i1 == 0) {
            IdentifyRecord item = (IdentifyRecord) o;
            int[] size = u.f(item.getHistory().getImagePath());
            RectF frame = new RectF(item.getLeft(), item.getTop(), item.getLeft()+item.getWidth(), item.getTop()+item.getHeight());
            mImageView.showOverlay(frame, size[0], size[1]);
        }
    }

    @Override
    protected String getPageTitle() {
        return "商标识别详情";
    }
}
