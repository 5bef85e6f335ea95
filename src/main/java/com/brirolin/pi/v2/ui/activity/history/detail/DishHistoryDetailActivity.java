/*
 * Shows the stored results of one dish-recognition history entry as a horizontally paged list with
 * one page per DishHistoryItem, plus a banner ad when the account allows it. initData reads the
 * history id from the Intent and also picks three random indexes into the dish title, description
 * and comment arrays, stored in a static field. createPresenter attaches the presenter and
 * afterViewInit starts the load, whose outcome arrives through onLoadSucceeded or onLoadFailed.
 * The items list is shared by the adapter, the top-bar button and the success callback, and item
 * views hand their image view to onViewEvent for loading and zooming.
 */
package com.brirolin.pi.v2.ui.activity.history.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.g0;
import com.zalbetia.togetherad.core.helper.AdHelperBanner;
import com.zalbetia.togetherad.core.listener.BannerListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.d_2;
import com.brirolin.pi.R;
import com.brirolin.pi.core.config.AppConstants;
import com.brirolin.pi.core.contract.view.history.detail.DishHistoryDetailView;
import com.brirolin.pi.core.db.entity.DishHistoryItem;
import com.brirolin.pi.core.helper.AccountManager;
import com.brirolin.pi.core.helper.ImageLoader;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.impl.history.DishHistoryDetailPresenter;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.ImageZoomActivity;
import com.brirolin.pi.v2.ui.activity.history.DishHistoryActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.history.detail.DishHistoryDetailItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DishHistoryDetailActivity extends BaseActivity implements DishHistoryDetailView, ViewEventListener {
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;

    /**
     * Boxed Long taken from the Intent; it is -1 when the extra is missing and is later passed to
     * the presenter's load call.
     */
    private Long historyId;
    /**
     * Assigned in createPresenter; afterViewInit depends on that having happened, otherwise the
     * load call would hit a null.
     */
    private DishHistoryDetailPresenter presenter;

    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * Backing list the adapter is built on; successful loads append to it and the top-bar button
     * reads its first entry.
     */
    private List<DishHistoryItem> items = new ArrayList<>();
    private RecyclerMultiAdapter adapter;

    // 每次进入页面时随机选取的三组文案下标
    public static int[] randomIndexes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_detail_dish;
    }

    /**
     * Horizontal orientation with PagerSnapHelper makes each swipe settle on exactly one dish
     * record.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        // Pairs DishHistoryItem with DishHistoryDetailItemView and sends item view events to
        // onViewEvent; needs mRecyclerView bound, which is why it runs from initView.
        adapter = SmartAdapter.items(items)
                .map(DishHistoryItem.class, DishHistoryDetailItemView.class)
                .listener(this)
                .into(mRecyclerView);

        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();

        mTopbar.setSubTitle("结果仅作参考，不保证完全准确");
        // Zooms the first item's history image; with an empty list, before loading or after an
        // empty result, the click is ignored.
        mTopbar.d("原图", R.id.dish_history_detaile_right_origin_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(items.size() > 0) {
                    ImageZoomActivity.start(DishHistoryDetailActivity.this, items.get(0).getHistory().getImagePath());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        // The second argument, -1, is what getLongExtra returns when no such extra was put.
        historyId = intent.getLongExtra("extra_key_history_id", -1L);

        // The Long is unboxed, so this compares numbers rather than references.
        if (historyId == -1) {
            showMessage("error");
            finish();
        }

        Random random = new Random();
        // Random.nextInt throws IllegalArgumentException if any of the three arrays is empty,
        // since its bound must be positive; the order title, description, comment fixes which slot
        // each index takes.
        randomIndexes = new int[]{random.nextInt(AppConstants.DISH_TITLES.length), random.nextInt(AppConstants.DISH_DESCRIPTIONS.length), random.nextInt(AppConstants.DISH_COMMENTS.length)};

    }

    @Override
    protected void initView() {
        super.initView();

        // The ad slot is hidden here and only shown by showBannerAd, so it takes no space when no
        // ad is shown.
        mAdContainer.setVisibility(View.GONE);
        ViewUtils.applyContainerStyle(mBodyContainer);
        setupRecyclerView();
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // Both load callbacks dismiss this loading indicator.
        showLoadingWithMessage("加载中...");
        presenter.loadHistoryDetail(historyId);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new DishHistoryDetailPresenter();
        // The presenter is attached to this view before being handed to the base class, so it can
        // report results back.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onViewEvent(int eventId, Object item, int position, View view) {
        // 14：条目图片视图，加载图片并支持点击放大
        if (eventId == 14 && view instanceof ImageView && item instanceof DishHistoryItem) {
            DishHistoryItem record = (DishHistoryItem) item;
            // The view from the event gets this record's own image.
            ImageLoader.load(this, record.getHistory().getImagePath(), (ImageView) view);

            // Each new event for the same view replaces the click listener, keeping it tied to the
            // record from the latest event.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageZoomActivity.start(DishHistoryDetailActivity.this, record.getHistory().getImagePath());
                }
            });
        }
    }

    @Override
    public void onLoadSucceeded(List<DishHistoryItem> list) {
        dismissLoading();
        // Null and empty results are handled alike; otherwise the results are appended to items
        // and that same list is given to the adapter.
        if (list != null && list.size() > 0) {
            items.addAll(list);
            adapter.setItems(items);
        } else {
            // The dish list activity class is passed to a_2.l before the message is shown and this
            // screen closes.
            a_2.l(DishHistoryActivity.class);
            showMessage("未找到识别结果数据");
            finish();
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        dismissLoading();
        showMessage("加载失败");
        finish();
    }

    @Override
    protected String getTopbarTitle() {
        return "美食识别详情";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the container's ad views, then destroys the shared banner helper instance.
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the banner is requested again whenever the screen returns to the
        // foreground.
        if(AccountManager.getInstance().shouldShowAd()) {
            showBannerAd();
        }
    }

    private void showBannerAd() {
        // Clearing first prevents a banner from a previous resume remaining next to the new one.
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);

        // 30*1000 gives an interval value of 30000.
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30*1000);
        // Both sizes derive from g0.c(); the height uses a one-eighth integer division, so 1080
        // gives d_2.o(1080) for the width and d_2.o(135) for the height.
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(d_2.o(g0.c()), d_2.o(g0.c() / 8));
        // The listener does nothing in any callback, so ad outcomes do not change this screen.
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdStartRequest(@NotNull String platformId) {
            }

            @Override
            public void onAdFailedAll(@Nullable String msg) {
                //广告已经全部失败了
            }

            @Override
            public void onAdFailed(@NotNull String platformId, @Nullable String msg) {
                //这个平台的广告失败了
            }

            @Override
            public void onAdLoaded(@NotNull String platformId) {
                //广告加载成功的回调
            }

            @Override
            public void onAdExpose(@NotNull String platformId) {
                //广告展示的回调
            }

            @Override
            public void onAdClicked(@NotNull String platformId) {
                //广告点击的回调
            }

            @Override
            public void onAdClose(@NotNull String platformId) {
                //广告被关闭
            }

        });
    }

}
