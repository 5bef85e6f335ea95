/*
 * Runs a general image-recognition screen. The image path from the intent is compressed on a
 * worker thread, and the compressed file is then handed to the presenter on the main thread.
 * Results come back through the GeneralIdentifyView callbacks into a horizontal list that snaps
 * page by page. Top-bar buttons close the screen, share the compressed image with the current
 * card's description, or request spoken audio for the current card, and that audio is loaded into
 * a SoundPool released in onDestroy. mCompressFile and mItems are shared by the share, sound and
 * item-image handlers, which only act once those have been filled.
 */
package com.brirolin.pi.ui.activity.idf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.brirolin.pi.R;
import com.brirolin.pi.base.utils.HandlerUtils;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeConfig;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.GeneralVO;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.common.old.ImageHelper;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.ShareActivity;
import com.brirolin.pi.v2.manager.AudioManager;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.identify.GeneralIdentifyPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.LinePagerIndicatorDecoration;
import com.brirolin.pi.v2.ui.item.GeneralItemView;
import com.brirolin.pi.v2.ui.view.identify.GeneralIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ViewEventListener so that events raised by each GeneralItemView reach onViewEvent,
 * where the item's image view gets the compressed picture.
 */
public class GeneralIdentifyActivity extends BaseActivity implements
        GeneralIdentifyView,
        ViewEventListener {


    /**
     * 待压缩的图片路径
     */
    public static final String EXTRA_KEY_SOURCE_IMAGE_PATH = "extra_key_source_image_path";

    private String mSourceImagePath;
    /**
     * Written only on the main thread after compression; it is null when compression threw, so
     * every reader checks it with FileUtils.isFile before use.
     */
    private File mCompressFile;

    /**
     * 声音
     */
    private SoundPool mSoundPool;
    /**
     * Holds the id returned by AudioManager.load for the latest downloaded audio, and each new
     * download overwrites it; it stays 0 until one succeeds, and onDestroy passes it to
     * releaseSoundPool.
     */
    private int mSoundId;

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The share and sound buttons ask this for the first visible position to decide which card is
     * current.
     */
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper mSnapHelper;

    /**
     * Backing list handed to the adapter; onRecognize appends to it, so sharing and speech read
     * the same entries the cards show.
     */
    private List<GeneralVO> mItems = new ArrayList<>();
    private RecyclerMultiAdapter mAdapter;

    private GeneralIdentifyPresenter mPresenter;

    // 广告
    private NativeExpressADView mAdView;

    @Override
    protected void init() {
        super.init();
        mSourceImagePath = getIntent().getStringExtra(EXTRA_KEY_SOURCE_IMAGE_PATH);

        // Created here and released in onDestroy together with mSoundId.
        mSoundPool = AudioManager.buildSoundPool();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new GeneralIdentifyPresenter();
        // The view is attached before the presenter is returned, so the presenter's results can
        // reach onRecognize, onRecognizeFailed and the audio callbacks.
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        mTopbar.setTitle(getDefTitle());
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        mTopbar.addRightImageButton(
                R.drawable.bg_ic_v2_close, R.id.general_identify_right_close_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mTopbar.addRightImageButton(R.drawable.bg_ic_share2, R.id.general_identify_right_share_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing needs the compressed file; if compression failed or has not
                        // finished, only a tip is shown.
                        if (FileUtils.isFile(mCompressFile)) {
                            int currentPostion = mLayoutManager.findFirstVisibleItemPosition();
                            Intent shareIntent = new Intent(GeneralIdentifyActivity.this, ShareActivity.class);
                            shareIntent.putExtra("extra_key_image_path", mCompressFile.getAbsolutePath());
                            // The message is attached only when there are items and the current
                            // description is not blank, so the image can still be shared on its
                            // own.
                            if (mItems.size() > 0 && !StringUtils.isTrimEmpty(mItems.get(currentPostion).getDescription())) {
                                shareIntent.putExtra("extra_key_message", mItems.get(currentPostion).getDescription());
                            }
                            ActivityUtils.startActivity(shareIntent);
                        } else {
                            showTip("分享出错，请您反馈");
                        }
                    }
                });
        mTopbar.addRightImageButton(R.drawable.bg_ic_sound, R.id.general_identify_right_sound_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first visible card is the one being viewed; its result is spoken.
                        int position = mLayoutManager.findFirstVisibleItemPosition();
                        // Guards against an empty list and against NO_POSITION while nothing is
                        // laid out. The loading shown next is cleared by onDownloadAudio or
                        // onDownloadAudioFailed.
                        if (position != RecyclerView.NO_POSITION && mItems.size() > 0) {
                            showLoading("loading...");
                            GeneralVO item = mItems.get(position);
                            // Probability is scaled to a percentage before formatting; for example
                            // 0.8567 becomes 85.67 ahead of keep2Decimal, followed by the result
                            // name.
                            mPresenter.requestAudio("您好,识别结果有百分之"
                                    + CommonUtils.keep2Decimal(item.getProbability() * 100.0)
                                    + "的可能是"
                                    + item.getResultName());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identify_general;
    }

    @Override
    protected String getDefTitle() {
        return "";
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
        // This loading indicator is dismissed on one of three paths: the compression-failure
        // branch below, onRecognize, or onRecognizeFailed.
        showLoading("识别中...");
        // 进行一次图片压缩
        HandlerUtils.getInstance().postWork(() -> {
            RecognizeConfig config = RecognitionManager.getInstance().getConfig();
            File compressFile = null;
            // An IOException leaves compressFile null, and the main-thread check below then treats
            // that as a failure.
            try {
                compressFile = ImageHelper.compressImage(mSourceImagePath,
                        CommonUtils.getImageCachePath(),
                        config.ignoreSize(),
                        config.maxSide());
            } catch (IOException e) {
                // ignore
            }
            // compressFile is assigned more than once, so the lambda cannot capture it; this final
            // copy carries the result across threads.
            final File uFile = compressFile;

            HandlerUtils.getInstance().getMainHandler().post(() -> {
                mCompressFile = uFile;

                // On failure the loading indicator is removed and a tip is shown; no recognition
                // request follows.
                if (!FileUtils.isFile(mCompressFile)) {
                    dismissLoading();
                    showTip("图片处理失败，请重试");
                    return;
                }

                // 压缩成功，开始执行识别
                mPresenter.recognize(mCompressFile);
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while ads are enabled; showBanner empties the container first, so
        // repeated resumes do not stack banners.
        if (ConfigManager.me().isShowAd()) {
            showBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pool with the last loaded sound id, then empties the ad container and
        // destroys the shared banner helper.
        AudioManager.releaseSoundPool(mSoundPool, mSoundId);
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mSnapHelper = new PagerSnapHelper();
        // The snap helper settles scrolling on one item at a time, which is what lets the share
        // and sound buttons treat the first visible position as the current card.
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        // SmartAdapter maps each GeneralVO to a GeneralItemView over mItems, and listener(this)
        // routes item events to onViewEvent.
        mAdapter = SmartAdapter.items(mItems)
                .map(GeneralVO.class, GeneralItemView.class)
                .listener(this)
                .into(mRecyclerView);
        mRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration());
    }

    private void showBanner() {
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);
        // 30 * 1000 gives a 30000 ms slide interval. The accepted size is full screen width by
        // one-eighth of it, converted to dp; for example, 1080 px wide gives 1080 and 135 px,
        // which at density 3 is 360 by 45 dp.
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30 * 1000);
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(
                QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()),
                QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth() / 8));
        // Every callback is empty, so banner loading or failure has no effect on the recognition
        // screen.
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdClicked(String s) {

            }

            @Override
            public void onAdClose(String s) {

            }

            @Override
            public void onAdExpose(String s) {

            }

            @Override
            public void onAdFailed(String s, String s1) {

            }

            @Override
            public void onAdFailedAll(String s) {

            }

            @Override
            public void onAdLoaded(String s) {

            }

            @Override
            public void onAdStartRequest(String s) {

            }
        });
    }

    /**
     * Highlights the sound button with a circle padded by 6; alwaysShow(false) makes the library
     * show this labelled guide only the first time.
     */
    private void showGuide() {
        NewbieGuide.with(this)
                .setLabel("generalIdentify_guide_sound")
                .alwaysShow(false)
                .anchor(findViewById(R.id.root_container))
                .addGuidePage(GuidePage.newInstance()
                                .addHighLight(mTopbar.findViewById(R.id.general_identify_right_sound_button), HighLight.Shape.CIRCLE, 6)
                                .setLayoutRes(R.layout.layout_guide_general_identify_sound)
                )
                .show();
    }

    /**
     * Only event 8 from an ImageView is handled, and only once the compressed file exists; the
     * view gets that image and opens it zoomed on click. Other events are ignored.
     */
    @Override
    public void onViewEvent(int eventId, Object data, int position, View view) {
        // 8: image event from the item view
        if (eventId == 8
                && FileUtils.isFile(mCompressFile)
                && view instanceof ImageView) {
            GlideManager.load(this, mCompressFile.getAbsolutePath(), (ImageView) view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageZoomActivity.nav(GeneralIdentifyActivity.this, mCompressFile.getAbsolutePath());
                }
            });
        }
    }

    /**
     * Entry point for other screens: it places the source path under EXTRA_KEY_SOURCE_IMAGE_PATH,
     * which init reads back.
     */
    public static void nav(Context context, String imagePath) {
        Intent intent = new Intent(context, GeneralIdentifyActivity.class);
        intent.putExtra(EXTRA_KEY_SOURCE_IMAGE_PATH, imagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onRecognize(List<GeneralVO> items) {
        dismissLoading();
        mItems.addAll(items);
        mAdapter.setItems(mItems);
    }

    @Override
    public void onRecognizeFailed(String errorMsg, int status, int errorCode) {
        dismissLoading();
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.ied_title)
                .setMessage(R.string.ied_msg)
                .addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    public void onDownloadAudio(String path) {
        dismissLoading();
        mSoundId = AudioManager.load(mSoundPool, path);
    }

    @Override
    public void onDownloadAudioFailed(String msg) {
        // Clears the loading started by the sound button and tells the user playback failed.
        dismissLoading();
        showTip("播放失败");
    }
}
