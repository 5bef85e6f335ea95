/*
 * Shows plant-identification results for an image whose path arrives in the launch intent, and
 * lets the user act on them. Work is delegated to PlantIdentifyPresenter, which reports back
 * through the PlantIdentifyView callbacks. Logged-in users go request, then checkLimit, then
 * onCheckSuccess, then processIndentify. Anonymous users skip the limit check once, and later must
 * log in first. Results fill the shared mItems list behind a one-card-at-a-time carousel, and
 * scrolling to a new card searches for related plants in a bottom sheet. Leaving through back or
 * the top-bar arrow runs doSave, whose insertHistory then insertPlant chain ends in finish.
 */
package com.brirolin.pi.ui.activity.idf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalbetia.togetherad.core.helper.AdHelperBanner;
import com.zalbetia.togetherad.core.listener.BannerListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.ShareActivity;
import com.brirolin.pi.ui.activity.idf.his.PlantHistoryActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.bean.dto.AILR;
import com.brirolin.pi.v2.bean.dto.pi.Plant;
import com.brirolin.pi.v2.bean.dto.pi.base.Baike;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.manager.AudioManager;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.identify.PlantIdentifyPresenter;
import com.brirolin.pi.v2.ui.custom.decoration.LinePagerIndicatorDecoration;
import com.brirolin.pi.v2.ui.custom.maskview.MaskView;
import com.brirolin.pi.v2.ui.item.PlantItemView;
import com.brirolin.pi.v2.ui.item.plant.RetUPlantItemView;
import com.brirolin.pi.v2.ui.view.identify.PlantIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements both the presenter's view callbacks and the adapter event listener, so events raised
 * by item views in either list reach onViewEvent.
 */
public class PlantIdentifyActivity extends BaseActivity implements PlantIdentifyView, ViewEventListener {

    /**
     * Intent key read in init and written by nav, holding the path of the image to identify.
     */
    public static final String EXTRA_KEY_SOURCE_IMAGE_PATH = "extra_key_source_image_path";

    /**
     * Bottom sheet around the related-plants list; its peek height is 0, so the collapsed state
     * hides it completely until onSearch expands it.
     */
    private BottomSheetBehavior mAboutBehavior;


    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;

    @BindView(R.id.mask_view)
    MaskView mMaskView;

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.seek_for_help)
    QMUIRoundButton mSeekForHelpView;
    @BindView(R.id.identify_correct)
    QMUIRoundButton mIdentifyCorrectView;
    @BindView(R.id.recycler_view_container)
    QMUIRelativeLayout mRecyclerViewContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.about_container)
    QMUIRelativeLayout mAboutContainer;
    @BindView(R.id.about_coordinatorlayout)
    CoordinatorLayout mAboutCoordinatorLayout;
    @BindView(R.id.about_recycler_view)
    RecyclerView mAboutRecyclerView;


    /**
     * Cached screen size, read by initMaskView to size the scan mask, so it must be set before
     * that runs.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private String mSourceImagePath;
    /**
     * Set only by onCompress; until then it is null, which blocks sharing, uploads and the
     * anonymous history save.
     */
    private String mCompressImagePath;
    /**
     * Id returned by the history insert, stamped onto every PlantPo built in onInsertHistory.
     */
    private Long mHistoryId;

    /**
     * Name last sent to search; onScrolled fires many times while one card is shown, and this key
     * stops repeat searches for the same plant.
     */
    private String tmpSearchKey;

    private SoundPool mSoundPool;
    private int mSoundId;
    private PlantIdentifyPresenter mPresenter;
    private RecyclerMultiAdapter mAdapter;
    private RecyclerMultiAdapter mRelativeAdapter;

    private PagerSnapHelper mSnapHelper;
    private LinearLayoutManager mLayoutManager;

    /**
     * Shared list behind the carousel adapter; positions from mLayoutManager index straight into
     * it, and identify results are appended here.
     */
    private List<Plant> mItems = new ArrayList<>();
    /**
     * Identification log returned by onAddLog; when present, confirm and help requests update that
     * log instead of uploading the compressed image again.
     */
    private AILR mAilr;

    private NativeExpressADView mAdView;


    @Override
    protected void init() {
        super.init();
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        mSourceImagePath = getIntent().getStringExtra(EXTRA_KEY_SOURCE_IMAGE_PATH);
        // The pool built here is released in onDestroy and receives downloaded speech in
        // onDownloadAudio.
        mSoundPool = AudioManager.buildSoundPool();

    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new PlantIdentifyPresenter();
        // Attaching this activity as the view lets the presenter deliver its results to the
        // callbacks below.
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        if (mTopbar != null) {
            mTopbar.setTitle(getDefTitle());
            // The back arrow goes through doSave, like the system back key, so anonymous results
            // are saved; the close button added below finishes without saving.
            mTopbar.addLeftBackImageButton().setOnClickListener(v -> doSave());
        }
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        mTopbar.addRightImageButton(R.drawable.bg_ic_v2_close, R.id.plant_identify_right_close_button).setOnClickListener(v -> finish());
        // Fixed subtitle warning that results are for reference only and not guaranteed to be
        // accurate.
        mTopbar.setSubTitle("结果仅作参考，不保证完全准确");

    }

    @Override
    protected void initView() {
        super.initView();

        // The carousel stays hidden until onIdentify receives a non-empty result.
        mRecyclerViewContainer.setVisibility(View.GONE);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);

        initMaskView();
        initRecyclerView();
        initAdContainer();
        initAboutCoordinator();
        initRelativeRecyclerView();

        // Both buttons start enabled with their default labels; onUpdateIdentifyLog and
        // onSeekForHelp later disable them and change the text.
        mIdentifyCorrectView.setEnabled(true);
        mIdentifyCorrectView.setText("就是她");
        mSeekForHelpView.setEnabled(true);
        mSeekForHelpView.setText("不对?");

    }

    @Override
    protected void initData() {
        super.initData();
        // Logged-in users pass through the server limit check first; an anonymous user gets one
        // identification, tracked by the preference flag that onIdentify sets.
        if (UserManager.me().isLogin()) {
            request();
        } else {
            // 未登录状态下已识别过一次，需先登录
            if (PreferenceManager.getBoolean("pref_has_plant_idf_unlogin", false)) {
                // The flag is already set, so this anonymous user has used the free try;
                // onActivityResult resumes with request after a successful login.
                showTip("请先登录");
                LoginActivity.navForResult(this, LoginActivity.REQUEST_CODE);
            } else {
                // First anonymous attempt: identify directly, with no loading dialog or mask shown
                // here.
                mPresenter.processIndentify(mSourceImagePath, 50, 500);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the screen closes only through the finish calls reached from
        // doSave and its callbacks.
        doSave();
    }

    @Override
    protected void onDestroy() {
        // Detached before teardown so the listener, which reads mItems and calls the presenter,
        // gets no further scroll events.
        mRecyclerView.removeOnScrollListener(onScrollListener);
        super.onDestroy();
        AudioManager.releaseSoundPool(mSoundPool, mSoundId);
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume when the config allows ads; showBanner clears the container first,
        // so repeat resumes do not stack banners.
        if(ConfigManager.me().isShowAd())
            showBanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login result restarts identification; any other outcome leaves the
        // screen with no result.
        if (requestCode == LoginActivity.REQUEST_CODE && resultCode == LoginActivity.RESULT_CODE) {
            request();
        }
    }

    @OnClick(R.id.rl_history)
    void goHistory() {
        ActivityUtils.startActivity(PlantHistoryActivity.class);
    }

    @OnClick(R.id.rl_share)
    void share() {
        // Sharing needs the compressed image; the description of the visible card's encyclopedia
        // entry is added as the message when it is non-blank.
        if (!StringUtils.isTrimEmpty(mCompressImagePath)) {
            int position = mLayoutManager.findFirstVisibleItemPosition();
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("extra_key_image_path", mCompressImagePath);
            if (mItems.size() > 0 && mItems.get(position).getBaike_info() != null) {
                if (!StringUtils.isTrimEmpty(mItems.get(position).getBaike_info().getDescription())) {
                    intent.putExtra("extra_key_message",
                            mItems.get(position).getBaike_info().getDescription());
                }
            }
            ActivityUtils.startActivity(intent);
        } else {
            showTip("分享出错，请您反馈");
        }
    }


    @OnClick(R.id.sound)
    void playAudio() {
        int position = mLayoutManager.findFirstVisibleItemPosition();
        // The spoken text depends on the first visible card: a non-plant name gives a fixed
        // notice, otherwise the score is read as a percentage. A score of 0.8734 times 100.0 gives
        // about 87.34, which keep2Decimal then formats.
        if(position != RecyclerView.NO_POSITION && mItems.size() > 0) {
            showLoading("loading...");
            String msg;
            if(!CommonUtils.isPlant(mItems.get(position).getName())) {
                msg = "您好,识别结果可能不是植物";
            } else {
                Plant plant = mItems.get(position);
                msg = "您好,识别结果有百分之"
                        + CommonUtils.keep2Decimal(plant.getScore() * 100.0)
                        + "的可能是"
                        + plant.getName();
            }
            // The presenter turns the text into audio; onDownloadAudio loads the file into the
            // sound pool, and onDownloadAudioFailed shows an error tip.
            mPresenter.requestAudio(msg);
        }
    }

    @OnClick(R.id.identify_correct)
    void identifyCorrect() {
        // The visible card is the chosen answer. With an existing log it is attached to that log;
        // without one, the compressed image is uploaded along with it. Both paths end in
        // onUpdateIdentifyLog or its failure callback.
        if (UserManager.me().isLogin()) {
            int position = mLayoutManager.findFirstVisibleItemPosition();
            if (mAilr != null && mItems.size() > 0) {
                showLoading("上传最佳结果");
                mPresenter.updateLogHasUpload(mAilr, mItems.get(position));
            } else if (mAilr == null && UserManager.me().isLogin() && mItems.size() > 0 && !StringUtils.isTrimEmpty(mCompressImagePath)) {
                showLoading("上传...");
                mPresenter.updateLog(mCompressImagePath, mItems.get(position));
            } else {
                showTip("应用开小差啦");
            }
        } else {
            // Anonymous users are sent to login here without a result code, so returning from it
            // does not rerun request.
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    @OnClick(R.id.seek_for_help)
    void seekForHelp() {
        if (UserManager.me().isLogin()) {
            showInputContentDialog();
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    /**
     * Shows the loading dialog and scan mask; the limit check continues in onCheckSuccess, or ends
     * in onCheckFailed.
     */
    private void request() {
        showLoading("识别中...");
        showMaskView();
        mPresenter.checkLimit();
    }

    private void showMaskView() {
        mMaskView.setVisibility(View.VISIBLE);
    }

    private void hideMaskView() {
        mMaskView.setVisibility(View.GONE);
    }

    private void initMaskView() {
        mMaskView.setMaskLineColor(Color.TRANSPARENT);
        mMaskView.setShowScanLine(true);
        // Scan line fades from a colour whose 0x77 alpha byte makes it partly transparent down to
        // fully transparent.
        mMaskView.setScanLineGradient(0x772196F3, Color.TRANSPARENT);
        mMaskView.setMaskLineWidth(2);
        mMaskView.setMaskRadius(5);
        mMaskView.setScanSpeed(10);
        // Gradient spread is half the screen height, for example 960 px on a 1920 px tall screen.
        mMaskView.setScanGradientSpread(mScreenHeight / 2);
        mMaskView.setMaskSize(mScreenWidth, mScreenHeight);
    }

    private void initRecyclerView() {

        // Horizontal list plus PagerSnapHelper shows exactly one result card at a time; the
        // indicator decoration draws page markers, and the scroll listener drives the related
        // search.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        // The adapter is built over mItems itself, maps Plant to PlantItemView and sends item
        // events to onViewEvent.
        mAdapter = SmartAdapter.items(mItems).map(Plant.class, PlantItemView.class).listener(this).into(mRecyclerView);
        mRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration());
        mRecyclerView.addOnScrollListener(onScrollListener);
    }

    private void initRelativeRecyclerView() {
        // This local layout manager shadows the field, so mLayoutManager keeps referring to the
        // result carousel.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mAboutRecyclerView.setLayoutManager(mLayoutManager);
        // Starts empty and is filled only by onSearch.
        mRelativeAdapter = SmartAdapter.empty().map(UPlant.class, RetUPlantItemView.class).listener(this).into(mAboutRecyclerView);
    }

    private void initAdContainer() {
        // Hidden until showBanner makes it visible on resume.
        mAdContainer.setVisibility(View.GONE);

    }

    private void showBanner() {
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);

        // Banner rotates every 30 seconds and is sized in dp to the full screen width by one
        // eighth of it; a 1080 px screen gives 1080 by 135 px before conversion.
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30 * 1000);
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()), QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()/8));

        // Each listener callback is empty; it is passed only because the banner helper takes one.
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdClicked(@NonNull String s) {

            }

            @Override
            public void onAdClose(@NonNull String s) {
            }

            @Override
            public void onAdExpose(@NonNull String s) {
            }

            @Override
            public void onAdFailed(@NonNull String s, @NonNull String s1) {

            }

            @Override
            public void onAdFailedAll(@NonNull String s) {

            }

            @Override
            public void onAdLoaded(@NonNull String s) {

            }

            @Override
            public void onAdStartRequest(@NonNull String s) {

            }
        });
    }

    private void initAboutCoordinator() {
        mAboutContainer.setRadiusAndShadow(QMUIDisplayHelper.dpToPx(8), 3, 2, 0.9f);
        // The sheet area is pinned to the bottom, a third of the screen width tall, for example
        // 360 px on a 1080 px wide screen.
        RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.getScreenWidth(this) / 3);
        LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mAboutCoordinatorLayout.setLayoutParams(LayoutParams);


        mAboutBehavior = BottomSheetBehavior.from(mAboutContainer);
        mAboutBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // A peek height of 0 means the collapsed state shows nothing, so onSearch and
        // onSearchFailed toggle visibility by state alone.
        mAboutBehavior.setPeekHeight(0, true);
    }

    /**
     * Only anonymous users who have a compressed image get a local history entry, continued in
     * onInsertHistory; in every other case the screen just closes.
     */
    private void doSave() {
        if (!UserManager.me().isLogin()) {
            if (!StringUtils.isTrimEmpty(mCompressImagePath)) {
                mPresenter.insertHistory(mCompressImagePath);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void showGuide() {
        // Three pages highlight the sound, help and confirm buttons in turn. The label with
        // alwaysShow false lets the guide library record that the guide was shown so it is not
        // repeated; it is called from onIdentify once results appear.
        NewbieGuide.with(this)
                .setLabel("plantIdentify_guide_sound")
                .alwaysShow(false)
                .anchor(findViewById(R.id.root_container))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.sound), HighLight.Shape.CIRCLE, 0)
                        .setLayoutRes(R.layout.layout_guide_plant_identify_sound)

                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.seek_for_help), HighLight.Shape.RECTANGLE, 6)
                        .setLayoutRes(R.layout.layout_guide_plant_identify_help)
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.identify_correct), HighLight.Shape.RECTANGLE, 6)
                        .setLayoutRes(R.layout.layout_guide_plant_identify_correct)
                )
                .show();
    }

    /**
     * The dialog cannot be dismissed by tapping outside. On blank input only a tip is shown and
     * the dialog stays open. With a log, help is requested against it; otherwise the image is
     * uploaded with the first result, not the visible card. Both end in onSeekForHelp or its
     * failure callback.
     */
    private void showInputContentDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setPlaceholder("友善的提问会得到更多人帮助哦")
                .setTitle("求大神鉴别")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("提交", (dialog, index) -> {
                    String content = builder.getEditText().getText().toString();
                    if (StringUtils.isTrimEmpty(content)) {
                        showTip("没有输入内容");
                    } else {
                        if (mAilr != null && mItems.size() > 0) {
                            showLoading();
                            mPresenter.seekForHelpHasUpload(mAilr, content);
                        } else if (mAilr == null && UserManager.me().isLogin() && mItems.size() > 0 && !StringUtils.isTrimEmpty(mCompressImagePath)) {
                            showLoading("上传...");
                            mPresenter.seekForHelp(mCompressImagePath, mItems.get(0), content);
                        } else {
                            showTip("应用开小差啦");
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }


    @Override
    public void onProccessStart(String sourceImagePath) {

    }

    /**
     * Runs after identification on both the anonymous and logged-in paths. The flag is set before
     * the error code is checked, so even a failed response uses up the anonymous free try.
     */
    @Override
    public void onIdentify(DataRet<List<Plant>> ret) {
        dismissLoading();
        hideMaskView();
        PreferenceManager.putBoolean("pref_has_plant_idf_unlogin", true);
        if (ret.getError_code() == 0) {
            List<Plant> list = ret.getResult();
            if (list != null && list.size() > 0) {
                mRecyclerViewContainer.setVisibility(View.VISIBLE);
                // New results are appended to the shared list, then handed to the adapter to
                // refresh the cards.
                mItems.addAll(list);
                mAdapter.setItems(mItems);

                // Only the top result decides the buttons: confirm and help both show when it is a
                // plant and both hide when it is not.
                boolean isPlant = CommonUtils.isPlant(list.get(0).getName());
                mIdentifyCorrectView.setVisibility(isPlant ? View.VISIBLE : View.GONE);
                mSeekForHelpView.setVisibility(!isPlant ? View.GONE : View.VISIBLE);

                showGuide();
            } else {
                // A successful response with no results shows an information dialog and leaves the
                // carousel hidden.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.uid_title)
                        .setMessage(R.string.uid_msg_plant)
                        .addAction(R.string.ok, (dialog, index) -> dialog.dismiss()).setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create().show();
            }
        } else {
            // A non-zero error code is turned into a dialog by the presenter.
            mPresenter.showIdentifyErrorDialog(this, ret.getError_code());
        }
    }

    @Override
    public void onIdentifyFailed(Throwable e) {
        dismissLoading();
        hideMaskView();

        // Transport or processing failures show the exception message in a dialog; the screen
        // stays open.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("识别错误信息")
                .setMessage(e.getMessage())
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    @Override
    public void onInsertPlant(Boolean result) {
        // Last step of the anonymous save chain started by doSave: confirm the save and close.
        dismissLoading();
        hideMaskView();
        showTip("已为您保存识别结果");
        finish();
    }

    @Override
    public void onInsertPlantFailed(Throwable e) {
        dismissLoading();
        hideMaskView();
        // The screen closes even when saving fails, so back always leaves the screen.
        finish();
    }

    @Override
    public void onDownloadAudio(String path) {
        dismissLoading();
        // Loads the downloaded speech file into the pool built in init.
        AudioManager.load(mSoundPool, path);
    }

    @Override
    public void onDownloadAudioFailed(String msg) {
        dismissLoading();
        showTip("播放失败");
    }

    @Override
    public void onAddLog(AILR ailr) {
        // Kept so later confirm or help actions can update this log instead of uploading again.
        this.mAilr = ailr;
    }

    @Override
    public void onAddLogFailed(Throwable e) {

    }

    @Override
    public void onTokenInvalid() {
        // An invalid session sends the user to log in without a result code, so request is not
        // rerun afterwards.
        ActivityUtils.startActivity(LoginActivity.class);
    }

    @Override
    public void onUpdateIdentifyLog() {
        dismissLoading();
        showTip("上传成功");
        // After a confirmed upload, confirm is disabled and help hidden, so neither action can
        // follow for this result.
        mIdentifyCorrectView.setEnabled(false);
        mIdentifyCorrectView.setText("已上传");
        mSeekForHelpView.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateIdentifyLogFailed(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onSeekForHelp() {
        dismissLoading();
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提交成功")
                .setMessage("已成功向其他朋友发起求助，各路大神会帮您鉴别这是啥花草哦")
                .addAction("确定", (dialog, index) -> dialog.dismiss())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();

        // Mirrors onUpdateIdentifyLog: help is disabled and confirm hidden once help has been
        // requested.
        mSeekForHelpView.setEnabled(false);
        mSeekForHelpView.setText("已求助");
        mIdentifyCorrectView.setVisibility(View.GONE);
    }

    @Override
    public void onSeekForHelpFailed(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onCheckSuccess() {
        // Limit check passed: run identification with the same arguments as the first anonymous
        // attempt.
        mPresenter.processIndentify(mSourceImagePath, 50, 500);
    }

    @Override
    public void onCheckFailed(Throwable e) {
        // Stops the loading dialog and mask without showing a message.
        dismissLoading();
        hideMaskView();
    }

    @Override
    public void onSearch(List<UPlant> uPlants) {
        // Non-empty related results fill the sheet and expand it; null or empty ones collapse it,
        // which hides it because the peek height is 0.
        if(uPlants != null && uPlants.size() > 0) {
            mRelativeAdapter.setItems(uPlants);
            mAboutBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mAboutBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onSearchFailed(Throwable e) {
        mAboutBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onCompress(String imagePath) {
        // Stores the compressed path used by sharing, uploads, history saving and the circular
        // thumbnails in onViewEvent.
        this.mCompressImagePath = imagePath;
        GlideManager.loadNoTransform(this, imagePath, mImageView);
    }

    @Override
    public void onCompressFailed(Throwable e) {
        dismissLoading();
        hideMaskView();
        // Without a compressed image nothing else can proceed, so the user is told to retake the
        // photo and the screen closes.
        showTip("图片处理失败,请返回重新拍照");
        finish();
    }

    @Override
    public void onInsertHistory(Long id) {
        this.mHistoryId = id;
        // With no results, or a single result that is not a plant, only the history row is kept
        // and the screen closes. Otherwise every result becomes a PlantPo tagged with the history
        // id, score and any encyclopedia fields, and insertPlant continues to onInsertPlant.
        if (mItems == null || mItems.size() <= 0) {
            finish();
        } else {
            if (mItems.size() == 1 && !CommonUtils.isPlant(mItems.get(0).getName())) {
                finish();
            } else {
                showLoading("保存中...");
                List<PlantPo> list = new ArrayList<>();
                for (Plant plant : mItems) {
                    PlantPo plantPo = new PlantPo();
                    plantPo.setCreatedAt(new Date());
                    plantPo.setUpdatedAt(new Date());
                    plantPo.setHistoryId(mHistoryId);
                    plantPo.setName(plant.getName());
                    plantPo.setProb(plant.getScore());
                    Baike baike = plant.getBaike_info();
                    if (baike != null) {
                        plantPo.setBaikeDesc(baike.getDescription());
                        plantPo.setBaikeImage(baike.getImage_url());
                        plantPo.setBaikeUrl(baike.getBaike_url());
                    }
                    list.add(plantPo);
                }
                mPresenter.insertPlant(list);
            }
        }
    }

    @Override
    public void onInsertHistoryFailed(Throwable e) {
        // Even when the history insert fails, the screen closes.
        finish();
    }

    /**
     * Uses the first visible card's name as the related-plant search key. The first event always
     * searches; later ones search only when the name changes. Scrolling from card A to B sends one
     * search for B, and further events while B is shown are ignored.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int position = mLayoutManager.findFirstVisibleItemPosition();
            if (mItems.size() > 0) {
                String searchKey = mItems.get(position).getName();

                if (tmpSearchKey == null) {
                    tmpSearchKey = searchKey;
                    mPresenter.search(tmpSearchKey);
                } else {
                    if (tmpSearchKey.equals(searchKey)) {
                        return;
                    } else {
                        mPresenter.search(searchKey);
                        tmpSearchKey = searchKey;
                    }
                }
            }
        }
    };

    @Override
    public void onViewEvent(int eventType, Object item, int position, View nestedView) {
        // For event type 21, an ImageView inside the item shows the compressed photo as a circle,
        // and tapping it opens the zoom screen; nothing happens until onCompress has set the path.
        if (eventType == 21) {
            if (!StringUtils.isTrimEmpty(mCompressImagePath)) {
                if (nestedView instanceof ImageView) {
                    GlideManager.loadCircle(this, mCompressImagePath, (ImageView) nestedView);
                    nestedView.setOnClickListener(v -> ImageZoomActivity.nav(this, mCompressImagePath));
                }
            }
        }
    }


    /**
     * Launch helper that puts the image path under the key init reads.
     */
    public static void nav(Context context, String imagePath) {
        Intent intent = new Intent(context, PlantIdentifyActivity.class);
        intent.putExtra(PlantIdentifyActivity.EXTRA_KEY_SOURCE_IMAGE_PATH, imagePath);
        ActivityUtils.startActivity(intent);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identify_plant;
    }

    /**
     * Also used as the top-bar title in initTopbar.
     */
    @Override
    protected String getDefTitle() {
        return "花草识别结果";
    }
}
