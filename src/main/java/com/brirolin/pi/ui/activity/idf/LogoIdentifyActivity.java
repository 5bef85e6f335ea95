/*
 * Shows a picture chosen elsewhere, sends a compressed copy of it for logo recognition, and lets
 * the user page through the logos found while the selected logo's box is drawn over the picture.
 * nav puts the source path into the intent, init reads it back, initView loads it into the image
 * view, and initData compresses it on a worker thread before handing the file to
 * LogoIdentifyPresenter on the main thread. The presenter answers through onRecognize, which fills
 * the shared item list behind the horizontal pager, or through onRecognizeFailed, which shows a
 * blocking dialog. A banner ad is placed on each resume when the configuration allows it and torn
 * down in onDestroy.
 */
package com.brirolin.pi.ui.activity.idf;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zalbetia.togetherad.core.helper.AdHelperBanner;
import com.zalbetia.togetherad.core.listener.BannerListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.brirolin.pi.R;
import com.brirolin.pi.base.engine.baidu.bean.BaiduLocation;
import com.brirolin.pi.base.utils.HandlerUtils;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeConfig;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.LogoVO;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.common.old.ImageHelper;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.idf.his.LogoHistoryActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.identify.LogoIdentifyPresenter;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;
import com.brirolin.pi.v2.ui.custom.decoration.LinePagerIndicatorDecoration;
import com.brirolin.pi.v2.ui.item.LogoItemView;
import com.brirolin.pi.v2.ui.view.identify.LogoIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogoIdentifyActivity extends BaseActivity implements LogoIdentifyView, ViewEventListener {

    /**
     * Intent extra key under which nav stores the source image path and init reads it back.
     */
    public static final String EXTRA_KEY_SOURCE_IMAGE_PATH = "extra_key_source_image_path";

    private LogoIdentifyPresenter mPresenter;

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

    private Long mHistoryId;
    private String mSourceImagePath;
    /**
     * Compressed copy written by initData, or null when compression threw. Its pixel size is the
     * coordinate space for every overlay, so the overlay code relies on recognition having run on
     * this same file.
     */
    private File mCompressFile;
    private LinearLayoutManager mLayoutManager;
    private RecyclerMultiAdapter mAdapter;
    /**
     * Backing list shared with the adapter. onRecognize appends to it and the scroll listener
     * indexes into it by adapter position, so the two must stay in step.
     */
    private List<LogoVO> mItems = new ArrayList<>();
    private PagerSnapHelper mSnapHelper;

    private NativeExpressADView mAdView;

    /**
     * Screen width in pixels, read once in init and used later to size the image view.
     */
    private int mScreenWidth;

    @Override
    protected String getDefTitle() {
        return "";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identify_logo;
    }

    @Override
    protected void init() {
        super.init();
        // initView and initData both read this path, so they depend on init having set it first. A
        // missing extra leaves it null.
        mSourceImagePath = getIntent().getStringExtra(EXTRA_KEY_SOURCE_IMAGE_PATH);
        mScreenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new LogoIdentifyPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        mTopbar.setTitle(getDefTitle());
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        // The close button finishes the screen; the history button opens LogoHistoryActivity
        // without passing any data.
        mTopbar.addRightImageButton(R.drawable.bg_ic_v2_close, R.id.logo_identify_right_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopbar.addRightImageButton(R.drawable.bg_ic_v2_history, R.id.logo_identify_right_history_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(LogoHistoryActivity.class);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
        initOverlayImageView();
        // Displays the original file, not the compressed copy that recognition works on.
        GlideManager.loadNoTransform(this, mSourceImagePath, mImageView);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading("识别中...");
        // Compression runs on the HandlerUtils worker thread. The result is posted back to the
        // main handler because the field, the loading dialog and the presenter call are all used
        // there.
        HandlerUtils.getInstance().postWork(() -> {
            RecognizeConfig config = RecognitionManager.getInstance().getConfig();
            File cf;
            try {
                // Compression bounds come from the recognition config's ignoreSize and maxSide. An
                // IOException is turned into a null file instead of being rethrown.
                cf = ImageHelper.compressImage(mSourceImagePath, CommonUtils.getImageCachePath(),
                        config.ignoreSize(), config.maxSide());
            } catch (IOException e) {
                cf = null;
            }
            // cf is assigned in two branches, so it is not effectively final; this copy is what
            // the main-thread lambda is allowed to capture.
            File finalCf = cf;
            HandlerUtils.getInstance().getMainHandler().post(() -> {
                mCompressFile = finalCf;
                // When no usable file came back, the loading indicator is closed with a tip and
                // recognition is never started.
                if (!FileUtils.isFile(finalCf)) {
                    dismissLoading();
                    showTip("图片处理失败，请重试");
                    return;
                }
                mPresenter.recognize(mCompressFile);
            });
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the banner is rebuilt each time the screen returns to the
        // foreground while ads are enabled.
        if (ConfigManager.me().isShowAd()){
            showBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner helper is a shared singleton instance, so it is destroyed explicitly here
        // after the container's views are removed.
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    private void initOverlayImageView() {
        // The image view is almost square: its height is the screen width less 18 dp. On a 1080 px
        // wide screen at density 3, 18 dp is 54 px, so the height is 1026 px, while the width
        // follows the parent.
        int height = mScreenWidth - QMUIDisplayHelper.dp2px(this, 18);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mImageView.setLayoutParams(params);
    }

    private void showBanner() {
        // Removing old views first keeps repeated onResume calls from stacking banners in the
        // container.
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30000);
        // The accepted ad size is the full screen width by one eighth of it, converted to dp. On a
        // 1080 px screen at density 3 that is 1080 by 135 px, or 360 by 45 dp.
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()),
                QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth() / 8));
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdStartRequest(String s) {

            }

            @Override
            public void onAdLoaded(String s) {
            }

            @Override
            public void onAdFailed(String s, String s1) {
            }

            @Override
            public void onAdFailedAll(String s) {
            }

            @Override
            public void onAdClicked(String s) {
            }

            @Override
            public void onAdExpose(String s) {
            }

            @Override
            public void onAdClose(String s) {
            }
        });
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        // The adapter is built on mItems, maps each LogoVO to a LogoItemView, and reports item
        // events to this activity through onViewEvent.
        mAdapter = SmartAdapter.items(mItems)
                .map(LogoVO.class, LogoItemView.class)
                .listener(this)
                .into(mRecyclerView);
        mRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // PagerSnapHelper settles the list on one full page before the state turns idle,
                // so the first visible position is the page the user landed on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int index = mLayoutManager.findFirstVisibleItemPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        LogoVO vo = mItems.get(index);
                        BaiduLocation baiduLocation = vo.getLocation();
                        // ImageUtils.getSize gives the width and height of the compressed file.
                        // These are passed with the box, so the overlay is placed in that image's
                        // pixel space.
                        int[] size = ImageUtils.getSize(mCompressFile);
                        // The location's width and height become right and bottom edges. For
                        // example, left 10, top 20, width 100 and height 50 give the rectangle 10,
                        // 20, 110, 70.
                        mImageView.setOverlay(new RectF(baiduLocation.getLeft(),
                                baiduLocation.getTop(),
                                baiduLocation.getLeft() + baiduLocation.getWidth(), baiduLocation.getTop() + baiduLocation.getHeight()),
                                size[0],
                                size[1]);
                    }
                }
            }
        });
    }

    @Override
    public void onViewEvent(int event, Object value, int position, View view) {
        // event 6: item click
        if (event == 6 && value instanceof LogoVO) {
            // Only a click on the first item draws its box here. Boxes for other pages are drawn
            // only by the scroll listener, and nothing draws the first box until it is clicked or
            // paged to.
            if (position == 0) {
                BaiduLocation baiduLocation = ((LogoVO) value).getLocation();
                int[] size = ImageUtils.getSize(mCompressFile);
                mImageView.setOverlay(new RectF(baiduLocation.getLeft(),
                        baiduLocation.getTop(),
                        baiduLocation.getLeft() + baiduLocation.getWidth(), baiduLocation.getTop() + baiduLocation.getHeight()),
                        size[0],
                        size[1]);
            }
        }
    }

    /**
     * Starts this screen through ActivityUtils with the given path under
     * EXTRA_KEY_SOURCE_IMAGE_PATH. The context argument is used only to build the intent.
     */
    public static void nav(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, LogoIdentifyActivity.class);
        intent.putExtra(EXTRA_KEY_SOURCE_IMAGE_PATH, sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onRecognize(List<LogoVO> logos) {
        dismissLoading();
        // Results are appended rather than replaced, so a second callback would add to the list.
        // No overlay is drawn until the user pages or taps the first item.
        mItems.addAll(logos);
        mAdapter.setItems(mItems);
    }

    @Override
    public void onRecognizeFailed(String message, int code, int state) {
        dismissLoading();
        // The dialog text comes from fixed string resources, not from message, code or state. Back
        // and outside touches are disabled, so only the OK action closes it.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.ied_title)
                .setMessage(R.string.ied_msg)
                .addAction(R.string.ok, (dialog, index) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }
}
