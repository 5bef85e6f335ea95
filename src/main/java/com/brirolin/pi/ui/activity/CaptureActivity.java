/*
 * Runs the camera screen: the user picks a recognition category from a row of tabs, frames a shot
 * inside a mask crop frame, then takes a photo or picks one from the album and crops it, and the
 * resulting image path is sent to the identify screen for that category. The selected tab index,
 * mServerIndex, is the shared state that decides both the mask shape and the destination screen.
 * Pressing the take button disables the controls through handleWhenTaking, and each completion
 * path re-enables them through handleWhenTaked. Camera results arrive as RxBus events, so the
 * subscription opened in initView must stay open until onDestroy.
 */
package com.brirolin.pi.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.zalbetia.togetherad.gdt.provider.GdtProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;
import com.quaronix.pzst.base.constant.PermissionCons;
import com.quaronix.pzst.base.constant.Res;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.ui.activity.idf.AnimalIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.CarIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.CardIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.CharacterIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.CurrencyIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.DishIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.GeneralIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.LandmarkIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.LogoIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.PlantIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.RedwineIdentifyActivity;
import com.brirolin.pi.ui.fragment.BaseFragment;
import com.brirolin.pi.v2.ad.hybird.AdHelperHybridExpress;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.ui.adapter.CapturePagerAdapter;
import com.brirolin.pi.v2.ui.custom.camera.SquareCameraContainer;
import com.brirolin.pi.v2.ui.custom.dragframeview.MaskFrameView;
import com.brirolin.pi.v2.ui.fragment.EmptyFragment;
import com.brirolin.pi.v2.ui.item.FlashItemView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ViewEventListener so that clicks on items in the flash list, which the adapter
 * reports through listener(this), are delivered to onViewEvent.
 */
public class CaptureActivity extends BaseActivity implements ViewEventListener {

    /**
     * Carries the tab index the screen should open on. nav writes it, and init reads it with a
     * default of 0.
     */
    public static final String EXTRA_KEY_SERVER_INDEX = "EXTRA_KEY_SERVER_INDEX";

    /**
     * Request code for the album picker, checked in onActivityResult beside the permission request
     * code 1001 and CropActivity.REQUEST_CODE.
     */
    private static final int REQUEST_CODE_SELECT_ALBUM = 200;

    private static final String TAG = "CaptureActivity-TAG";

    /**
     * Current flash mode, used as an index into Constant.FLASH_ICON_ARRAY and the flash list. It
     * is restored from "key_flash_index" in init and updated in onViewEvent. Because it is static,
     * it is shared by every instance and outlives the activity.
     */
    public static int mFlashIndex;

    @BindView(R.id.view_pager)
    QMUIViewPager mViewPager;
    @BindView(R.id.tab_segment)
    QMUITabSegment mTabSegmentView;
    @BindView(R.id.flash)
    ImageView mFlashView;
    @BindView(R.id.take_photo)
    ImageView mTakeView;
    @BindView(R.id.camera_view)
    SquareCameraContainer mCameraView;
    @BindView(R.id.flash_recycler_view)
    RecyclerView mFlashRecyclerView;
    @BindView(R.id.flash_container)
    QMUIRelativeLayout mFlashContainer;
    @BindView(R.id.flag)
    ImageView mLangugeFlagView;
    @BindView(R.id.tag)
    TextView mLangugeTagView;
    @BindView(R.id.setup_flower_view)
    ImageView mSetupFlowerView;
    @BindView(R.id.select_languge_container)
    QMUILinearLayout mSelectLangugeContainer;
    @BindView(R.id.center_icon_view)
    ImageView mCenterIconView;
    @BindView(R.id.mask_frame_view)
    MaskFrameView mMaskFrameView;
    @BindView(R.id.ad_container)
    QMUIFrameLayout mAdContainer;

    private CapturePagerAdapter mPagerAdapter;
    private Animatable mTakeViewDrawable;
    private RecyclerMultiAdapter mFlashAdapter;
    /**
     * Makes sure the permission screen is launched at most once per activity instance. onResume
     * runs again after returning from that screen, and without this flag a denial would launch it
     * repeatedly.
     */
    private boolean hasApplyPermission = false;
    /**
     * Tracks whether the flash list is showing. changeFlashView flips it; tapping the preview or
     * taking a photo closes the list if it is open.
     */
    private boolean isFlashViewOpen = false;
    /**
     * Holds one EmptyFragment per recognition tab. The pages carry no content, and only the
     * selected index matters.
     */
    private List<BaseFragment> pagers = new ArrayList<>();
    private int mScreenWidth;
    private int mServerIndex;
    private String[] mRecognizeArrays;
    /**
     * Language labels whose indexes line up with Constant.FLAG_ICON_ARRAY. The chosen position is
     * stored under "language_type".
     */
    private String[] languageTypeItems;
    private AdHelperHybridExpress mAdHelper;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_capture2;
    }

    @Override
    protected void init() {
        super.init();
        // Used only by layoutCenterIconView to size the center icon.
        mScreenWidth = QMUIDisplayHelper.getScreenWidth(this);
        mFlashIndex = PreferenceManager.getInt("key_flash_index", 3);
        mRecognizeArrays = getResources().getStringArray(R.array.recognize_arrays);
        // Any caller that omits the extra lands on tab 0.
        mServerIndex = getIntent().getIntExtra(EXTRA_KEY_SERVER_INDEX, 0);
        languageTypeItems = getResources().getStringArray(R.array.language_type_chinese_items);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers the take_picture_success and take_picture_failed subscribers below. The
        // matching unregister is in onDestroy.
        RxBus.get().register(this);
        // These three calls read fields set in init (screen width, mServerIndex and the language
        // array), so init must run before this method.
        layoutCenterIconView();
        setupServerView(mServerIndex);
        initSelectLanguageView();

        mTakeView.setEnabled(true);
        // Debouncing drops rapid repeat taps. handleWhenTaking also disables the button before
        // takePicture, so a second shot cannot start until handleWhenTaked enables it again.
        ClickUtils.applySingleDebouncing(mTakeView, v -> {
            // 在拍摄的被自动对焦和拍摄的时候做个动画，需要在takePicture后手动停止
            handleWhenTaking();
            // Passes the mask's current crop rectangle to the camera. A false return means the
            // capture did not start, so the UI is reset at once; otherwise the result comes back
            // later as an RxBus event.
            boolean takePictureSuccess = mCameraView.takePicture(mMaskFrameView.getActualCropRect());
            if (!takePictureSuccess) {
                showTip("拍照失败");
                handleWhenTaked();
            }
        });

        // A tap on the preview closes the flash list if it is open.
        mCameraView.setClickCallback(event -> {
            if (isFlashViewOpen) {
                changeFlashView();
            }
        });

        // Shows the icon for the flash mode restored in init.
        mFlashView.setImageResource(Constant.FLASH_ICON_ARRAY[mFlashIndex]);
        initFlashRecyclerView(ArrayUtils.asArrayList(Constant.FLASH_ARRAY));
        initTabSegment();
        initViewPager();
    }

    @Override
    protected void initData() {
        super.initData();
        if (ConfigManager.me().isShowAd()) {
            requestAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permissions are checked on every resume, and the camera is started only when all of them
        // are granted.
        boolean isGranted = CommonUtils.isGranted(PermissionCons.ALL_PERMISSIONS);
        if (isGranted) {
            try {
                // Exceptions thrown while starting the camera are swallowed, so the screen stays
                // open with no preview.
                mCameraView.onStart();
            } catch (Exception e) {
            }
        } else {
            if (!hasApplyPermission) {
                ApplyPermissionActivity.navForResult(this, 1001, PermissionCons.ALL_PERMISSIONS);
                hasApplyPermission = true;
            }
        }

        // mAdHelper exists only if requestAd ran, which depends on the ad config flag.
        if (mAdHelper != null) {
            mAdHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        try {
            // The camera is stopped before super.onPause, with exceptions ignored as in onResume.
            mCameraView.onStop();
        } catch (Exception ignore) {
        }
        super.onPause();
        if (null != mAdHelper) {
            mAdHelper.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        if (null != mAdHelper) {
            mAdHelper.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 2001) {
            boolean isAllPermissionGranted = CommonUtils.isGranted(PermissionCons.ALL_PERMISSIONS);
            if (isAllPermissionGranted) {
                try {
                    mCameraView.onStart();
                } catch (Exception ignore) {
                }
            } else {
                // If permissions are still missing, the only choice offered is to leave the
                // screen.
                showQuitDialog();
            }
        } else if (requestCode == REQUEST_CODE_SELECT_ALBUM) {
            // The intent or its Uri can be null, for example when the user backs out of the
            // picker. Each branch ends in handleWhenTaked or a crop launch, which dismisses or
            // keeps the loading shown by openAlbum.
            if (data != null && data.getData() != null) {
                getContentResolver();
                Uri uri = data.getData();
                try {
                    File file = UriUtils.uri2File(uri);
                    if (file.exists()) {
                        // Crop type 2 is passed here; the crop result comes back below on
                        // CropActivity's request and result codes.
                        CropActivity.cropForResult(CaptureActivity.this, file.getAbsolutePath(), 2);
                    } else {
                        // Reuses the failure handler so the UI is reset and the message is shown,
                        // just as for a failed camera shot.
                        onTakePictureFailed(new RuntimeException("相册选择图片失败，请您反馈"));
                    }
                } catch (Exception e) {
                    handleWhenTaked();
                    showTip("发生未知错误");
                }
            } else {
                handleWhenTaked();
            }
        } else if (requestCode == CropActivity.REQUEST_CODE && resultCode == CropActivity.RESULT_CODE) {
            // A successful crop feeds the cropped path into the same handler as a camera shot, so
            // it routes to the identify screen for the current tab.
            String cropFileName = data.getStringExtra("result_key_crop_image_path");
            showLoading();
            onTakePictureSuccess(cropFileName);
        } else if (requestCode == CropActivity.REQUEST_CODE) {
            handleWhenTaked();
        }
    }

    @OnClick(R.id.flash)
    void clickFlash() {
        changeFlashView();
    }

    /**
     * The selected state of the flower button mirrors the global Constant.openFlowerServer.
     * Turning it on is refused when ConfigManager reports the daily limit, which forces it off and
     * shows a dialog.
     */
    @OnClick(R.id.setup_flower_view)
    void clickSetupFlower() {
        if (mSetupFlowerView.isSelected()) {
            Constant.openFlowerServer = false;
            mSetupFlowerView.setSelected(false);
        } else {
            if (ConfigManager.me().isFlowerLimit()) {
                Constant.openFlowerServer = false;
                mSetupFlowerView.setSelected(false);
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("")
                        .setMessage("今日花卉识别次数已经到达上限啦")
                        .addAction("知道了", (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create()
                        .show();
            } else {
                mSetupFlowerView.setSelected(true);
                Constant.openFlowerServer = true;
                showTip("打开花卉识别，识花更精确哦");
            }
        }
    }

    /**
     * Builds one sheet item per language, using the flag icon at the same index, so
     * FLAG_ICON_ARRAY needs at least as many entries as languageTypeItems. The checked row comes
     * from the saved preference.
     */
    @OnClick(R.id.select_languge_container)
    void selectLanguage() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < languageTypeItems.length; i++) {
            builder.addItem(Constant.FLAG_ICON_ARRAY[i], languageTypeItems[i], languageTypeItems[i]);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(final QMUIBottomSheet dialog, View itemView, final int position, String tag) {
                // Updates the label and flag, then saves the position so initSelectLanguageView
                // restores it on the next visit.
                mLangugeTagView.setText(languageTypeItems[position]);
                mLangugeFlagView.setImageResource(Constant.FLAG_ICON_ARRAY[position]);
                PreferenceManager.putInt("language_type", position);
                dialog.dismiss();
            }
        })
                .setCheckedIndex(PreferenceManager.getInt("language_type", 0))
                .setOnBottomDialogDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .build()
                .show();
    }

    @OnClick(R.id.open_album)
    void openAlbum() {
        // The loading shown here is dismissed in the album branch of onActivityResult.
        showLoading();
        CommonUtils.startAlbum(this, REQUEST_CODE_SELECT_ALBUM);
    }

    /**
     * Receives the path posted by the camera on the main thread. onActivityResult also calls it
     * directly for cropped album images.
     */
    @Subscribe(tags = {@Tag("take_picture_success")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureSuccess(String photoPath) {
        handleWhenTaked();
        gotoIdentify(photoPath);
    }

    /**
     * Also called directly from the album branch, so it must not depend on being invoked through
     * the bus.
     */
    @Subscribe(tags = {@Tag("take_picture_failed")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureFailed(Throwable throwable) {
        handleWhenTaked();
        showTip("Error:" + throwable.getMessage());
    }

    private void initTabSegment() {
        // Adds one tab and one page per recognition label, so the tab index, page index and
        // mServerIndex always refer to the same category.
        for (int i = 0; i < mRecognizeArrays.length; i++) {
            QMUITab tab = mTabSegmentView.tabBuilder()
                    .setText(mRecognizeArrays[i])
                    .build(this);
            mTabSegmentView.addTab(tab);
            pagers.add(new EmptyFragment());
        }
    }

    private void initViewPager() {
        mPagerAdapter = new CapturePagerAdapter(this, pagers, mRecognizeArrays);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(8);
        mTabSegmentView.setupWithViewPager(mViewPager);
        mTabSegmentView.selectTab(mServerIndex);
        // The click handler updates mServerIndex and the mask and icon, then selects the tab
        // itself. This keeps the selection in step with the state these methods read.
        mTabSegmentView.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public boolean onTabClick(QMUITabView tabView, int index) {
                mServerIndex = index;
                setupServerView(index);
                mTabSegmentView.selectTab(mServerIndex);
                return true;
            }
        });
    }

    private void changeFlashView() {
        // Both expressions read the flag before it flips. When the list is open, it gets a
        // transparent background and GONE; when closed, the fixed color and VISIBLE.
        mFlashContainer.setBackgroundColor(isFlashViewOpen ? getResources().getColor(R.color.transparent) : -12434878);
        mFlashRecyclerView.setVisibility(isFlashViewOpen ? View.GONE : View.VISIBLE);
        isFlashViewOpen = !isFlashViewOpen;
    }

    private void handleWhenTaking() {
        mTakeView.setEnabled(false);
        // The take button's drawable must be an Animatable, or this cast fails. handleWhenTaked
        // sets the image resource again, so each shot gets a fresh animated drawable.
        mTakeViewDrawable = (Animatable) mTakeView.getDrawable();
        mTakeViewDrawable.start();
        if (isFlashViewOpen) {
            changeFlashView();
        }
        // The flash button and preview stay disabled until handleWhenTaked runs on success,
        // failure or cancel.
        mFlashView.setEnabled(false);
        mCameraView.setEnabled(false);
    }

    private void handleWhenTaked() {
        // Dismisses the loading started by openAlbum or by the crop result, so every reset path
        // clears it.
        dismissLoading();
        mTakeView.setEnabled(true);
        if (mTakeViewDrawable != null && mTakeViewDrawable.isRunning()) {
            mTakeViewDrawable.stop();
        }
        mTakeView.setImageResource(R.drawable.ic_anim_take_photo);
        mFlashView.setEnabled(true);
        mCameraView.setEnabled(true);
    }

    private void initFlashRecyclerView(List<String> flashList) {
        // With reverseLayout set to true, the flash options are laid out starting from the right
        // end.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, true);
        mFlashRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Each flash string is rendered by FlashItemView, and item events reach onViewEvent.
        mFlashAdapter = SmartAdapter.items(flashList)
                .map(String.class, FlashItemView.class)
                .listener(this)
                .into(mFlashRecyclerView);
    }

    /**
     * The index must be within CAPTURE_SERVER_ICON_ARRAY. The language selector shows only for
     * index 6, which opens CharacterIdentifyActivity, and the flower button only for index 1,
     * which opens PlantIdentifyActivity.
     */
    private void setupServerView(int index) {
        mCenterIconView.setImageResource(Res.CAPTURE_SERVER_ICON_ARRAY[index]);
        mSelectLangugeContainer.setVisibility(index == 6 ? View.VISIBLE : View.GONE);
        mSetupFlowerView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        // Each index picks a crop mask. For example, index 9 gives a 16:9 frame at 0.95 of the
        // view and index 5 a circle at 0.8; indexes without a special case get the default square.
        switch (index) {
            case 0:
                setupDefaultMaskFrameView();
                break;
            case 1:
                setupDefaultMaskFrameView();
                break;
            case 2:
                setupDefaultMaskFrameView();
                break;
            case 3:
                setupDefaultMaskFrameView();
                break;
            case 4:
                setupDefaultMaskFrameView();
                break;
            case 5:
                setupMaskFrameView(MaskFrameView.CropMode.CIRCLE, MaskFrameView.ShowMode.NOT_SHOW,
                        MaskFrameView.ShowMode.NOT_SHOW, getResources().getColor(R.color.transparent),
                        getResources().getColor(R.color.transparent_7), 0.8f);
                break;
            case 6:
                setupMaskFrameView(MaskFrameView.CropMode.FIT_IMAGE, MaskFrameView.ShowMode.SHOW_ALWAYS,
                        MaskFrameView.ShowMode.NOT_SHOW, getResources().getColor(R.color.transparent),
                        getResources().getColor(R.color.transparent_7), 0.9f);
                break;
            case 7:
                setupMaskFrameView(MaskFrameView.CropMode.RATIO_4_3, MaskFrameView.ShowMode.NOT_SHOW,
                        MaskFrameView.ShowMode.NOT_SHOW, getResources().getColor(R.color.transparent),
                        getResources().getColor(R.color.transparent_7), 0.9f);
                break;
            case 8:
                setupDefaultMaskFrameView();
                break;
            case 9:
                setupMaskFrameView(MaskFrameView.CropMode.RATIO_16_9, MaskFrameView.ShowMode.NOT_SHOW,
                        MaskFrameView.ShowMode.NOT_SHOW, getResources().getColor(R.color.transparent),
                        getResources().getColor(R.color.transparent_7), 0.95f);
                break;
            case 10:
                setupMaskFrameView(MaskFrameView.CropMode.RATIO_3_4, MaskFrameView.ShowMode.NOT_SHOW,
                        MaskFrameView.ShowMode.NOT_SHOW, getResources().getColor(R.color.transparent),
                        getResources().getColor(R.color.transparent_7), 0.9f);
                break;
            default:
                setupDefaultMaskFrameView();
                break;
        }
    }

    /**
     * Applies every mask property in one place, so switching tabs never leaves settings from the
     * previous category behind.
     */
    private void setupMaskFrameView(MaskFrameView.CropMode mode,
                                    MaskFrameView.ShowMode guide, MaskFrameView.ShowMode handle,
                                    int color1, int color2, float scale) {
        mMaskFrameView.setCropMode(mode);
        mMaskFrameView.setGuideShowMode(guide);
        mMaskFrameView.setHandleShowMode(handle);
        mMaskFrameView.setFrameColor(color1);
        mMaskFrameView.setOverlayColor(color2);
        mMaskFrameView.setFrameScale(scale);
    }

    /**
     * The default is a square frame at scale 0.95 with no guides or handles.
     */
    private void setupDefaultMaskFrameView() {
        setupMaskFrameView(MaskFrameView.CropMode.SQUARE, MaskFrameView.ShowMode.NOT_SHOW,
                MaskFrameView.ShowMode.NOT_SHOW, getResources().getColor(R.color.transparent),
                getResources().getColor(R.color.transparent_7), 0.95f);
    }

    private void gotoIdentify(String file) {
        // Uses the same index order as setupServerView and the tabs: 0 opens general, 1 plant, 2
        // animal, and so on up to 10 for red wine.
        switch (mServerIndex) {
            case 0:
                GeneralIdentifyActivity.nav(this, file);
                break;
            case 1:
                PlantIdentifyActivity.nav(this, file);
                break;
            case 2:
                AnimalIdentifyActivity.nav(this, file);
                break;
            case 3:
                DishIdentifyActivity.nav(this, file);
                break;
            case 4:
                CarIdentifyActivity.nav(this, file);
                break;
            case 5:
                LogoIdentifyActivity.nav(this, file);
                break;
            case 6:
                CharacterIdentifyActivity.nav(this, file);
                break;
            case 7:
                CardIdentifyActivity.nav(this, file);
                break;
            case 8:
                LandmarkIdentifyActivity.nav(this, file);
                break;
            case 9:
                CurrencyIdentifyActivity.nav(this, file);
                break;
            case 10:
                RedwineIdentifyActivity.nav(this, file);
                break;
        }
    }

    private void initSelectLanguageView() {
        // Restores the saved language, or index 0 when none is saved. The index must be valid for
        // both the label and flag arrays.
        int languageType = PreferenceManager.getInt("language_type", 0);
        mLangugeTagView.setText(languageTypeItems[languageType]);
        mLangugeFlagView.setImageResource(Constant.FLAG_ICON_ARRAY[languageType]);
    }

    /**
     * 设置中心View的比例
     */
    private void layoutCenterIconView() {
        // Sizes the icon to a square of four fifths of the screen width; for example, 1080 pixels
        // gives 864 by 864.
        int width = mScreenWidth * 4 / 5;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        // -1 is the value of RelativeLayout.TRUE, which turns on the centering rule.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mCenterIconView.setLayoutParams(params);
    }

    private void showQuitDialog() {
        // The dialog cannot be cancelled or dismissed by an outside tap, so the only way out is
        // the exit action, which finishes the screen.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("退出?")
                .setMessage("由于当前页面未获得所需的权限导致功能不可用，如您想继续使用，请先退出该页面重新进入")
                .addAction("退出", (dialog, index) -> {
                    dialog.dismiss();
                    finishMe();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    private void requestAd() {
        // The helper is bound to mAdContainer and keyed by "ad_hybrid_express". Keeping it in a
        // field lets the lifecycle methods forward resume, pause and destroy to it.
        mAdHelper = new AdHelperHybridExpress(this, "ad_hybrid_express", mAdContainer);
        // The provider ad sizes are set before loadAndShow so the request uses them.
        CsjProvider.NativeExpress.INSTANCE.setExpressViewAcceptedSize(90.0f, 50.0f);
        GdtProvider.NativeExpress.INSTANCE.setAdSize(90, -2);
        // The listener only logs callbacks for each provider, so a failed ad leaves the container
        // as the helper leaves it.
        mAdHelper.loadAndShow(new AdHelperHybridExpress.VerticalPreMovieListener() {

            @Override
            public void onAdClose(String provider) {
                LogUtils.iTag(TAG, "onAdClose : " + provider);
            }

            @Override
            public void onAdExpose(String provider) {
                LogUtils.iTag(TAG, "onAdExpose : " + provider);
            }

            @Override
            public void onAdClicked(String provider) {
                LogUtils.iTag(TAG, "onAdClicked : " + provider);
            }

            @Override
            public void onAdLoaded(String provider) {
                LogUtils.iTag(TAG, "onAdLoaded : " + provider);
            }

            @Override
            public void onAdStartRequest(String provider) {
                LogUtils.iTag(TAG, "onAdStartRequest : " + provider);
            }

            @Override
            public void onAdFailedAll(String msg) {
                LogUtils.iTag(TAG, "onAdFailedAll : " + msg);
            }

            @Override
            public void onAdFailed(String provider, String msg) {
                LogUtils.iTag(TAG, "onAdFailed : " + provider + " - " + msg);
            }
        });
    }

    private void finishMe() {
        // Finishes with a fade instead of the default transition.
        ActivityUtils.finishActivity(CaptureActivity.this, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onViewEvent(int eventCode, Object data, int position, View view) {
        // Only event code 37 is acted on, and position indexes the flash arrays. The icon, the
        // static index and the list are updated before the camera call. If setFlash throws, the
        // error is logged and the preference is not saved.
        if (eventCode == 37) {
            mFlashView.setImageResource(Constant.FLASH_ICON_ARRAY[position]);
            mFlashIndex = position;
            mFlashAdapter.notifyDataSetChanged();
            try {
                mCameraView.setFlash(position);
                PreferenceManager.putInt("key_flash_index", position);
            } catch (Exception e) {
                LogUtils.eTag("G_ERROR", e.getMessage());
            }
        }
    }

    /**
     * Opens the screen on the given tab with a scale-in animation. The index should match one of
     * the tabs built from recognize_arrays.
     */
    public static void nav(Context ctx, int serverIndex) {
        Intent intent = new Intent(ctx, CaptureActivity.class);
        intent.putExtra(EXTRA_KEY_SERVER_INDEX, serverIndex);
        ActivityUtils.startActivity(intent, R.anim.anim_scale_in, android.R.anim.fade_out);
    }
}
