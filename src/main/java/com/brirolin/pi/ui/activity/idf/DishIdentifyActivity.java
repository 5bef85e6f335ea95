/*
 * Recognizes dishes in a photo passed by path and shows each one as a page in a horizontal,
 * snapping list, with a banner ad below when configuration allows. nav passes the path, and init
 * reads it back. initData compresses the image on a worker thread and then calls the presenter on
 * the main thread. onRecognize appends the results to mItems, the list the adapter was built over,
 * and onViewEvent fills each item's image with the compressed photo. The top bar offers close,
 * history, and a share action that needs the compressed file and uses the description of the dish
 * on screen.
 */
package com.brirolin.pi.ui.activity.idf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalbetia.togetherad.core.helper.AdHelperBanner;
import com.zalbetia.togetherad.core.listener.BannerListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.base.utils.HandlerUtils;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeConfig;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.DishVO;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.common.old.ImageHelper;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.ShareActivity;
import com.brirolin.pi.ui.activity.idf.his.DishHistoryActivity;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.identify.DishIdentifyPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.LinePagerIndicatorDecoration;
import com.brirolin.pi.v2.ui.item.DishItemView;
import com.brirolin.pi.v2.ui.view.identify.DishIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 菜品识别
 */
public class DishIdentifyActivity extends BaseActivity implements DishIdentifyView, ViewEventListener {
    /**
     * Key written by nav and read in init.
     */
    public static final String EXTRA_KEY_SOURCE_IMAGE_PATH = "extra_key_source_image_path";

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.recycler_view_container)
    QMUIRelativeLayout mRecyclerViewContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;

    private String mSourceImagePath;
    /**
     * Null until compression ends on the main thread, and null if compression failed; both the
     * share action and the item image check that it is a file first.
     */
    private File mCompressFile;

    private DishIdentifyPresenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;
    /**
     * The same list instance the adapter is built with in initRecyclerView; onRecognize appends to
     * it instead of replacing it.
     */
    private List<DishVO> mItems = new ArrayList<>();
    private RecyclerMultiAdapter mAdapter;

    /**
     * Static, so all instances share it, and it is reassigned each time init runs.
     */
    public static int[] calorieIndexArray;

    @Override
    protected void init() {
        super.init();
        mSourceImagePath = getIntent().getStringExtra(EXTRA_KEY_SOURCE_IMAGE_PATH);

        // Picks one random index per calorie icon array, in the order large, middle, small; each
        // index is below its own array's length.
        Random random = new Random();
        calorieIndexArray = new int[]{random.nextInt(Constant.LARGE_CALORIE_ICON_ARRAY.length),
                random.nextInt(Constant.MIDDLE_CALORIE_ICON_ARRAY.length),
                random.nextInt(Constant.SMALL_CALORIE_ICON_ARRAY.length)};
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new DishIdentifyPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected String getDefTitle() {
        // The title is empty, so the top bar carries only its buttons.
        return "";
    }

    @Override
    protected void initTopbar() {
        mTopbar.setTitle(getDefTitle());

        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);

        // Each button gets its own id resource, so the three right-side buttons stay distinct.
        mTopbar.addRightImageButton(R.drawable.bg_ic_v2_close, R.id.dish_identify_right_close_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        mTopbar.addRightImageButton(R.drawable.bg_ic_v2_history, R.id.dish_identify_right_history_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(DishHistoryActivity.class);
                    }
                });

        mTopbar.addRightImageButton(R.drawable.bg_ic_share2, R.id.dish_identify_right_share_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing needs the compressed image; before compression finishes, or
                        // after it fails, the user sees an error tip instead.
                        if (FileUtils.isFile(mCompressFile)) {
                            // The first visible item is taken as the current page, and its
                            // description is the one shared.
                            int position = mLayoutManager.findFirstVisibleItemPosition();
                            Intent intent = new Intent(DishIdentifyActivity.this, ShareActivity.class);
                            intent.putExtra("extra_key_image_path", mCompressFile.getAbsolutePath());
                            // The message extra is added only when dishes exist and that
                            // description is not blank; otherwise only the image path is sent.
                            if (mItems.size() > 0 && !StringUtils.isTrimEmpty(mItems.get(position).getDescription())) {
                                intent.putExtra("extra_key_message", mItems.get(position).getDescription());
                            }
                            ActivityUtils.startActivity(intent);
                        } else {
                            showTip("分享出错，请您反馈");
                        }
                    }
                });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identify_dish;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading("识别中...");
        // Compression runs off the main thread; an IOException leaves the file null, which the
        // main-thread check below handles.
        HandlerUtils.getInstance().postWork(() -> {
            File compressFile = null;
            RecognizeConfig config = RecognitionManager.getInstance().getConfig();
            try {
                compressFile = ImageHelper.compressImage(mSourceImagePath, CommonUtils.getImageCachePath(), config.ignoreSize(), config.maxSide());
            } catch (IOException e) {
            }
            final File finalCompressFile = compressFile;
            HandlerUtils.getInstance().getMainHandler().post(() -> {
                mCompressFile = finalCompressFile;
                // When the file is missing, loading closes with a tip and the presenter is never
                // called, so the list stays empty.
                if (!FileUtils.isFile(mCompressFile)) {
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
        // Checked on every resume, so the banner is shown again each time the screen returns while
        // ads are enabled.
        if (ConfigManager.me().isShowAd()) {
            showBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the ad views and releases the shared banner helper.
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    private void initRecyclerView() {
        // A horizontal list with PagerSnapHelper lets a fling settle on one dish at a time, and
        // the decoration draws a page indicator.
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        // Maps each DishVO to a DishItemView and routes item events to onViewEvent through this
        // listener.
        mAdapter = SmartAdapter.items(mItems)
                .map(DishVO.class, DishItemView.class)
                .listener(this)
                .into(mRecyclerView);
        LinePagerIndicatorDecoration decoration = new LinePagerIndicatorDecoration();
        mRecyclerView.addItemDecoration(decoration);
    }

    private void showBanner() {
        // Clearing first keeps repeated resumes from stacking banners in the container.
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);

        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30000);
        // The accepted ad size is the screen width by one eighth of it, converted to dp; a 1080 px
        // wide screen gives 1080 and 135 px before conversion.
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()),
                QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth() / 8));
        // Every listener callback is empty, so the banner's outcome does not change the screen.
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdStartRequest(@NonNull String adType) {

            }

            @Override
            public void onAdLoaded(@NonNull String adType) {

            }

            @Override
            public void onAdFailed(@NonNull String adType, @NonNull String msg) {

            }

            @Override
            public void onAdFailedAll(@NonNull String adType) {

            }

            @Override
            public void onAdExpose(@NonNull String adType) {

            }

            @Override
            public void onAdClicked(@NonNull String adType) {

            }

            @Override
            public void onAdClose(@NonNull String adType) {

            }
        });
    }

    @Override
    public void onViewEvent(int code, Object data, int position, View targetView) {
        // Only event code 14 is handled, and every other code is ignored.
        switch (code) {
            // image view of a dish item: show the recognized photo and open it zoomed on click
            case 14:
                // Without a compressed file, the item's image is left unchanged.
                if (FileUtils.isFile(mCompressFile)) {
                    if (targetView instanceof ImageView) {
                        ImageView imageView = (ImageView) targetView;
                        GlideManager.loadCircle(this, mCompressFile.getAbsolutePath(), imageView);
                        targetView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageZoomActivity.nav(DishIdentifyActivity.this, mCompressFile.getAbsolutePath());
                            }
                        });
                    }
                }
                break;
            default:
        }
    }

    public static void nav(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, DishIdentifyActivity.class);
        intent.putExtra(EXTRA_KEY_SOURCE_IMAGE_PATH, sourceImagePath);
        ActivityUtils.startActivity(intent);
    }


    @Override
    public void onRecognize(List<DishVO> dishVOs) {
        dismissLoading();
        // Results are appended, so each onRecognize call adds pages after the existing ones;
        // setItems then refreshes the adapter with that same list.
        mItems.addAll(dishVOs);
        mAdapter.setItems(mItems);
    }

    @Override
    public void onRecognizeFailed(String msg, int code, int subCode) {
        dismissLoading();
        // The dialog shows fixed strings whatever msg, code and subCode are, and only its OK
        // action closes it.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.ied_title)
                .setMessage(R.string.ied_msg)
                .addAction(R.string.ok, (dialog, index) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }
}
