/*
 * Shows object recognition results for one photo. afterViewInit reads the source path that
 * initData took from the intent, so initData must run first; it then shows a loading message and
 * asks the presenter to compress the image. Presenter callbacks store the compressed path, the
 * identify id and the result list. The results fill a horizontal RecyclerView that pages one item
 * at a time, and the adapter is built over the same `generals` list. The top-bar buttons share or
 * speak whichever result is visible. Back and the top-bar left view save every result when an id
 * exists, and a banner ad is refreshed on each resume while ads are allowed.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import a.a.a.a.e.b_2;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.j0;
import com.zalbetia.togetherad.core.helper.AdHelperBanner;
import com.zalbetia.togetherad.core.listener.BannerListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.d_2;
import com.brirolin.pi.R;
import com.brirolin.pi.common.db.entity.GeneralHistoryItem;
import com.brirolin.pi.common.manager.AccountManager;
import com.brirolin.pi.common.manager.ImageLoader;
import com.brirolin.pi.common.manager.SoundPoolHelper;
import com.brirolin.pi.common.presenter.BasePresenter;
import com.brirolin.pi.common.presenter.impl.GeneralIdentifyPresenter;
import com.brirolin.pi.common.utils.DialogUtils;
import com.brirolin.pi.common.utils.ViewUtils;
import com.brirolin.pi.common.view.contract.identify.GeneralIdentifyView;
import com.brirolin.pi.v2.bean.dto.pi.General;
import com.brirolin.pi.v2.bean.dto.pi.base.Baike;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.ImageZoomActivity;
import com.brirolin.pi.v2.ui.activity.ShareActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.item.GeneralItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 物体识别
 */
public class GeneralIdentifyActivity extends BaseActivity implements GeneralIdentifyView, ViewEventListener {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Typed reference kept by createPresenter. Compression, speech, saving and error-code handling
     * all go through it, and outcomes come back through the GeneralIdentifyView callbacks below.
     */
    private GeneralIdentifyPresenter presenter;
    /**
     * Uncompressed path from the start intent; it is used only as the input to compressImage.
     */
    private String sourceImagePath;

    /* 识别id */
    private Long identifyId;
    /* 识别结果 */
    private List<General> generals = new ArrayList<>();
    /**
     * Created in initRecyclerView over the shared generals list, so it must exist before
     * onIdentifyResult calls setItems.
     */
    private RecyclerMultiAdapter adapter;
    /**
     * Its first visible position picks which result the share and sound buttons act on.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Makes the list stop one item per page, so the first visible item is the one being viewed.
     */
    private PagerSnapHelper snapHelper;
    /**
     * Compressed image path, null until onImageCompressed runs; the share button and the item
     * image event both check it first.
     */
    private String imagePath;
    /**
     * Created in initData and used only to play synthesized speech files in onSpeechReady.
     */
    private SoundPool soundPool;

    @Override
    protected void initData() {
        super.initData();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");

        soundPool = SoundPoolHelper.create();
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // 压缩图片
        showLoadingWithMessage("识别中...");
        // The loading shown here is dismissed in onIdentifyResult, onIdentifyError or
        // onImageCompressFailed; onImageCompressed only stores the path.
        presenter.compressImage(sourceImagePath, 50, 500);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Attaching the view before returning lets presenter callbacks reach this activity, and
        // the field keeps access to the identify-specific methods.
        presenter = new GeneralIdentifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected String getTopBarTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_general;
    }

    @Override
    protected void initTopbar() {
        mTopbar.f(getTopBarTitle());
        // The left view saves rather than simply leaving, matching onBackPressed.
        mTopbar.a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResults();
            }
        });
        mTopbar.setBackgroundDividerEnabled(false);

        QMUIStatusBarHelper.k(this);
        QMUIStatusBarHelper.n(this);

        // Close finishes directly and skips saveResults, so any unsaved results are dropped.
        mTopbar.c(R.drawable.bg_ic_v2_close, R.id.general_identify_right_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTopbar.c(R.drawable.bg_ic_share2, R.id.general_identify_right_share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!j0.c(imagePath)) {
                    // The page currently snapped into view decides which description goes with the
                    // shared image.
                    int position = layoutManager.findFirstVisibleItemPosition();
                    Intent intent = new Intent(GeneralIdentifyActivity.this, ShareActivity.class);
                    intent.putExtra("extra_key_image_path", imagePath);

                    // The message extra is added only when results exist, the visible result has
                    // Baike info, and its description passes the same j0.c test used for
                    // imagePath; otherwise only the image is passed.
                    if (generals.size() > 0 && generals.get(position).getBaike_info() != null && !j0.c(generals.get(position).getBaike_info().getDescription())) {
                        intent.putExtra("extra_key_message", generals.get(position).getBaike_info().getDescription());
                    }

                    a_2.m(intent);

                } else {
                    showMessage("分享出错，请您反馈");
                }
            }
        });

        mTopbar.c(R.drawable.bg_ic_sound, R.id.general_identify_right_sound_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no item is visible or the list is empty. The loading shown
                // here is dismissed by onSpeechReady or onSpeechFailed.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position != RecyclerView.NO_POSITION) {
                    if (generals.size() > 0) {
                        showLoadingWithMessage("loading...");
                        General general = generals.get(position);
                        // The score is scaled to a percentage before formatting; for example, a
                        // score of 0.87 passes 87.0 to formatNumber, followed by the keyword.
                        String text = "您好,识别结果有百分之"
                                + ViewUtils.formatNumber(general.getScore() * 100.0)
                                + "的可能是"
                                + general.getKeyword();

                        presenter.synthesizeSpeech(text);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.fitStatusBar(mBodyContainer);
        // The adapter and layout manager are created here, and onIdentifyResult and the top-bar
        // buttons depend on both.
        initRecyclerView();
    }

    @Override
    public void onSaveFailed(Throwable throwable) {
        // A failed save closes the screen without a message.
        dismissLoading();
        finish();
    }

    /**
     * An id failure is ignored here; identifyId then stays null, so saveResults finishes without
     * saving.
     */
    @Override
    public void onIdentifyIdError(Throwable throwable) {

    }

    @Override
    public void onIdentifyIdCreated(Long id) {
        // saveResults needs this id; with null or 0, nothing is saved.
        this.identifyId = id;
    }

    @Override
    public void onIdentifyError(Throwable throwable) {
        dismissLoading();
        DialogUtils.showMessageDialog(this, R.string.ied_title, R.string.ied_msg, false, false, R.string.ok);
    }

    @Override
    public void onIdentifyResult(DataRet<List<General>> generalDataRet) {

        dismissLoading();

        // An error code of 0 means success; any other code is passed to the presenter's handler,
        // and nothing is added.
        if (generalDataRet.getError_code() == 0) {

            List<General> results = generalDataRet.getResult();

            if (results != null && results.size() > 0) {

                // Results are appended to the list the adapter shares, and setItems then shows
                // that same list.
                generals.addAll(results);

                adapter.setItems(generals);

                // The sound-button guide is shown only after a non-empty result.
                showSoundGuide();

            } else {
                // A null or empty result shows a dialog and leaves generals empty, so a later save
                // just finishes.
                DialogUtils.showMessageDialog(this, R.string.uid_title, R.string.uid_msg_general, false, false, R.string.ok);
            }

        } else {
            presenter.handleErrorCode(this, generalDataRet.getError_code());
        }

    }

    @Override
    public void onImageCompressFailed(Throwable throwable) {
        dismissLoading();
        showMessage("图片处理失败,请返回重新拍照");
        finish();
    }

    @Override
    public void onSaveSuccess(Boolean aBoolean) {
        // Both save outcomes end the screen; only success shows a message.
        dismissLoading();
        showMessage("已为您保存识别结果");

        finish();
    }

    @Override
    public void onSpeechReady(String filePath) {
        dismissLoading();
        // Plays the synthesized file through the pool created in initData.
        SoundPoolHelper.play(soundPool, filePath);
    }

    @Override
    public void onSpeechFailed(String errorMessage) {
        dismissLoading();
        showMessage("播放失败");
    }

    @Override
    public void onImageCompressed(String imagePath) {
        // Only the path is stored; the item image is loaded later through onViewEvent.
        this.imagePath = imagePath;
    }


    @Override
    public void onBackPressed() {
        // The superclass is not called, so leaving goes through saveResults, which finishes either
        // at once or after the save callback.
        saveResults();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除容器所有广告
        mAdContainer.removeAllViews();
        // 销毁释放广告
        AdHelperBanner.INSTANCE.destroy();
    }

    /**
     * 图片识别结果保存
     */
    private void saveResults() {

        // A null or 0 id, or no results, leaves nothing to save, so the activity finishes without
        // calling the presenter.
        if (identifyId == null || identifyId == 0 || generals == null || generals.size() <= 0) {
            finish();
            return;
        }

        showLoadingWithMessage("保存中...");

        // One history item is built per result, each carrying the same identifyId. Description,
        // image URL and encyclopedia URL stay unset when a result has no Baike info.
        List<GeneralHistoryItem> list = new ArrayList<>();

        for (General item : this.generals) {

            GeneralHistoryItem historyItem = new GeneralHistoryItem();
            historyItem.setCreateTime(new Date());
            historyItem.setUpdateTime(new Date());
            historyItem.setIdentifyId(identifyId);
            historyItem.setKeyword(item.getKeyword());
            historyItem.setScore(item.getScore());
            historyItem.setRoot(item.getRoot());

            Baike baike = item.getBaike_info();

            if (baike != null) {
                historyItem.setDescription(baike.getDescription());
                historyItem.setImageUrl(baike.getImage_url());
                historyItem.setBaikeUrl(baike.getBaike_url());
            }

            list.add(historyItem);
        }

        // The presenter reports back through onSaveSuccess or onSaveFailed, and both finish the
        // activity.
        presenter.saveGeneralResults(list);
    }

    private void initRecyclerView() {

        // Horizontal, not reversed, so results line up left to right in list order.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView.setLayoutManager(layoutManager);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        // Maps each General to a GeneralItemView and routes item view events to onViewEvent
        // through this activity as listener.
        adapter = SmartAdapter.items(generals)
                .map(General.class, GeneralItemView.class)  // * 使用自定义View *
                .listener(GeneralIdentifyActivity.this)
                .into(mRecyclerView);

        // RecyclerView分割线设置
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    /**
     * 跳转
     */
    public static void start(Context context, String sourceImagePath) {

        Intent intent = new Intent(context, GeneralIdentifyActivity.class);
        // Uses the same key that initData reads back.
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        a_2.m(intent);
    }

    /**************************************************************************************
     * Banner广告 *
     **************************************************************************************/

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the banner is rebuilt each time the screen returns while ads
        // are allowed.
        if (AccountManager.getInstance().shouldShowAd()) {
            showBannerAd();
        }
    }

    private void showBannerAd() {

        //先把 ViewGroup 中所有的子View都移除掉
        mAdContainer.removeAllViews();
        // The container is emptied first, so repeated resumes do not stack banners.
        mAdContainer.setVisibility(View.VISIBLE);
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30 * 1000);
        // The accepted size is g0.c() and one eighth of it, each passed through d_2.o; for
        // example, 1080 gives 1080 and 135 before conversion.
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(d_2.o(g0.c()), d_2.o(g0.c()/8));

        // All listener callbacks are empty, so ad events have no effect on this screen.
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdClicked(@NotNull String adId) {

            }

            @Override
            public void onAdClose(@NotNull String adId) {

            }

            @Override
            public void onAdExpose(@NotNull String adId) {

            }

            @Override
            public void onAdFailed(@NotNull String adId, @Nullable String msg) {

            }

            @Override
            public void onAdFailedAll(@Nullable String msg) {

            }

            @Override
            public void onAdLoaded(@NotNull String adId) {

            }

            @Override
            public void onAdStartRequest(@NotNull String adId) {

            }
        });
    }

    /**************************************************************************************
     * 新手引导步骤(播放声音) *
     **************************************************************************************/

    /**
     * 播放声音操作指示
     */
    private void showSoundGuide() {

        // The guide is attached to root_container, and the target below is the sound button
        // created in initTopbar, so the top bar must be set up before results arrive.
        a.a.a.a.b.a_2 guideBuilder = a.a.a.a.a_2.a(this)
                .e("generalIdentify_guide_sound")
                .b(false)
                .c(findViewById(R.id.root_container));

        // Targets the sound button with CIRCLE and 6, and uses the sound guide layout.
        a.a.a.a.e.a_2 guideConfig1 = a.a.a.a.e.a_2.l().a(mTopbar.findViewById(R.id.general_identify_right_sound_button), b_2.a_2.CIRCLE, 6).m(R.layout.layout_guide_general_identify_sound);

        guideBuilder.a(guideConfig1);

        guideBuilder.f();
    }

    @Override
    public void onViewEvent(int viewEventType, Object item, int position, View view) {

        // 8 为条目中原图的事件类型
        if (viewEventType == 8 && !j0.c(imagePath) && view instanceof ImageView) {

            ImageLoader.loadImage(this, imagePath, (ImageView) view);

            // The click listener captures the field, so it opens zoom with the current compressed
            // path.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageZoomActivity.start(GeneralIdentifyActivity.this, imagePath);
                }
            });

        }
    }
}
