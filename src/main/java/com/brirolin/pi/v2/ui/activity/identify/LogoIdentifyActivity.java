/*
 * Runs logo recognition on one image and lets the user page through the results. launch passes the
 * image path in an intent extra that initData reads back, and afterViewInit asks the presenter to
 * identify it. The presenter answers through the view callbacks, which fill the shared logos list
 * behind a horizontal, paged RecyclerView. When paging stops, or the first item reports event 6,
 * that logo's box is drawn over the image, scaled against the file at imagePath. Back builds one
 * LogoRecord per logo for the presenter to save and finishes in onSaveSuccess; the close button
 * finishes without saving.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.u;
import com.zalbetia.togetherad.core.helper.AdHelperBanner;
import com.zalbetia.togetherad.core.listener.BannerListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.d_2;
import com.brirolin.pi.R;
import com.brirolin.pi.common.db.entity.LogoRecord;
import com.brirolin.pi.common.helper.AdConfig;
import com.brirolin.pi.common.helper.ImageLoader;
import com.brirolin.pi.common.presenter.BasePresenter;
import com.brirolin.pi.common.presenter.impl.LogoIdentifyPresenter;
import com.brirolin.pi.common.view.contract.identify.LogoIdentifyView;
import com.brirolin.pi.common.util.DialogUtils;
import com.brirolin.pi.common.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.pi.Location;
import com.brirolin.pi.v2.bean.dto.pi.Logo;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.history.LogoHistoryActivity;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;
import com.brirolin.pi.v2.ui.custom.decoration.LogoItemDecoration;
import com.brirolin.pi.v2.ui.item.LogoItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LogoIdentifyActivity extends BaseActivity implements LogoIdentifyView, ViewEventListener {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;
    @BindView(R.id.recycler_view_container)
    QMUIRelativeLayout mRecyclerViewContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.image_view)
    OverlayImageView mImageView;

    private LogoIdentifyPresenter presenter;

    /**
     * Single list shared with the adapter: onIdentifyResult appends to it, the scroll listener
     * indexes it by visible position, and saveAndExit turns each entry into a record.
     */
    private List<Logo> logos = new ArrayList<>();
    /**
     * Set by the presenter through setImagePath; both overlay paths read the image size from this
     * path rather than from sourcePath.
     */
    private String imagePath;
    private String sourcePath;
    /**
     * Null or 0 until the presenter calls setRecordId; saveAndExit treats either value as nothing
     * to save.
     */
    private Long recordId;

    // 智能适配器
    private RecyclerMultiAdapter adapter;
    // 按页对齐 recycler view 的条目
    private PagerSnapHelper snapHelper;
    // LayoutManager
    private LinearLayoutManager layoutManager;

    private int screenHeight;

    /**
     * The extra key must match the one initData reads; the start goes through a_2.m, so the
     * context argument is used only to build the intent.
     */
    public static void launch(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, LogoIdentifyActivity.class);
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        com.blankj.utilcode.util.a_2.m(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        sourcePath = getIntent().getStringExtra("extra_key_source_image_path");
        // 屏幕大小
        screenHeight = g0.c();
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // 开始识别
        showLoadingWithMessage("\u8bc6\u522b\u4e2d...");
        // Each result callback dismisses this loading message: onIdentifyResult, onIdentifyError
        // or onProcessFailed.
        presenter.identify(sourcePath, 50, 500);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Kept in a field because later code calls identify, saveRecords and handleError on it;
        // attachView makes this activity the receiver of its view callbacks.
        presenter = new LogoIdentifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected String getTopbarTitle() {
        return "";
    }

    @Override
    protected void initTopbar() {
        mTopbar.f(getTopbarTitle());

        // 返回事件
        mTopbar.a().setOnClickListener(v -> saveAndExit());

        mTopbar.setBackgroundDividerEnabled(false);

        // 状态栏设置
        QMUIStatusBarHelper.k(this);
        QMUIStatusBarHelper.n(this);

        // 设置右侧关闭按钮
        mTopbar.c(R.drawable.bg_ic_v2_close, R.id.logo_identify_right_close_button)
                .setOnClickListener(v -> finish());

        // 设置右侧历史记录按钮
        mTopbar.c(R.drawable.bg_ic_v2_history, R.id.logo_identify_right_history_button)
                .setOnClickListener(v -> com.blankj.utilcode.util.a_2.l(LogoHistoryActivity.class));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_logo;
    }

    @Override
    protected void initView() {
        super.initView();
        // 调整主体内容部分
        ViewUtils.adjustLayoutForStatusBar(mBodyContainer);
        // 初始化识别项目列表
        initRecyclerView();
        // 调整image-view 高度
        adjustImageHeight();
        // 显示大图
        ImageLoader.load(this, sourcePath, mImageView);
    }

    @Override
    public void onBackPressed() {
        saveAndExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ad views are cleared before the shared banner helper is released.
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, which is why showBannerAd clears the container before adding a
        // banner.
        if (AdConfig.getInstance().isAdEnabled()) {
            showBannerAd();
        }
    }

    private void saveAndExit() {
        // With no record id or no results there is nothing to save, so the screen closes at once.
        if (recordId == null || recordId == 0L || logos == null || logos.size() <= 0) {
            finish();
        } else {
            showLoadingWithMessage("\u4fdd\u5b58\u4e2d...");
            List<LogoRecord> records = new ArrayList<>();
            for (Logo logo : logos) {
                LogoRecord record = new LogoRecord();
                record.setCreateTime(new Date());
                record.setUpdateTime(new Date());
                record.setRecordId(recordId);
                record.setName(logo.getName());
                record.setProbability(logo.getProbability());

                // The casts narrow each location value to int before it is stored in the record.
                record.setHeight((int) logo.getLocation().getHeight());
                record.setWidth((int) logo.getLocation().getWidth());
                record.setTop((int) logo.getLocation().getTop());
                record.setLeft((int) logo.getLocation().getLeft());
                records.add(record);
            }
            // finish is not called here; the screen stays open behind the loading message until
            // onSaveSuccess.
            presenter.saveRecords(records);
        }
    }

    /**
     * 调整图片高度
     *
     */
    private void adjustImageHeight() {
        // The image is full width and diff shorter than screenHeight; if screenHeight were 2000
        // and diff 54, it would be 1946 tall.
        int diff = d_2.b(this, 18);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - diff);
        mImageView.setLayoutParams(params);
    }

    /**
     * 初始化识别结果列表
     */
    private void initRecyclerView() {
        // 定义 layoutManager
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // 设置 layoutManager
        mRecyclerView.setLayoutManager(layoutManager);
        // 按页对齐条目
        snapHelper = new PagerSnapHelper();
        // PagerSnapHelper settles each swipe on one item, so the first visible position once
        // scrolling is idle is the card being shown.
        snapHelper.attachToRecyclerView(mRecyclerView);
        // 初始化adapter
        adapter = SmartAdapter.items(logos)
                .map(Logo.class, LogoItemView.class)
                .listener(this)
                .into(mRecyclerView);
        // 条目装饰
        mRecyclerView.addItemDecoration(new LogoItemDecoration());

        // 处理图片跟随滚动
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动结束后重绘图片
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Redrawing only when idle avoids drawing boxes for items passed over
                    // mid-swipe.
                    int pos = layoutManager.findFirstVisibleItemPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        Location location = ((Logo) logos.get(pos)).getLocation();
                        int[] imgSize = u.f(imagePath);
                        // The box is built from left, top, width and height; left 10, top 20,
                        // width 30, height 40 gives RectF(10, 20, 40, 60), with the image size
                        // passed for scaling.
                        mImageView.drawOverlay(new RectF(location.getLeft(), location.getTop(), location.getLeft() + location.getWidth(), location.getTop() + location.getHeight()), imgSize[0], imgSize[1]);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


    }

    /**
     * banner 横幅广告
     */
    private void showBannerAd() {
        // Clearing first keeps repeated resumes from stacking banners in the container.
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);
        CsjProvider.Banner banner = CsjProvider.Banner.INSTANCE;
        banner.setSlideIntervalTime(30 * 1000);
        // The second size comes from one eighth of the same g0.c() value used for the first,
        // before both go through d_2.o.
        banner.setExpressViewAcceptedSize(d_2.o(g0.c()), d_2.o(g0.c() / 8));

        // 显示banner广告
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdClicked(@NotNull String adWrapId) {

            }

            @Override
            public void onAdClose(@NotNull String adWrapId) {

            }

            @Override
            public void onAdExpose(@NotNull String adWrapId) {

            }

            @Override
            public void onAdFailed(@NotNull String adWrapId, @Nullable String message) {

            }

            @Override
            public void onAdFailedAll(@Nullable String message) {

            }

            @Override
            public void onAdLoaded(@NotNull String adWrapId) {

            }

            @Override
            public void onAdStartRequest(@NotNull String adWrapId) {

            }
        });
    }

    @Override
    public void onLoadError(Throwable err) {

    }

    @Override
    public void onProcessFailed(Throwable err) {
        dismissLoading();
        // The activity finishes after the message, since there is no processed image to show.
        showMessage("\u56fe\u7247\u5904\u7406\u5931\u8d25,\u8bf7\u8fd4\u56de\u91cd\u65b0\u62cd\u7167");
        finish();
    }

    @Override
    public void onIdentifyError(Throwable err) {
        dismissLoading();
        // Unlike onProcessFailed, this keeps the activity open; the user leaves through back or
        // close.
        DialogUtils.showAlert(this, R.string.ied_title, R.string.ied_msg, false, false, R.string.ok);
    }

    @Override
    public void onIdentifyResult(DataRet<List<Logo>> result) {
        dismissLoading();
        // An error code of 0 marks success; any other code is handed to the presenter.
        if (result.getError_code() == 0) {
            List<Logo> temp = result.getResult();
            if (temp != null && temp.size() > 0) {
                // addAll appends, so each successful result adds to what is already in the list
                // before the adapter is refreshed.
                logos.addAll(temp);
                adapter.setItems(logos);
            } else {
                // 识别结果为空
                DialogUtils.showAlert(this, R.string.uid_title, R.string.uid_msg_logo, false, false, R.string.ok);
            }
        } else {
            presenter.handleError(this, result.getError_code());
        }
    }

    @Override
    public void onViewEvent(int eventType, Object item, int position, View view) {
        // Only event type 6 for the item at position 0 draws its box, so the first result gets an
        // overlay before any scroll; later items are drawn by the scroll listener.
        if (eventType == 6) {
            if (item instanceof Logo) {
                if (position == 0) {
                    Location location = ((Logo) item).getLocation();
                    int[] imgSize = u.f(imagePath);
                    mImageView.drawOverlay(new RectF(location.getLeft(), location.getTop(), location.getLeft() + location.getWidth(), location.getTop() + location.getHeight()), imgSize[0], imgSize[1]);
                }
            }
        }
    }

    @Override
    public void setImagePath(String imagePath) {
        // Needed before any overlay is drawn, since both overlay paths read the image size from
        // this path.
        this.imagePath = imagePath;
    }

    @Override
    public void onSaveSuccess(Boolean flag) {
        dismissLoading();
        showMessage("\u5df2\u4e3a\u60a8\u4fdd\u5b58\u8bc6\u522b\u7ed3\u679c");
        // finish comes only after the presenter reports the save, closing the path saveAndExit
        // began.
        finish();
    }

    @Override
    public void setRecordId(Long recordId) {
        // A non-null, non-zero id lets saveAndExit save the results instead of just closing.
        this.recordId = recordId;
    }
}
