/*
 * Runs a camera screen where the user picks a recognition type by tab, frames the subject under a
 * crop mask, and then shoots or picks an album photo whose path is handed to the identify screen
 * for that type. initData fills the screen width, flash index, tab names, language names and
 * serverIndex, and initView then builds the mask, flash list, tabs and pager from them.
 * serverIndex is the shared state: tab clicks change it, applyMaskForTab reads it to style the
 * mask, and openIdentifyPage reads it to pick the target screen. Shooting disables the controls
 * until a take_picture_success or take_picture_failed bus event calls resetTakeButton. Album picks
 * return through onActivityResult and end in the same success or failure handlers.
 */
package com.brirolin.pi.v2.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.k;
import com.blankj.utilcode.util.n0;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zalbetia.togetherad.core.listener.NativeExpress2Listener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.zalbetia.togetherad.gdt.provider.GdtProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.i;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.b_2;
import com.brirolin.pi.R;
import com.brirolin.pi.core.ad.loader.AdLoader;
import com.brirolin.pi.core.constants.AppConstants;
import com.brirolin.pi.core.constants.CenterIconRes;
import com.brirolin.pi.core.constants.PermissionConstants2;
import com.brirolin.pi.core.helper.AccountManager;
import com.brirolin.pi.core.helper.PrefUtil;
import com.brirolin.pi.core.ui.adapter.CaptureFragmentAdapter;
import com.brirolin.pi.core.utils.DialogUtils;
import com.brirolin.pi.core.utils.ViewUtils;
import com.brirolin.pi.v2.ui.activity.identify.AnimalIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.identify.CarIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.identify.CardIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.identify.CharacterIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.identify.CurrencyIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.identify.DishIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.identify.GeneralIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.identify.LandmarkIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.identify.LogoIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.identify.PlantIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.identify.RedwineIdentifyActivity;
import com.brirolin.pi.v2.ui.custom.camera.SquareCameraContainer;
import com.brirolin.pi.v2.ui.custom.dragframeview.MaskFrameView;
import com.brirolin.pi.v2.ui.fragment.BaseFragment;
import com.brirolin.pi.v2.ui.fragment.PlaceholderFragment;
import com.brirolin.pi.v2.ui.item.FlashItemView;

import app.event.bus.EventBus;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ViewEventListener so that clicks on flash items in the recycler reach onViewEvent.
 */
public class CaptureActivity extends BaseActivity implements ViewEventListener {
    /**
     * Static, so it is shared by every instance; it indexes AppConstants.FLASH_ICONS, is loaded
     * from the "key_flash_index" preference and changes when a flash item is picked.
     */
    public static int flashIndex = 0;
    @BindView(R.id.ad_container)
    QMUIFrameLayout mAdContainer;
    @BindView(R.id.mask_frame_view)
    MaskFrameView mMaskFrameView;
    @BindView(R.id.select_languge_container)
    QMUILinearLayout mSelectLangugeContainer;
    @BindView(R.id.camera_view)
    SquareCameraContainer mCameraView;
    @BindView(R.id.setup_flower_view)
    ImageView mSetupFlowerView;
    @BindView(R.id.flash_container)
    QMUIRelativeLayout mFlashContainer;
    @BindView(R.id.flash_recycler_view)
    RecyclerView mFlashRecyclerView;
    @BindView(R.id.tag)
    TextView mLangugeTagView;
    @BindView(R.id.flash)
    ImageView mFlashView;
    @BindView(R.id.flag)
    ImageView mLangugeFlagView;
    @BindView(R.id.take_photo)
    ImageView mTakeView;
    @BindView(R.id.center_icon_view)
    ImageView mCenterIconView;
    @BindView(R.id.tab_segment)
    QMUITabSegment mTabSegmentView;
    @BindView(R.id.view_pager)
    QMUIViewPager mViewPager;
    /**
     * Stays null until the first shot, because startTakeAnimation assigns it from the take
     * button's drawable; resetTakeButton checks for null for that reason.
     */
    private Animatable takeAnimation;
    private RecyclerMultiAdapter flashAdapter;
    /**
     * Limits launching the permission screen to once per instance, so onResume does not reopen it
     * each time the user returns without granting.
     */
    private boolean permissionRequested = false;
    /**
     * Despite its name, this is true while the flash panel is shown: toggleFlashPanel applies the
     * opposite state and then flips the flag. Starting from false, a toggle shows the panel with a
     * dark background and sets the flag to true.
     */
    private boolean flashPanelHidden = false;
    /**
     * One tab and one PlaceholderFragment are made per entry, so an entry's index is also its page
     * index and its serverIndex.
     */
    private String[] recognizeNames;
    private String[] languageNames;
    /**
     * Recognition type from 0 to 10 as mapped in openIdentifyPage; it comes from the launch
     * intent, defaults to 0 and is replaced on each tab click.
     */
    private int serverIndex;
    private int screenWidth;
    private CaptureFragmentAdapter pagerAdapter;
    /**
     * initTabs must fill this before initViewPager passes it to the adapter.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Created only for logged-in users in loadAd; otherwise it stays null, so onDestroy checks it.
     */
    private AdLoader adLoader;

    @OnClick(R.id.select_languge_container)
    void selectLanguage() {
        // Each row pairs languageNames[i] with LANGUAGE_FLAG_ICONS[i], so the icon array needs at
        // least as many entries as the names array.
        final QMUIBottomSheet.c_2 builder = new QMUIBottomSheet.c_2(this, true);
        for (int i = 0; i < languageNames.length; i++) {
            builder.h(AppConstants.LANGUAGE_FLAG_ICONS[i], languageNames[i], languageNames[i]);
        }

        builder.q(new QMUIBottomSheet.c_2.d_2() {
            @Override
            public void a(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // The picked position is stored under "language_type", the same key
                // updateLanguageView and the preselection below read.
                mLangugeTagView.setText(languageNames[position]);
                mLangugeFlagView.setImageResource(AppConstants.LANGUAGE_FLAG_ICONS[position]);
                PrefUtil.putInt("language_type", position);
                dialog.dismiss();
            }
        });
        // Marks the stored language as checked, or the first entry if none was saved.
        builder.o(PrefUtil.getInt("language_type", 0));
        builder.p(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        QMUIBottomSheet sheet = builder.j();
        sheet.show();
    }

    /**
     * Keeps the global AppConstants.flowerIdentifyEnabled flag equal to the view's selected state;
     * the control is only visible on tab 1.
     */
    @OnClick(R.id.setup_flower_view)
    void clickSetupFlower() {
        if (mSetupFlowerView.isSelected()) {
            AppConstants.flowerIdentifyEnabled = false;
            mSetupFlowerView.setSelected(false);
        } else {
            // Switching on is refused while the account's daily flower limit is reached, so the
            // flag stays false and a dialog is shown instead.
            if (AccountManager.getInstance().isFlowerLimitReached()) {
                AppConstants.flowerIdentifyEnabled = false;
                mSetupFlowerView.setSelected(false);
                DialogUtils.showMessageDialog(this, "", "\u4eca\u65e5\u82b1\u5349\u8bc6\u522b\u6b21\u6570\u5df2\u7ecf\u5230\u8fbe\u4e0a\u9650\u5566");
            } else {
                mSetupFlowerView.setSelected(true);
                AppConstants.flowerIdentifyEnabled = true;
                showMessage("\u6253\u5f00\u82b1\u5349\u8bc6\u522b\uff0c\u8bc6\u82b1\u66f4\u7cbe\u786e\u54e6");
            }
        }
    }

    /**
     * Shows or hides the flash option list and its dark backdrop, then flips flashPanelHidden so
     * the next call does the opposite.
     */
    private void toggleFlashPanel() {
        mFlashContainer.setBackgroundColor(flashPanelHidden ? getResources().getColor(R.color.transparent) : 0xFF424242);
        mFlashRecyclerView.setVisibility(flashPanelHidden ? View.GONE : View.VISIBLE);
        flashPanelHidden = !flashPanelHidden;
    }

    private void finishWithAnim() {
        com.blankj.utilcode.util.a_2.a(this, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Sends the image path to the identify screen for serverIndex, for example 4 goes to
     * CarIdentifyActivity; any value outside 0 to 10 does nothing, so the image is dropped.
     */
    private void openIdentifyPage(String imageStringPath) {
        switch (serverIndex) {
            case 0:
                GeneralIdentifyActivity.start(this, imageStringPath);
                break;
            case 1:
                PlantIdentifyActivity.start(this, imageStringPath);
                break;
            case 2:
                AnimalIdentifyActivity.start(this, imageStringPath);
                break;
            case 3:
                DishIdentifyActivity.start(this, imageStringPath);
                break;
            case 4:
                CarIdentifyActivity.start(this, imageStringPath);
                break;
            case 5:
                LogoIdentifyActivity.start(this, imageStringPath);
                break;
            case 6:
                CharacterIdentifyActivity.start(this, imageStringPath);
                break;
            case 7:
                CardIdentifyActivity.start(this, imageStringPath);
                break;
            case 8:
                LandmarkIdentifyActivity.start(this, imageStringPath);
                break;
            case 9:
                CurrencyIdentifyActivity.start(this, imageStringPath);
                break;
            case 10:
                RedwineIdentifyActivity.start(this, imageStringPath);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes startTakeAnimation and also dismisses the loading indicator shown by the album and
     * crop paths; every outcome of a capture ends here.
     */
    private void resetTakeButton() {
        dismissLoading();
        mTakeView.setEnabled(true);
        if (takeAnimation != null) {
            if (takeAnimation.isRunning()) {
                takeAnimation.stop();
            }
        }
        mTakeView.setImageResource(R.drawable.ic_anim_take_photo);
        mFlashView.setEnabled(true);
        mCameraView.setEnabled(true);
    }

    /**
     * Locks the shutter, flash button and camera view so that a second capture cannot begin while
     * one is pending; the take button's drawable has to implement Animatable or the cast fails.
     */
    private void startTakeAnimation() {
        mTakeView.setEnabled(false);
        takeAnimation = (Animatable) mTakeView.getDrawable();
        takeAnimation.start();
        // Closes the flash panel if it is open.
        if (flashPanelHidden) {
            toggleFlashPanel();
        }
        mFlashView.setEnabled(false);
        mCameraView.setEnabled(false);
    }

    private void initFlashList(List<String> items) {
        // The third argument reverses the layout, so the first flash item sits at the right end of
        // the horizontal list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        mFlashRecyclerView.setLayoutManager(layoutManager);
        // Each String item is drawn by FlashItemView, and its clicks are sent to this activity's
        // onViewEvent.
        flashAdapter = SmartAdapter
                .items(items)
                .map(String.class, FlashItemView.class)
                .listener(this)
                .into(mFlashRecyclerView);
    }

    /**
     * The stored index has to be valid for both languageNames and LANGUAGE_FLAG_ICONS.
     */
    private void updateLanguageView() {
        int languageIndex = PrefUtil.getInt("language_type", 0);
        mLangugeTagView.setText(languageNames[languageIndex]);
        mLangugeFlagView.setImageResource(AppConstants.LANGUAGE_FLAG_ICONS[languageIndex]);
    }

    private void initTabs() {
        // Colours are read here before the loop, whose counter named i shadows the imported helper
        // class of the same name.
        int normalColor = i.b(this, R.attr.colorPrimaryText);
        int selectColor = i.b(this, R.attr.colorAccent);
        for (int i = 0; i < recognizeNames.length; i++) {
            b_2 tabBuilder = mTabSegmentView.O();
            tabBuilder.d(recognizeNames[i]);
            tabBuilder.b(normalColor, selectColor);
            QMUITab tab = tabBuilder.a();
            mTabSegmentView.t(tab);
            // Adding a fragment per tab keeps tab index, page index and serverIndex equal.
            fragments.add(new PlaceholderFragment());
        }
    }

    private void initViewPager() {
        pagerAdapter = new CaptureFragmentAdapter(this, fragments, recognizeNames);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to eight pages on each side of the current one alive instead of recreating
        // them.
        mViewPager.setOffscreenPageLimit(8);
        mTabSegmentView.setupWithViewPager(mViewPager);
        mTabSegmentView.J(serverIndex);
        // Only a tab click updates serverIndex and the mask, so the screen picked later comes from
        // the last clicked tab.
        mTabSegmentView.setOnTabClickListener(new QMUITabSegment.e_2() {
            @Override
            public void a(int index) {
                serverIndex = index;
                applyMaskForTab(index);
            }
        });
    }

    /**
     * The animation starts before the capture call, so a false return has to be undone by
     * resetTakeButton. A true return leaves the controls locked until a take_picture bus event
     * arrives.
     */
    private void onTakeClick(View view) {
        startTakeAnimation();
        // The capture gets the mask's current crop rectangle, so the shape set by applyMaskForTab
        // decides the region.
        if (!mCameraView.z(mMaskFrameView.getActualCropRect())) {
            showMessage("\u62cd\u7167\u5931\u8d25");
            resetTakeButton();
        }
    }

    /**
     * A touch on the camera closes the flash panel when it is open and does nothing otherwise.
     */
    private void onCameraTouch(MotionEvent event) {
        if (flashPanelHidden) {
            toggleFlashPanel();
        }
    }

    private void layoutCenterIcon() {
        // Makes the centre icon a square four fifths of the screen width, for example 864 by 864
        // on a 1080 pixel screen; -1 is RelativeLayout.TRUE for the centring rule.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth * 4 / 5, screenWidth * 4 / 5);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mCenterIconView.setLayoutParams(layoutParams);
    }

    public static void start2(Context context, int serverIndex) {
        Intent targetIntent = new Intent(context, CaptureActivity.class);
        // initData reads this key back, using 0 when it is absent.
        targetIntent.putExtra("EXTRA_KEY_SERVER_INDEX", serverIndex);
        com.blankj.utilcode.util.a_2.n(targetIntent, R.anim.anim_scale_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture2;
    }

    /**
     * initView and later handlers read these fields, so they must be set before the views are
     * initialised.
     */
    @Override
    protected void initData() {
        super.initData();
        screenWidth = com.qmuiteam.qmui.util.d_2.j(this);
        // If no flash choice was ever saved, index 3 of the flash arrays is used.
        flashIndex = PrefUtil.getInt("key_flash_index", 3);
        recognizeNames = getResources().getStringArray(R.array.recognize_arrays);
        serverIndex = getIntent().getIntExtra("EXTRA_KEY_SERVER_INDEX", 0);
        languageNames = getResources().getStringArray(R.array.language_type_chinese_items);
    }

    /**
     * Ads are requested only when the account is logged in.
     */
    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        boolean isLogin = AccountManager.getInstance().isLogin();
        if (isLogin) {
            loadAd();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration comes first so the take_picture bus events reach this instance; onDestroy
        // undoes it.
        EventBus.get().register(this);
        layoutCenterIcon();
        // Styles the mask, centre icon and optional controls for the tab passed in the launch
        // intent.
        applyMaskForTab(serverIndex);
        updateLanguageView();
        mTakeView.setEnabled(true);
        k.b(mTakeView, this::onTakeClick);
        mCameraView.setClickCallback(this::onCameraTouch);

        mFlashView.setImageResource(AppConstants.FLASH_ICONS[flashIndex]);
        initFlashList(com.blankj.utilcode.util.d_2.a(AppConstants.FLASH_ITEMS));
        // Tabs come before the pager because the pager adapter is built from the fragments these
        // tabs add.
        initTabs();
        initViewPager();
    }

    @OnClick(R.id.flash)
    void clickFlash() {
        toggleFlashPanel();
    }

    /**
     * Shows loading and opens the album with request 200; the result branch for 200 or the crop
     * result then clears the loading.
     */
    @OnClick(2131296328)
    void openAlbum() {
        showLoading();
        ViewUtils.openAlbum(this, 200);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request used by onResume for the permission screen, and 2001 is the result
        // this branch handles.
        if (requestCode == 1001 && resultCode == 2001) {
            // If permissions are still missing, the user can only leave through the exit dialog.
            if (!ViewUtils.hasPermissions(PermissionConstants2.PERMISSIONS)) {
                showPermissionExitDialog();
            } else {
                try {
                    mCameraView.t();
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 200) {
            // A cancelled or empty pick restores the shutter and dismisses the loading.
            if (data == null || data.getData() == null) {
                resetTakeButton();
                return;
            }
            getContentResolver();
            final Uri originUri = data.getData();
            try {
                File imagePath = n0.d(originUri);
                // A missing file goes through onTakePictureFailed, so the button is reset and the
                // error text is shown as with a failed shot.
                if (imagePath.exists()) {
                    CropActivity.start(this, imagePath.getAbsolutePath(), 2);
                } else {
                    onTakePictureFailed(new RuntimeException("\u76f8\u518c\u9009\u62e9\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u60a8\u53cd\u9988"));
                }
            } catch (Exception e) {
                showMessage("\u53d1\u751f\u672a\u77e5\u9519\u8bef");
            }
        } else if (requestCode == 111 && resultCode == 222) {
            // Reads the cropped image path. onTakePictureSuccess resets the button, which
            // dismisses this loading, and then opens the identify screen for the current
            // serverIndex.
            String imagePathTemp = data.getStringExtra("result_key_crop_image_path");
            showLoading();
            onTakePictureSuccess(imagePathTemp);
        } else if (requestCode == 111) {
            resetTakeButton();
        }
    }

    /**
     * Matches the bus registration in initView and releases the ad loader if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.get().unregister(this);
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    @Override
    protected void onPause() {
        // The camera view is called before super.onPause, and any exception is ignored so the
        // pause still completes.
        try {
            mCameraView.u();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without permissions, the permission screen is launched once with request 1001, and its
        // result is handled in onActivityResult.
        if (!ViewUtils.hasPermissions(PermissionConstants2.PERMISSIONS)) {
            if (!permissionRequested) {
                ApplyPermissionActivity.start(this, 1001, PermissionConstants2.PERMISSIONS);
                permissionRequested = true;
            }
        } else {
            try {
                mCameraView.t();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Delivered on the main thread for the "take_picture_failed" tag; the album path also calls it
     * directly.
     */
    @Subscribe(tags = {@Tag("take_picture_failed")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureFailed(Throwable e) {
        resetTakeButton();
        showMessage("Error:" + e.getMessage());
    }

    /**
     * Delivered on the main thread for the "take_picture_success" tag; the crop result also calls
     * it directly with the cropped path.
     */
    @Subscribe(tags = {@Tag("take_picture_success")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureSuccess(String imageStringPath) {
        resetTakeButton();
        openIdentifyPage(imageStringPath);
    }

    @Override
    public void onViewEvent(int viewType, Object item, int position, View view) {
        // Only events of view type 37 are handled; position indexes FLASH_ICONS and becomes the
        // shared flashIndex.
        if (viewType == 37) {
            mFlashView.setImageResource(AppConstants.FLASH_ICONS[position]);
            flashIndex = position;
            // Redraws every flash item after flashIndex changes.
            flashAdapter.notifyDataSetChanged();
            try {
                // The preference is saved only if setFlash does not throw; the icon and flashIndex
                // are updated even when it does.
                mCameraView.setFlash(position);
                PrefUtil.putInt("key_flash_index", position);
            } catch (Exception e) {
                LogUtils.k("G_ERROR", e.getMessage());
            }
        }
    }

    /**
     * Square crop with no guides or handles, a transparent frame and a frame scale of 0.95; tabs
     * without their own case use it.
     */
    private void applyDefaultMask() {
        applyMask(MaskFrameView.CropMode.SQUARE, MaskFrameView.GuideShowMode.NOT_SHOW, MaskFrameView.GuideShowMode.NOT_SHOW,
                getResources().getColor(R.color.transparent), getResources().getColor(R.color.transparent_7), 0.95f);
    }

    /**
     * Sets all six mask properties on each call, so no property is carried over from a previous
     * tab.
     */
    private void applyMask(MaskFrameView.CropMode cropMode, MaskFrameView.GuideShowMode gridMode, MaskFrameView.GuideShowMode handleMode, int borderColor, int overlayColor, float frameWidthPercent) {
        mMaskFrameView.setCropMode(cropMode);
        mMaskFrameView.setGuideShowMode(gridMode);
        mMaskFrameView.setHandleShowMode(handleMode);
        mMaskFrameView.setFrameColor(borderColor);
        mMaskFrameView.setOverlayColor(overlayColor);
        mMaskFrameView.setFrameScale(frameWidthPercent);
    }

    private void applyMaskForTab(int serverIndex) {
        // CenterIconRes.ICONS must have an entry for every tab index.
        mCenterIconView.setImageResource(CenterIconRes.ICONS[serverIndex]);
        // The language picker shows only on tab 6 and the flower control only on tab 1.
        mSelectLangugeContainer.setVisibility(serverIndex == 6 ? View.VISIBLE : View.GONE);
        mSetupFlowerView.setVisibility(serverIndex == 1 ? View.VISIBLE : View.GONE);
        switch (serverIndex) {
            // Tab 5 uses a circular frame at scale 0.8, tab 6 a fit-image frame with a grid that
            // is always shown, tab 7 a 4:3 frame, tab 9 a 16:9 frame and tab 10 a 3:4 frame.
            case 5:
                applyMask(MaskFrameView.CropMode.CIRCLE, MaskFrameView.GuideShowMode.NOT_SHOW, MaskFrameView.GuideShowMode.NOT_SHOW,
                        getResources().getColor(R.color.transparent), getResources().getColor(R.color.transparent_7), 0.8f);
                break;
            case 6:
                applyMask(MaskFrameView.CropMode.FIT_IMAGE, MaskFrameView.GuideShowMode.SHOW_ALWAYS, MaskFrameView.GuideShowMode.NOT_SHOW,
                        getResources().getColor(R.color.transparent), getResources().getColor(R.color.transparent_7), 0.9f);
                break;
            case 7:
                applyMask(MaskFrameView.CropMode.RATIO_4_3, MaskFrameView.GuideShowMode.NOT_SHOW, MaskFrameView.GuideShowMode.NOT_SHOW,
                        getResources().getColor(R.color.transparent), getResources().getColor(R.color.transparent_7), 0.9f);
                break;
            case 9:
                applyMask(MaskFrameView.CropMode.RATIO_16_9, MaskFrameView.GuideShowMode.NOT_SHOW, MaskFrameView.GuideShowMode.NOT_SHOW,
                        getResources().getColor(R.color.transparent), getResources().getColor(R.color.transparent_7), 0.95f);
                break;
            case 10:
                applyMask(MaskFrameView.CropMode.RATIO_3_4, MaskFrameView.GuideShowMode.NOT_SHOW, MaskFrameView.GuideShowMode.NOT_SHOW,
                        getResources().getColor(R.color.transparent), getResources().getColor(R.color.transparent_7), 0.9f);
                break;
            default:
                applyDefaultMask();
        }
    }

    /**
     * Leaves rendering to AdLoader.AdDisplay, keyed by the platform that served the ad.
     */
    private void addAdView(String platformKey, Object adObject, ViewGroup contentViewGroup) {
        AdLoader.AdDisplay.showAd(platformKey, this, adObject, contentViewGroup);
    }

    /**
     * The only action dismisses the dialog and then calls finishWithAnim.
     */
    private void showPermissionExitDialog() {
        DialogUtils.showActionDialog(this, "\u9000\u51fa?", "\u7531\u4e8e\u5f53\u524d\u9875\u9762\u672a\u83b7\u5f97\u6240\u9700\u7684\u6743\u9650\u5bfc\u81f4\u529f\u80fd\u4e0d\u53ef\u7528\uff0c\u5982\u60a8\u60f3\u7ee7\u7eed\u4f7f\u7528\uff0c\u8bf7\u5148\u9000\u51fa\u8be5\u9875\u9762\u91cd\u65b0\u8fdb\u5165",
                false, false, new QMUIDialogAction(this, "\u9000\u51fa", 2, new QMUIDialogAction.b_2() {
                    @Override
                    public void a(com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index) {
                        dialog.dismiss();
                        finishWithAnim();
                    }
                }));
    }

    private void loadAd() {
        // Both providers' express ad sizes are set before the load begins.
        adLoader = new AdLoader(this, "ad_hybrid_express", 1);
        CsjProvider.NativeExpress.INSTANCE.setExpressViewAcceptedSize(90f, 50f);
        GdtProvider.NativeExpress.INSTANCE.setAdSize(90, -2);
        adLoader.load(new NativeExpress2Listener() {
            @Override
            public void onAdLoaded(String platName, List<?> views) {
                LogUtils.H("TogetherAd", "onAdLoaded:" + views.size());
                // Only the first returned view is placed in mAdContainer; the failure and start
                // callbacks just log.
                addAdView(platName, views.get(0), mAdContainer);
            }

            @Override
            public void onAdFailed(String platName, String errorMsg) {
                LogUtils.H("TogetherAd", "onAdFailed:" + platName + " " + errorMsg);
            }

            @Override
            public void onAdFailedAll(String msg) {
                LogUtils.H("TogetherAd", "onAdFailedAll:" + msg);
            }

            @Override
            public void onAdStartRequest(String platName) {
                LogUtils.H("TogetherAd", "onAdStartRequest:" + platName);
            }

        });
    }
}
