/*
 * Shows the animal-recognition result for one image whose path arrives in the launching intent.
 * initData shows a spinner, compresses the image on a worker thread using the recognition config,
 * then posts back to the main thread to store the compressed file and hand it to the presenter.
 * The presenter answers through onRecognize, which fills a horizontal, page-snapping list, or
 * through onRecognizeFailed, which shows a dialog. The compressed file is the shared state here:
 * the share button and each item's image load both read it and do nothing useful until it exists.
 * A banner ad is shown on each resume when the config allows it and is torn down on destroy.
 */
package com.brirolin.pi.ui.activity.idf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.AnimalVO;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.common.old.ImageHelper;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.ShareActivity;
import com.brirolin.pi.ui.activity.idf.his.AnimalHistoryActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.identify.AnimalIdentifyPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.LinePagerIndicatorDecoration;
import com.brirolin.pi.v2.ui.item.AnimalItemView;
import com.brirolin.pi.v2.ui.view.identify.AnimalIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 动物识别页面
 *
 */
public class AnimalIdentifyActivity extends BaseActivity implements AnimalIdentifyView, ViewEventListener {

    private static final String TAG = "AnimalIdentifyActivity";

    /**
     * Intent extra key under which nav stores the source image path and init reads it back.
     */
    public static final String EXTRA_KEY_SOURCE_IMAGE_PATH = "extra_key_source_image_path";

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;
    @BindView(R.id.recycler_view_container)
    QMUIRelativeLayout mRecyclerViewContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Path of the original picture, taken from the intent; it is null if the activity was started
     * without the extra, and it then goes to compressImage as is.
     */
    private String mSourceImagePath;
    /**
     * Null until compression finishes on the main-thread post, and stays null if compression
     * failed, so every reader checks FileUtils.isFile before using it.
     */
    private File mCompressFile;

    private AnimalIdentifyPresenter mPresenter;

    /**
     * Backing list for the adapter; onRecognize appends to it, so a second result would add to the
     * cards already shown rather than replace them.
     */
    private List<AnimalVO> mItems = new ArrayList<>();
    private RecyclerMultiAdapter mAdapter;

    // 布局管理器
    private LinearLayoutManager mLayoutManager;

    // SnapHelper
    private PagerSnapHelper mSnapHelper;

    @Override
    protected void init() {
        super.init();
        mSourceImagePath = getIntent().getStringExtra(EXTRA_KEY_SOURCE_IMAGE_PATH);
    }

    @Override
    protected BasePresenter initPresenter() {
        // Attaching this activity as the view is what routes the presenter's onRecognize and
        // onRecognizeFailed callbacks back here.
        mPresenter = new AnimalIdentifyPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected String getDefTitle() {
        // The title is empty, so the top bar shows only its right-hand buttons.
        return "";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identify_animal;
    }

    @Override
    protected void initTopbar() {
        mTopbar.setTitle(getDefTitle());
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        // Close finishes this screen, while the history button below opens another screen on top
        // of it and leaves this one open.
        mTopbar.addRightImageButton(R.drawable.bg_ic_v2_close, R.id.animal_identify_right_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopbar.addRightImageButton(R.drawable.bg_ic_v2_history, R.id.animal_identify_right_history_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(AnimalHistoryActivity.class);
            }
        });
        // 分享
        mTopbar.addRightImageButton(R.drawable.bg_ic_share2, R.id.animal_identify_right_share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the compressed image, so before compression finishes or after it
                // fails a tip is shown instead.
                if (FileUtils.isFile(mCompressFile)) {
                    // With the pager snap helper, the first visible position is taken as the card
                    // the user is looking at.
                    int position = mLayoutManager.findFirstVisibleItemPosition();

                    Intent intent = new Intent(AnimalIdentifyActivity.this, ShareActivity.class);
                    intent.putExtra("extra_key_image_path", mCompressFile.getAbsolutePath());
                    // The size check comes first because with an empty list the position is
                    // RecyclerView.NO_POSITION (-1), and get(-1) would throw; a blank description
                    // is left out of the intent.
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
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);

        initRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The spinner stays up until dismissLoading runs in the failure branch below, in
        // onRecognize or in onRecognizeFailed.
        showLoading("识别中...");
        // Compression runs on a worker thread so that disk and bitmap work stays off the main
        // thread.
        HandlerUtils.getInstance().postWork(() -> {
            RecognizeConfig config = RecognitionManager.getInstance().getConfig();
            File compressFile = null;
            try {
                // The config's ignoreSize and maxSide bound the compressed result; an IOException
                // is swallowed and leaves compressFile null, which the main-thread step then
                // reports.
                compressFile = ImageHelper.compressImage(mSourceImagePath, CommonUtils.getImageCachePath(), config.ignoreSize(), config.maxSide());
            } catch (IOException ignore) {

            }
            // A final copy is needed because the lambda cannot capture compressFile, which is
            // reassigned in the try block.
            File finalCompressFile = compressFile;
            // The result is stored on the main thread, the same thread that reads mCompressFile in
            // click and view-event handlers.
            HandlerUtils.getInstance().getMainHandler().post(() -> {
                mCompressFile = finalCompressFile;
                // Without a usable file there is nothing to recognize; the spinner is hidden and
                // a tip says that the image could not be processed.
                if (!FileUtils.isFile(mCompressFile)) {
                    dismissLoading();
                    showTip("图片处理失败，请重试");
                    return;
                }

                // The outcome arrives later through onRecognize or onRecognizeFailed, and each of
                // them hides the spinner.
                mPresenter.recognize(mCompressFile);
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so a banner is shown again each time the screen returns
        // to the foreground.
        if (ConfigManager.me().isShowAd()) {
            showBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The container is emptied before the shared banner helper is destroyed, so it keeps no ad
        // view.
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    private void initRecyclerView() {
        // Horizontal and not reversed, so the cards run left to right in the order of mItems.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The snap helper settles the scroll on one item at a time, so the list pages like a
        // ViewPager.
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);

        // Each AnimalVO is drawn by an AnimalItemView, and passing this as listener sends item
        // events to onViewEvent.
        mAdapter = SmartAdapter.items(mItems)
                .map(AnimalVO.class, AnimalItemView.class)
                .listener(this)
                .into(mRecyclerView);

        // 类似ViewPager的indicator
        mRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration());
    }

    private void showBanner() {
        // Old views are removed first so that repeated onResume calls do not stack one banner on
        // another.
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);

        // 30 * 1000 ms is a 30-second slide interval.
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30 * 1000);

        // The requested size is the full screen width by one eighth of it, in dp; on a 1080 px
        // wide screen that is 1080 px by 135 px before pxToDp converts them.
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()), QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth() / 8));
        // Every callback is empty, so load, click and failure events change nothing on this
        // screen.
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdStartRequest(String s) {

            }

            @Override
            public void onAdLoaded(String s) {

            }

            @Override
            public void onAdExpose(String s) {

            }

            @Override
            public void onAdClose(String s) {

            }

            @Override
            public void onAdClicked(String s) {

            }

            @Override
            public void onAdFailed(String s, String s1) {

            }

            @Override
            public void onAdFailedAll(String s) {

            }
        });
    }

    @Override
    public void onRecognize(List<AnimalVO> list) {
        dismissLoading();

        // The same list object is passed back to setItems after appending, so the adapter and
        // mItems keep referring to one list.
        mItems.addAll(list);
        mAdapter.setItems(mItems);
    }

    @Override
    public void onRecognizeFailed(String message, int errorCode, int subErrorCode) {
        // The dialog cannot be cancelled by back or an outside touch, so only OK closes it; the
        // activity stays open with an empty list afterwards.
        dismissLoading();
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

    @Override
    public void onViewEvent(int peopleAction, Object o, int index, View view) {
        // Event 11 is sent by an item when its image view needs the picture loaded.
        if (peopleAction == 11) {// ITEM_IMAGE_LOAD
            // If the compressed file is missing or the view is not an ImageView, the event is
            // ignored and the image is left unset.
            if (FileUtils.isFile(mCompressFile) && view instanceof ImageView) {
                GlideManager.load(this, mCompressFile.getAbsolutePath(), (ImageView) view);

                // A tap on the item image opens the zoom screen with the same compressed file.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageZoomActivity.nav(AnimalIdentifyActivity.this, mCompressFile.getAbsolutePath());
                    }
                });
            }
        }
    }

    /**
     * Starts this screen from any context, with the image path in the extra that init reads.
     */
    public static void nav(Context context, String path) {
        Intent intent = new Intent(context, AnimalIdentifyActivity.class);
        intent.putExtra(EXTRA_KEY_SOURCE_IMAGE_PATH, path);
        ActivityUtils.startActivity(intent);
    }
}
