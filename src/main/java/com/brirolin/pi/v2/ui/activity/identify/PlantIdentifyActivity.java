/*
 * Shows the outcome of identifying a plant from a photo: the screen starts identification, lists
 * candidate plants in a horizontally paged list, and lets the user confirm a result, ask others
 * for help, hear a spoken summary or share. Work is delegated to PlantIdentifyPresenter, which
 * answers through the PlantIdentifyView callbacks implemented here, so control runs from
 * afterViewInit to the presenter and back to onIdentifySuccess or an error callback. The plants
 * list, imagePath and identifyResult are filled by those callbacks and read by the click handlers,
 * which use the first visible list position as the chosen candidate. A user who is not logged in
 * can identify until a success sets a preference flag; after that the user is sent to
 * LoginActivity, and identification restarts when it returns OK.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import a.a.a.a.e.b_2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.j0;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalbetia.togetherad.core.helper.AdHelperBanner;
import com.zalbetia.togetherad.core.listener.BannerListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.d_2;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;
import com.brirolin.pi.core.db.entity.PlantHistoryItem;
import com.brirolin.pi.core.dialog.EditDialogBuilder;
import com.brirolin.pi.core.helper.AccountManager;
import com.brirolin.pi.core.helper.ImageLoader;
import com.brirolin.pi.core.helper.PrefUtil;
import com.brirolin.pi.core.helper.SoundUtils;
import com.brirolin.pi.core.helper.UserManager;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.impl.PlantIdentifyPresenter;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.core.view.ui.identify.PlantIdentifyView;
import com.brirolin.pi.v2.bean.dto.AILR;
import com.brirolin.pi.v2.bean.dto.pi.Plant;
import com.brirolin.pi.v2.bean.dto.pi.base.Baike;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.ImageZoomActivity;
import com.brirolin.pi.v2.ui.activity.ShareActivity;
import com.brirolin.pi.v2.ui.activity.history.PlantHistoryActivity;
import com.brirolin.pi.v2.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.ui.custom.decoration.SpaceItemDecoration;
import com.brirolin.pi.v2.ui.custom.maskview.MaskView;
import com.brirolin.pi.v2.ui.item.PlantItemView;
import com.brirolin.pi.v2.ui.item.plant.RetUPlantItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Also acts as the ViewEventListener for both list adapters, so item-view events from plant rows
 * and related-plant rows arrive in onViewEvent.
 */
public class PlantIdentifyActivity extends BaseActivity implements PlantIdentifyView, ViewEventListener {
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.ad_container)
    QMUIRelativeLayout mAdContainer;
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.mask_view)
    MaskView mMaskView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.about_recycler_view)
    RecyclerView mAboutRecyclerView;
    @BindView(R.id.about_coordinatorlayout)
    CoordinatorLayout mAboutCoordinatorLayout;
    @BindView(R.id.recycler_view_container)
    QMUIRelativeLayout mRecyclerViewContainer;
    @BindView(R.id.about_container)
    QMUIRelativeLayout mAboutContainer;

    @BindView(R.id.seek_for_help)
    QMUIRoundButton mSeekForHelpView;

    @BindView(R.id.identify_correct)
    QMUIRoundButton mIdentifyCorrectView;

    /**
     * Path from the launching intent, used as input to identifyImage; imagePath below is the path
     * the presenter reports back through onImagePathReady, and it is the one shown, shared,
     * uploaded and deleted.
     */
    private String sourceImagePath;
    private String imagePath;

    private SoundPool soundPool;
    private int soundId;
    private RecyclerMultiAdapter plantAdapter;
    private RecyclerMultiAdapter aboutAdapter;
    /**
     * Name of the candidate last reported to updatePlantName; it is null until the first scroll
     * event, so that first event always reports.
     */
    private String lastPlantName;

    private PagerSnapHelper snapHelper;
    /**
     * Shared by the scroll listener and the click handlers to find the candidate currently snapped
     * into view.
     */
    private LinearLayoutManager layoutManager;

    private PlantIdentifyPresenter presenter;
    private int screenWidth;
    private int screenHeight;
    /**
     * Input field of the feedback dialog; showFeedbackDialog sets it each time it builds a dialog,
     * and onFeedbackSubmit reads it.
     */
    private EditText feedbackInput;

    /**
     * Set by onIdentifyResultReceived; when present, uploads and feedback go through the calls
     * that take this result, otherwise through the calls that send imagePath and a plant.
     */
    private AILR identifyResult;

    /**
     * Id passed to onRecordCreated and stamped on each saved history item.
     */
    private Long recordId;
    /**
     * Backing list of the plant adapter; onIdentifySuccess appends to it and nothing here clears
     * it.
     */
    private List<Plant> plants = new ArrayList<>();

    /**
     * Controls the related-plants panel; it is created in setupBottomSheet, so initView must run
     * before onAboutLoaded or onAboutError.
     */
    private BottomSheetBehavior bottomSheet;

    private void finishOnClick(View view){
        handleExit();
    }

    @Override
    protected String getTopbarTitle() {
        return "花草识别结果";
    }

    /**
     * Both the back key and the top bar's back button end here. A logged-in user leaves at once.
     * Otherwise, when j0.c(imagePath) is false, the presenter is asked to delete the processed
     * image, and this method does not call finish itself.
     */
    private void handleExit() {
        if(!UserManager.getInstance().isLogin()){
            if(!j0.c(imagePath)){
                presenter.deleteImage(imagePath);
            }
            else{
                finish();
            }
        }
        else{
            finish();
        }
    }

    private void hideMask(){
        mMaskView.setVisibility(View.GONE);
    }

    /**
     * Sizes the related-plants panel to a third of d_2.j(this) and anchors it to the bottom of its
     * parent before attaching the behavior, which starts collapsed.
     */
    private void setupBottomSheet() {
        // 3 hides the rounded corners on the bottom side
        mAboutContainer.c(d_2.c(8), 3, 2, 0.9f);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, d_2.j(this)/3);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mAboutCoordinatorLayout.setLayoutParams(params);

        bottomSheet = BottomSheetBehavior.n(mAboutContainer);
        bottomSheet.B(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.y(0,true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen started in afterViewInit restarts
        // identification; a cancel leaves the screen as it is.
        if (requestCode == LoginActivity.REQUEST_FOR_RESULT && resultCode == LoginActivity.RESULT_OK) {
            startIdentify();
        }
    }

    /**
     * Shows the loading state and the scanning mask before the call; the success and error
     * callbacks hide both again.
     */
    private void startIdentify(){
        showLoadingWithMessage("识别中...");
        showMask();
        presenter.identify();
    }

    private void showMask(){
        mMaskView.setVisibility(View.VISIBLE);
    }

    /**
     * Asking for help and confirming exclude each other: after a successful help request the help
     * button is disabled and the confirm button hidden, and onUploadSuccess does the reverse.
     */
    @Override
    public void onFeedbackSuccess() {
        dismissLoading();
        DialogUtils.showMessageDialog(this,"提交成功","已成功向其他朋友发起求助，各路大神会帮您鉴别这是啥花草哦");
        mSeekForHelpView.setEnabled(false);
        mSeekForHelpView.setText("已求助");
        mIdentifyCorrectView.setVisibility(View.GONE);
    }

    @Override
    public void onUploadSuccess() {
        dismissLoading();
        showMessage("上传成功");
        mIdentifyCorrectView.setEnabled(false);
        mIdentifyCorrectView.setText("已上传");
        mSeekForHelpView.setVisibility(View.GONE);
    }

    /**
     * Reads screenWidth and screenHeight set in initData; for example, with a height of 2000 the
     * scan gradient spread is 1000.
     */
    private void setupMaskView() {
        mMaskView.setMaskLineColor(Color.TRANSPARENT);
        mMaskView.setShowScanLine(true);
        mMaskView.setMaskColor(0x772196F3,Color.TRANSPARENT);
        mMaskView.setMaskLineWidth(2);
        mMaskView.setMaskRadius(5);
        mMaskView.setScanSpeed(10);
        mMaskView.setScanGradientSpread(screenHeight / 2);
        mMaskView.setScreenSize(screenWidth, screenHeight);
    }

    /**
     * Reads the screen size through g0 and the source path from the launching intent, and creates
     * the sound pool that onAudioReady plays into.
     */
    @Override
    protected void initData() {
        super.initData();
        screenWidth = g0.c();
        screenHeight = g0.b();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
        soundPool = SoundUtils.createSoundPool();
    }

    /**
     * A PagerSnapHelper pages the candidates horizontally one at a time, so the first visible
     * position is the candidate on screen. The adapter is bound to the plants field and reports
     * item events to onViewEvent.
     */
    private void setupPlantList() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        plantAdapter = SmartAdapter.items(plants).map(Plant.class, PlantItemView.class)
                .listener(this)
                .into(mRecyclerView);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Starts empty; onAboutLoaded fills it with related UPlant rows.
     */
    private void setupAboutList() {
        LinearLayoutManager about = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mAboutRecyclerView.setLayoutManager(about);
        aboutAdapter = SmartAdapter.empty()
                        .map(UPlant.class, RetUPlantItemView.class)
                        .listener(this)
                        .into(mAboutRecyclerView);
    }

    private void hideAdContainer() {
        mAdContainer.setVisibility(View.GONE);
    }

    /**
     * Chooses how identification starts. A logged-in user goes straight to presenter.identify. A
     * user who is not logged in gets identifyImage on the source path while the preference flag is
     * false. onIdentifySuccess sets that flag, so later unlogged visits are sent to login instead,
     * and onActivityResult resumes from there.
     */
    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        if(UserManager.getInstance().isLogin()){
            startIdentify();
        }
        else{
            if(!PrefUtil.getBoolean("pref_has_plant_idf_unlogin",false)){
                presenter.identifyImage(sourceImagePath,50,500);
            }
            else{
                showMessage("请先登录");
                LoginActivity.startForResult(this, LoginActivity.REQUEST_FOR_RESULT);
            }
        }
    }

    /**
     * Repeats the identifyImage call on the original source path, with the same arguments as the
     * unlogged start.
     */
    @Override
    public void onRetryIdentify() {
        presenter.identifyImage(sourceImagePath,50,500);
    }

    /**
     * Keeps the presenter in a field as well as returning it, so the callbacks here can call
     * presenter methods directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        presenter = new PlantIdentifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_plant;
    }

    /**
     * Sets the title, back handling and subtitle on the top bar, and adds a right-side close
     * button that finishes without the deletion step of handleExit.
     */
    @Override
    protected void initTopbar() {
        if(mTopbar != null){
            mTopbar.f(getTopbarTitle());
            mTopbar.a().setOnClickListener(this::finishOnClick);
            mTopbar.setBackgroundDividerEnabled(false);
        }
        QMUIStatusBarHelper.k(this);
        QMUIStatusBarHelper.n(this);
        mTopbar.c(R.drawable.bg_ic_v2_close,R.id.plant_identify_right_close_button).setOnClickListener(this::onCloseClick);
        mTopbar.setSubTitle("结果仅作参考，不保证完全准确");
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * The result list stays hidden until onIdentifySuccess has candidates. Setup order matters:
     * setupPlantList creates layoutManager, which every click handler uses, and setupBottomSheet
     * creates the behavior used by the related-plant callbacks.
     */
    @Override
    protected void initView() {
        super.initView();
        mRecyclerViewContainer.setVisibility(View.GONE);
        ViewUtils.adjustLayout(mBodyContainer);
        setupMaskView();
        setupPlantList();
        hideAdContainer();
        setupBottomSheet();
        setupAboutList();
        mIdentifyCorrectView.setEnabled(true);
        mIdentifyCorrectView.setText("就是她");
        mSeekForHelpView.setEnabled(true);
        mSeekForHelpView.setText("不对?");
    }

    /**
     * Only removes the loading state; both buttons keep their state, so the user can try again.
     */
    @Override
    public void onUploadError(Throwable throwable) {
        dismissLoading();
    }

    /**
     * The screen closes after saving, both here on success and in onSaveError.
     */
    @Override
    public void onSaveSuccess(Boolean result) {
        dismissLoading();
        hideMask();
        showMessage("已为您保存识别结果");
        finish();
    }

    /**
     * Turns each candidate into a PlantHistoryItem tied to the new record and saves them all in
     * one call. Nothing is saved when the list is empty or when its only candidate fails
     * ViewUtils.isValidPlantName; the screen just closes. The baike fields stay unset when a
     * candidate has no baike info.
     */
    @Override
    public void onRecordCreated(Long id) {
        recordId = id;
        if(plants != null && plants.size() > 0){
            if(plants.size() == 1 && !ViewUtils.isValidPlantName(plants.get(0).getName())){
                finish();
            }
            else{
                showLoadingWithMessage("保存中...");
                List<PlantHistoryItem> items = new ArrayList<>();
                for(Plant p:plants){
                    PlantHistoryItem item = new PlantHistoryItem();
                    item.setCreateTime(new Date());
                    item.setUpdateTime(new Date());
                    item.setRecordId(recordId);
                    item.setName(p.getName());
                    item.setScore(p.getScore());
                    Baike baike = p.getBaike_info();
                    if(baike != null){
                        item.setDescription(baike.getDescription());
                        item.setImageUrl(baike.getImage_url());
                        item.setBaikeUrl(baike.getBaike_url());
                    }
                    items.add(item);
                }
                presenter.saveRecords(items);
            }
        }
        else{
            finish();
        }
    }

    @Override
    public void onSaveError(Throwable throwable) {
        dismissLoading();
        hideMask();
        finish();
    }

    /**
     * Only stores the result; whether it is null decides which upload and feedback paths the click
     * handlers take.
     */
    @Override
    public void onIdentifyResultReceived(AILR result) {
        identifyResult = result;
    }

    @Override
    public void onIgnoredError(Throwable throwable) {

    }

    @Override
    public void onLoginRequired() {
        com.blankj.utilcode.util.a_2.l(LoginActivity.class);
    }

    /**
     * Shows the exception message in a dialog and keeps the screen open.
     */
    @Override
    public void onIdentifyError(Throwable e) {
        dismissLoading();
        hideMask();
        DialogUtils.showMessageDialog(this,"识别错误信息",e.getMessage());
    }

    /**
     * Marks the unlogged identification as used, whatever the error code. With code 0 and at least
     * one candidate, the list is shown, candidates are appended, and the confirm and help buttons
     * appear only when the top candidate passes isValidPlantName. An empty result shows a dialog
     * instead, and a non-zero code goes to presenter.handleErrorCode.
     */
    @Override
    public void onIdentifySuccess(DataRet<List<Plant>> plantDataRet) {
        dismissLoading();
        hideMask();
        PrefUtil.putBoolean("pref_has_plant_idf_unlogin",true);
        if(plantDataRet.getError_code() == 0){
            // This local list shadows the field; this.plants is the list the adapter holds.
            List<Plant> plants = plantDataRet.getResult();
            if (plants != null && plants.size() > 0) {
                mRecyclerViewContainer.setVisibility(View.VISIBLE);
                this.plants.addAll(plants);
                plantAdapter.setItems(this.plants);
                boolean isPlant = ViewUtils.isValidPlantName(plants.get(0).getName());
                mIdentifyCorrectView.setVisibility(isPlant ? View.VISIBLE : View.GONE);
                mSeekForHelpView.setVisibility(isPlant ? View.VISIBLE : View.GONE);
                showGuide();
            } else {
                DialogUtils.showDialog(this, R.string.uid_title, R.string.uid_msg_plant, false, false, R.string.ok);
            }
        }
        else{
            presenter.handleErrorCode(this,plantDataRet.getError_code());
        }
    }

    /**
     * Reports the snapped candidate's name to presenter.updatePlantName only when it changes, so
     * scrolling that stays on one card makes no call. For example, scrolling from A to B and back
     * makes three calls in all: A on the first scroll event, then B, then A.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int index = layoutManager.findFirstVisibleItemPosition();
            if(plants.size() > 0){
                String name = plants.get(index).getName();
                if(lastPlantName == null){
                    lastPlantName = name;
                    presenter.updatePlantName(lastPlantName);
                }
                else{
                    if(!lastPlantName.equals(name)){
                        presenter.updatePlantName(name);
                        lastPlantName = name;
                    }
                }
            }
        }
    };

    /**
     * Expands the panel only when there are related plants; a null or empty list collapses it, as
     * onAboutError does.
     */
    @Override
    public void onAboutLoaded(List<UPlant> uPlants) {
        if(uPlants != null && uPlants.size() > 0){
            aboutAdapter.setItems(uPlants);
            bottomSheet.B(BottomSheetBehavior.STATE_EXPANDED);
        }
        else{
            bottomSheet.B(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onAboutError(Throwable e) {
        bottomSheet.B(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.go_history)
    void goHistory(){
        com.blankj.utilcode.util.a_2.l(PlantHistoryActivity.class);
    }

    /**
     * Uploads the snapped candidate as the correct answer. When identifyResult is present, the
     * best-result upload is used. Without it, a logged-in user with candidates and an imagePath
     * for which j0.c is false gets uploadNewResult, and any other state shows a generic message. A
     * user who is not logged in is sent to login.
     */
    @OnClick(R.id.identify_correct)
    void identifyCorrect(){
        if(UserManager.getInstance().isLogin()){
            int index = layoutManager.findFirstVisibleItemPosition();
            if(identifyResult != null && plants.size() > 0){
                showLoadingWithMessage("上传最佳结果");
                presenter.uploadBestResult(identifyResult,plants.get(index));
            }
            else{
                if(identifyResult == null && UserManager.getInstance().isLogin() && plants.size() > 0 && !j0.c(imagePath)){
                    showLoadingWithMessage("上传...");
                    presenter.uploadNewResult(imagePath,plants.get(index));
                }
                else{
                    showMessage("应用开小差啦");
                }
            }
        }
        else{
            com.blankj.utilcode.util.a_2.l(LoginActivity.class);
        }
    }

    /**
     * Only a logged-in user gets the help dialog; others are sent to the login screen.
     */
    @OnClick(R.id.seek_for_help)
    void seekForHelp(){
        if(UserManager.getInstance().isLogin()){
            showFeedbackDialog();
        }
        else{
            com.blankj.utilcode.util.a_2.l(LoginActivity.class);
        }
    }

    /**
     * Shares imagePath, and adds the snapped candidate's baike description as the message when
     * there is one.
     */
    @OnClick(2131296854)
    void share(){
        if(!j0.c(imagePath)){
            int index = layoutManager.findFirstVisibleItemPosition();
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("extra_key_image_path", imagePath);
            if(plants.size() > 0 && plants.get(index).getBaike_info() != null
                    && !j0.c(plants.get(index).getBaike_info().getDescription())){
                intent.putExtra("extra_key_message", plants.get(index).getBaike_info().getDescription());
            }
            com.blankj.utilcode.util.a_2.m(intent);
        }
        else{
            showMessage("分享出错，请您反馈");
        }
    }

    /**
     * Closes the screen after telling the user to go back and retake the photo.
     */
    @Override
    public void onImageError(Throwable throwable) {
        dismissLoading();
        hideMask();
        showMessage("图片处理失败,请返回重新拍照");
        finish();
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    /**
     * Builds an edit dialog with one submit action. The input view is looked up on the dialog
     * returned by i(...) and kept in feedbackInput for the submit handler.
     */
    private void showFeedbackDialog() {
        QMUIDialogBuilder dialogBuilder = new EditDialogBuilder(this);
        String name = "求大神鉴别";
        dialogBuilder.v(name).f(new QMUIDialogAction(this,
                "提交", 0, this::onFeedbackSubmit)).s(true)
                .t(true);
        com.qmuiteam.qmui.widget.dialog.a_2 dialog = ((com.qmuiteam.qmui.widget.dialog.a_2.b_2) dialogBuilder).i(R.style.QMUI_Dialog);
        feedbackInput = (EditText) dialog.findViewById(R.id.qmui_dialog_edit_input);
        feedbackInput.setHint("友善的提问会得到更多人帮助哦");
        dialog.show();
    }

    /**
     * Mirrors identifyCorrect: with identifyResult the feedback is attached to it, otherwise it is
     * sent with imagePath and the first candidate, not the snapped one. The dialog closes after
     * any submit with text, but stays open when j0.c(description) is true, so the user can type
     * again.
     */
    private void onFeedbackSubmit( com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index) {
        if(feedbackInput != null){
            String description = feedbackInput.getText().toString();
            if(j0.c(description)){
                showMessage("没有输入内容");
            }
            else{
                if(identifyResult != null && plants.size() > 0){
                    showLoading();
                    presenter.submitFeedback(identifyResult,description);
                }
                else{
                    if(identifyResult == null && UserManager.getInstance().isLogin() && plants.size() > 0 && !j0.c(imagePath)){
                        showLoadingWithMessage("上传...");
                        presenter.submitNewFeedback(imagePath,plants.get(0),description);
                    }
                    else{
                        showMessage("应用开小差啦");
                    }
                }
                dialog.dismiss();
            }
        }
        else{
            dialog.dismiss();
        }
    }

    /**
     * Removes the scroll listener before teardown so that no late scroll reaches the presenter,
     * then releases the sound and banner resources.
     */
    @Override
    protected void onDestroy() {
        mRecyclerView.removeOnScrollListener(scrollListener);
        super.onDestroy();
        SoundUtils.release(soundPool,soundId);
        mAdContainer.removeAllViews();
        AdHelperBanner.INSTANCE.destroy();
    }

    /**
     * The banner is requested on every resume while logged in; showBannerAd clears the container
     * first, so repeated resumes do not stack banners.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AccountManager.getInstance().isLogin()) {
            showBannerAd();
        }
    }

    private void showBannerAd() {
        mAdContainer.removeAllViews();
        mAdContainer.setVisibility(View.VISIBLE);
        // The interval is passed as 30 * 1000 = 30000. The accepted size is g0.c() and an eighth
        // of it, each converted by d_2.o.
        CsjProvider.Banner.INSTANCE.setSlideIntervalTime(30 * 1000);
        CsjProvider.Banner.INSTANCE.setExpressViewAcceptedSize(d_2.o(g0.c()),d_2.o(g0.c()/8));
        // Every listener callback is empty, so a banner loading or failing changes nothing else on
        // screen.
        AdHelperBanner.INSTANCE.show(this, "ad_banner", mAdContainer, new BannerListener() {
            @Override
            public void onAdStartRequest(@NotNull String adPlatform) {

            }

            @Override
            public void onAdLoaded(@NotNull String adPlatform) {

            }

            @Override
            public void onAdFailed(@NotNull String adPlatform, @Nullable String msg) {

            }

            @Override
            public void onAdFailedAll(@Nullable String msg) {

            }

            @Override
            public void onAdExpose(@NotNull String adPlatform) {

            }

            @Override
            public void onAdClicked(@NotNull String adPlatform) {

            }

            @Override
            public void onAdClose(@NotNull String adPlatform) {

            }
        });
    }

    /**
     * Only event 21 is handled. When imagePath is set and the reported view is an ImageView, the
     * view gets the processed photo as a thumbnail and opens the zoom screen on click. Other
     * events and views are ignored.
     */
    @Override
    public void onViewEvent(int eventId, Object item, int position, View inflatedView) {
        if(eventId == 21){
            if(!j0.c(imagePath)){
                if(inflatedView instanceof ImageView){
                    ImageLoader.loadThumbnail(this, imagePath, (ImageView) inflatedView);
                    inflatedView.setOnClickListener(this::onImageClick);
                }
            }
        }
    }

    /**
     * Speaks a summary of the snapped candidate. The score is scaled by 100 before formatting, so
     * a score of 0.8734 is passed as 87.34. A name that fails isValidPlantName gets a fixed
     * message instead. The audio path comes back through onAudioReady.
     */
    @OnClick(R.id.sound)
    void playAudio(){
        int index = layoutManager.findFirstVisibleItemPosition();
        if(index != RecyclerView.NO_POSITION && plants.size() > 0){
            showLoadingWithMessage("loading...");
            String text = "";
            if(!ViewUtils.isValidPlantName(plants.get(index).getName())){
               text = "您好,识别结果可能不是植物";
            }
            else{
                Plant plant = plants.get(index);
                text = "您好,识别结果有百分之" +
                        ViewUtils.formatPercent(plant.getScore() * 100.0) +
                        "的可能是" + plant.getName();
            }
            presenter.speak(text);
        }
    }

    private void onImageClick(View view) {
        ImageZoomActivity.start(this,imagePath);
    }

    /**
     * Plays the prepared file through the pool created in initData and hides the loading state
     * that playAudio showed.
     */
    @Override
    public void onAudioReady(String path) {
        dismissLoading();
        SoundUtils.playSound(soundPool,path);
    }

    @Override
    public void onAudioError(Throwable throwable) {
        dismissLoading();
    }

    @Override
    public void onProcessError(Throwable throwable) {
        dismissLoading();
        hideMask();
    }

    @Override
    public void onPlayError(String errorMsg) {
        dismissLoading();
        showMessage("播放失败");
    }

    /**
     * The presenter reports the processed image here; from then on sharing, thumbnails, uploads
     * and handleExit use this path rather than the source path.
     */
    @Override
    public void onImagePathReady(String path) {
        imagePath = path;
        ImageLoader.loadImage(this,path,mImageView);
    }

    @Override
    public void onImageLoadError(Throwable throwable) {
        finish();
    }

    /**
     * Called after a successful result. The builder gets the key plantIdentify_guide_sound,
     * b(false) and the root container, then three entries in order: sound, help and confirm. Each
     * entry pairs a view and a shape with a layout, and f() is called last.
     */
    private void showGuide(){
        a.a.a.a.b.a_2 builder = a.a.a.a.a_2.a(this);
        builder.e("plantIdentify_guide_sound");
        builder.b(false);
        builder.c(findViewById(R.id.root_container));

        a.a.a.a.e.a_2 sound = a.a.a.a.e.a_2.l();
        sound.a(findViewById(R.id.sound), b_2.a_2.CIRCLE, 0);
        sound.m(R.layout.layout_guide_plant_identify_sound);
        builder.a(sound);

        a.a.a.a.e.a_2 seekfor = a.a.a.a.e.a_2.l();
        seekfor.a(findViewById(R.id.seek_for_help), b_2.a_2.RECTANGLE, 6);
        seekfor.m(R.layout.layout_guide_plant_identify_help);

        builder.a(seekfor);

        a.a.a.a.e.a_2 correct = a.a.a.a.e.a_2.l();
        correct.a(findViewById(R.id.identify_correct), b_2.a_2.RECTANGLE, 6);
        correct.m(R.layout.layout_guide_plant_identify_correct);
        builder.a(correct);

        builder.f();
    }

    /**
     * Entry point: initData reads the path given here back as sourceImagePath under the same extra
     * key.
     */
    public static void launch(Context context,String path){
        Intent intent = new Intent(context,PlantIdentifyActivity.class);
        intent.putExtra("extra_key_source_image_path",path);
        com.blankj.utilcode.util.a_2.m(intent);
    }
}
