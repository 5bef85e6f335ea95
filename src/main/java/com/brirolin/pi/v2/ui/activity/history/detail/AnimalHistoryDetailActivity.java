/*
 * Shows the stored results of one animal-recognition history entry as a horizontally paged list
 * with one page per AnimalRecord, plus a banner ad when the account allows it. initData reads the
 * history id from the Intent, createPresenter creates and attaches the presenter, and
 * afterViewInit starts the load for that id, with results arriving through onLoadSucceeded or
 * onLoadFailed. The items list is shared by the adapter, the top-bar button and the success
 * callback. Item views hand their image view to onViewEvent, where the image is loaded and made
 * clickable. A missing id, an empty result or a load failure each call finish after showing a
 * message.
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
import com.brirolin.pi.core.contract.view.history.detail.AnimalHistoryDetailView;
import com.brirolin.pi.core.db.entity.AnimalRecord;
import com.brirolin.pi.core.helper.AccountManager;
import com.brirolin.pi.core.helper.ImageLoader;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.impl.history.AnimalHistoryDetailPresenter;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.ImageZoomActivity;
import com.brirolin.pi.v2.ui.activity.history.AnimalHistoryActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.history.detail.AnimalHistoryDetailItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnimalHistoryDetailActivity extends BaseActivity implements AnimalHistoryDetailView, ViewEventListener {
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;

    /**
     * Set in createPresenter and used by afterViewInit, so createPresenter must have run first or
     * the load call would hit a null.
     */
    private AnimalHistoryDetailPresenter presenter;
    /**
     * Boxed Long read from the Intent; it holds -1 when the extra is absent and is later passed to
     * the load call.
     */
    private Long historyId;

    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * Backing list given to the adapter at setup; load results are appended here, and the top-bar
     * button reads its first element.
     */
    private List<AnimalRecord> items = new ArrayList<>();
    private RecyclerMultiAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_detail_animal;
    }

    /**
     * A horizontal layout plus PagerSnapHelper makes the list move one record per swipe, like a
     * pager, instead of scrolling freely.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        // Maps each AnimalRecord to an AnimalHistoryDetailItemView and routes item view events to
        // this activity's onViewEvent; mRecyclerView must already be bound, as this runs from
        // initView.
        adapter = SmartAdapter.items(items)
                .map(AnimalRecord.class, AnimalHistoryDetailItemView.class)
                .listener(this)
                .into(mRecyclerView);

        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();

        mTopbar.setSubTitle("结果仅作参考，不保证完全准确");
        // Opens the zoom screen on the first record's history image; while items is empty, before
        // a load or after an empty result, the click does nothing.
        mTopbar.d("原图", R.id.animal_history_detaile_right_origin_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (items.size() > 0) {
                    ImageZoomActivity.start(AnimalHistoryDetailActivity.this, items.get(0).getHistory().getImagePath());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        // getLongExtra returns the supplied default, -1, when the caller did not put this extra.
        historyId = intent.getLongExtra("extra_key_history_id", -1L);

        // historyId is unboxed here, so this is a numeric comparison with -1.
        if (historyId == -1) {
            showMessage("error");
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // The ad slot stays hidden until showBannerAd makes it visible, so it takes no space when
        // no ad is shown.
        mAdContainer.setVisibility(View.GONE);

        ViewUtils.applyContainerStyle(mBodyContainer);
        setupRecyclerView();
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // The loading indicator shown here is dismissed in both load callbacks.
        showLoadingWithMessage("加载中...");
        presenter.loadHistoryDetail(historyId);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new AnimalHistoryDetailPresenter();
        // Attaching before returning lets the presenter deliver its results back to this view.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onViewEvent(int eventId, Object item, int position, View view) {
        // 11：条目图片视图，加载图片并支持点击放大
        if (eventId == 11 && view instanceof ImageView && item instanceof AnimalRecord) {
            AnimalRecord record = (AnimalRecord) item;
            // Loads this record's own image into the view that came with the event.
            ImageLoader.load(this, record.getHistory().getImagePath(), (ImageView) view);

            // A later event for the same view replaces this listener, so a click always opens the
            // record from the most recent event.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageZoomActivity.start(AnimalHistoryDetailActivity.this, record.getHistory().getImagePath());
                }
            });
        }
    }

    @Override
    public void onLoadSucceeded(List<AnimalRecord> list) {
        dismissLoading();

        // Results are appended to the shared items list, which is then handed back to the adapter.
        if (list != null && list.size() > 0) {
            items.addAll(list);
            adapter.setItems(items);
        } else {
            // A null list and an empty list take the same path: the list activity class is passed
            // to a_2.l, a message is shown and this screen closes.
            a_2.l(AnimalHistoryActivity.class);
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
        return "动物识别详情";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ad views are removed from the container before the shared banner helper instance is
        // destroyed.
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation, so returning to the screen requests the
        // banner again.
        if(AccountManager.getInstance().shouldShowAd()) {
            showBannerAd();
        }
    }

    private void showBannerAd() {
        // Emptying the container first keeps a banner from an earlier resume from staying beside
        // the new one.
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);

        // The interval is 30*1000, that is 30000.
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30*1000);
        // Width and height come from the same g0.c() value, the height from one eighth of it by
        // integer division; for 1080 the calls are d_2.o(1080) and d_2.o(135).
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(d_2.o(g0.c()), d_2.o(g0.c() / 8));
        // Every callback is empty, so this screen takes no action on ad start, load, failure,
        // exposure, click or close.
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
