/*
 * Runs a camera screen whose shutter disables the controls and asks SquareCameraContainer to take
 * a picture; the outcome comes back as RxBus events tagged take_picture_success or
 * take_picture_failed. On success the saved path goes to the presenter's crop together with the
 * RectView, and its onCrop callback opens PictureTansActivity with the cropped path. The source
 * and target language indexes and the flash index live in PreferenceManager and are shared by the
 * language labels, the selection sheets and the swap arrow. The camera starts in onResume only
 * when all permissions are granted; otherwise a permission screen is opened for result, once per
 * instance.
 */
package com.brirolin.pi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.base.constant.PermissionCons;
import com.quaronix.pzst.base.constant.Res;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.CaptureTransPresenter;
import com.brirolin.pi.v2.ui.custom.camera.SquareCameraContainer;
import com.brirolin.pi.v2.ui.custom.rectview.RectView;
import com.brirolin.pi.v2.ui.item.FlashItemView;
import com.brirolin.pi.v2.ui.view.CaptureTransView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.List;

public class CaptureTransActivity extends BaseActivity implements CaptureTransView, ViewEventListener {

    @BindView(R.id.root_container)
    QMUIFrameLayout mRootContainer;

    @BindView(R.id.camera_view)
    SquareCameraContainer mCameraView;

    @BindView(R.id.take_photo)
    ImageView mTakeView;

    /**
     * Holds the shutter drawable cast to Animatable while a shot is in progress, so
     * handleWhenTaked can stop it; it stays null until the first shot.
     */
    private Animatable mTakeViewDrawable;

    @BindView(R.id.flash)
    ImageView mFlashView;

    @BindView(R.id.flash_container)
    QMUIRelativeLayout mFlashContainer;

    @BindView(R.id.flash_recycler_view)
    RecyclerView mFlashRecyclerView;

    @BindView(R.id.top_op_container)
    QMUIRelativeLayout mTopOpContainer;

    @BindView(R.id.rect_view)
    RectView mRectView;

    @BindView(R.id.pic_trans_language_container)
    QMUIRelativeLayout mPicTransLanguageContainer;

    @BindView(R.id.left_flag)
    ImageView mLeftFlagView;

    @BindView(R.id.right_flag)
    ImageView mRightFlagView;

    @BindView(R.id.left_tag)
    TextView mLeftTagView;

    @BindView(R.id.right_tag)
    TextView mRightTagView;

    private CaptureTransPresenter mPresenter;

    private String mSavePath;

    /**
     * Makes sure the permission screen is launched at most once per instance, so returning from it
     * does not reopen it; the outcome is then handled in onActivityResult instead.
     */
    private boolean hasApplyPermission = false;
    private boolean isFlashViewOpen = false;

    /**
     * Static, so its value is held on the class rather than the instance; it is read from
     * preferences in init and updated on each flash selection, and it indexes
     * Constant.FLASH_ICON_ARRAY.
     */
    public static int mFlashIndex;

    private String[] mLanguageCnArray;

    private static final int REQUEST_CODE_SELECT_ALBUM = 200;

    private RecyclerMultiAdapter mFlashAdapter;

    @Override
    protected void init() {
        super.init();
        // Defaults to 3 when nothing is stored; initView indexes the icon array with this value
        // directly, so it must be a valid position.
        mFlashIndex = PreferenceManager.getInt("key_flash_index", 3);
        // The position of each name is the language index used throughout, and the same index is
        // used in Res.FLAG_ICON_ARRAY, so the two arrays must line up.
        mLanguageCnArray = getResources().getStringArray(R.array.trans_language_type_chinese_items);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_trans_capture;
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new CaptureTransPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }


    @Override
    protected void initView() {
        super.initView();
        // Registration lets the @Subscribe methods below receive capture results; onDestroy undoes
        // it.
        RxBus.get().register(this);
        mTakeView.setEnabled(true);
        // Debouncing drops a quick second tap. handleWhenTaking disables the controls before
        // takePicture, so a false return has to restore them here, because this path does not wait
        // for a failure event.
        ClickUtils.applySingleDebouncing(mTakeView, v -> {
            handleWhenTaking();
            boolean ret = mCameraView.takePicture();
            if (!ret) {
                showTip("拍照失败");
                handleWhenTaked();
            }
        });
        // A tap on the preview while the flash list is open only closes the list.
        mCameraView.setClickCallback((event) -> {
            if (isFlashViewOpen) {
                changeFlashView();
            }
        });
        // Top padding equal to the status bar height keeps the top controls below the status bar.
        mTopOpContainer.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        mFlashView.setImageResource(Constant.FLASH_ICON_ARRAY[mFlashIndex]);
        initFlashRecyclerView(ArrayUtils.asArrayList(Constant.FLASH_ARRAY));
        initPicTransLanguageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera start and the guide are attempted only with every permission granted; an
        // exception from either is swallowed, so the screen stays open without a preview.
        if (CommonUtils.isGranted(PermissionCons.ALL_PERMISSIONS)) {
            try {
                mCameraView.onStart();
                showGuide();
            } catch (Exception e) {
            }
        } else {
            // If permission was already requested once, resuming again does nothing here, and the
            // camera stays stopped.
            if (!hasApplyPermission) {
                ApplyPermissionActivity.navForResult(this, 1001, PermissionCons.ALL_PERMISSIONS);
                hasApplyPermission = true;
            }
        }
    }

    @Override
    protected void onPause() {
        try {
            // The camera is stopped before super.onPause, and a failure to stop is ignored.
            mCameraView.onStop();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used in onResume. Only result code 2001 is acted on; any
        // other result leaves the screen as it is, without a camera.
        if (requestCode == 1001) {
            if (resultCode == 2001) {
                if (CommonUtils.isGranted(PermissionCons.ALL_PERMISSIONS)) {
                    try {
                        mCameraView.onStart();
                    } catch (Exception e) {
                    }
                } else {
                    showQuitDialog();
                }
            }
        }
    }

    @OnClick(R.id.flash)
    void clickFlash() {
        changeFlashView();
    }

    @OnClick(R.id.left_tag)
    void clickLeftTag() {
        // The sheet opens checked at the current source index. Picking the index already used as
        // the target is ignored but still dismisses the sheet, so both sides never hold the same
        // language. For example, with target 0 and source 1, picking 0 changes nothing.
        int toIndex = PreferenceManager.getInt("key_pic_trans_to_lang_index", 0);
        int fromIndex = PreferenceManager.getInt("key_pic_trans_from_lang_index", 1);
        showChooseLangDialog(fromIndex, (dialog, itemView, position, tag) -> {
            if (position != toIndex) {
                mLeftTagView.setText(mLanguageCnArray[position]);
                mLeftFlagView.setImageResource(Res.FLAG_ICON_ARRAY[position]);
                PreferenceManager.putInt("key_pic_trans_from_lang_index", position);
            }
            dialog.dismiss();
        });
    }

    @OnClick(R.id.left_flag)
    void clickLeftFlag() {
        // Behaves exactly like clickLeftTag: same guard against the target index and the same
        // preference key.
        int toIndex = PreferenceManager.getInt("key_pic_trans_to_lang_index", 0);
        int fromIndex = PreferenceManager.getInt("key_pic_trans_from_lang_index", 1);
        showChooseLangDialog(fromIndex, (dialog, itemView, position, tag) -> {
            if (position != toIndex) {
                mLeftTagView.setText(mLanguageCnArray[position]);
                mLeftFlagView.setImageResource(Res.FLAG_ICON_ARRAY[position]);
                PreferenceManager.putInt("key_pic_trans_from_lang_index", position);
            }
            dialog.dismiss();
        });
    }

    @OnClick(R.id.right_tag)
    void clickRightTag() {
        // Mirror of the left side: the sheet is checked at the target index, and a pick equal to
        // the source index is ignored.
        int toIndex = PreferenceManager.getInt("key_pic_trans_to_lang_index", 0);
        int fromIndex = PreferenceManager.getInt("key_pic_trans_from_lang_index", 1);
        showChooseLangDialog(toIndex, (dialog, itemView, position, tag) -> {
            if (position != fromIndex) {
                mRightTagView.setText(mLanguageCnArray[position]);
                mRightFlagView.setImageResource(Res.FLAG_ICON_ARRAY[position]);
                PreferenceManager.putInt("key_pic_trans_to_lang_index", position);
            }
            dialog.dismiss();
        });
    }

    @OnClick(R.id.right_flag)
    void clickRightFlag() {
        // Behaves exactly like clickRightTag.
        int toIndex = PreferenceManager.getInt("key_pic_trans_to_lang_index", 0);
        int fromIndex = PreferenceManager.getInt("key_pic_trans_from_lang_index", 1);
        showChooseLangDialog(toIndex, (dialog, itemView, position, tag) -> {
            if (position != fromIndex) {
                mRightTagView.setText(mLanguageCnArray[position]);
                mRightFlagView.setImageResource(Res.FLAG_ICON_ARRAY[position]);
                PreferenceManager.putInt("key_pic_trans_to_lang_index", position);
            }
            dialog.dismiss();
        });
    }

    @OnClick(R.id.mid_arrow)
    void clickMidArrow() {
        // Swaps both sides. With source 1 and target 0 stored, the left side shows index 0, the
        // right side shows index 1, and the two stored values are exchanged. The defaults match
        // initPicTransLanguageView.
        int toIndex = PreferenceManager.getInt("key_pic_trans_to_lang_index", 0);
        int fromIndex = PreferenceManager.getInt("key_pic_trans_from_lang_index", 1);
        mLeftTagView.setText(mLanguageCnArray[toIndex]);
        mLeftFlagView.setImageResource(Res.FLAG_ICON_ARRAY[toIndex]);
        mRightTagView.setText(mLanguageCnArray[fromIndex]);
        mRightFlagView.setImageResource(Res.FLAG_ICON_ARRAY[fromIndex]);
        PreferenceManager.putInt("key_pic_trans_from_lang_index", toIndex);
        PreferenceManager.putInt("key_pic_trans_to_lang_index", fromIndex);
    }

    @Subscribe(tags = {@Tag("take_picture_success")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureSuccess(String savePath) {
        // Controls are restored first; the loading indicator then stays up until onCrop or
        // onCropFailed dismisses it.
        handleWhenTaked();
        mSavePath = savePath;
        showLoading("处理中...");
        mPresenter.crop(this, mRectView, mSavePath);
    }

    @Subscribe(tags = {@Tag("take_picture_failed")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureFailed(Throwable e) {
        // Restores the controls so another shot can be taken.
        handleWhenTaked();
        showTip("Error:" + e.getMessage());
    }

    @Override
    public void onCrop(String cropPath) {
        dismissLoading();
        PictureTansActivity.nav(this, cropPath);
    }

    @Override
    public void onCropFailed(Throwable error) {
        dismissLoading();
        showTip("图片处理失败，请重试");
    }

    private void changeFlashView() {
        // The flag still holds the old state here. When the list is closed, this sets the fixed
        // colour and shows the list; when it is open, it sets transparent and hides the list. The
        // flag is flipped last.
        mFlashContainer.setBackgroundColor(isFlashViewOpen ? getResources().getColor(R.color.transparent) :
                -12434878);
        mFlashRecyclerView.setVisibility(isFlashViewOpen ? View.GONE : View.VISIBLE);
        isFlashViewOpen = !isFlashViewOpen;
    }

    private void handleWhenTaking() {
        mTakeView.setEnabled(false);
        // Assumes the shutter image is an Animatable drawable. handleWhenTaked resets the image
        // resource, so each shot reads a fresh drawable.
        mTakeViewDrawable = (Animatable) mTakeView.getDrawable();
        mTakeViewDrawable.start();
        // Closes an open flash list, then disables the flash button and the preview so neither can
        // change during capture.
        if (isFlashViewOpen) {
            changeFlashView();
        }
        mFlashView.setEnabled(false);
        mCameraView.setEnabled(false);
    }

    private void handleWhenTaked() {
        mTakeView.setEnabled(true);
        if (mTakeViewDrawable != null && mTakeViewDrawable.isRunning()) {
            mTakeViewDrawable.stop();
        }
        mTakeView.setImageResource(R.drawable.ic_anim_take_photo);
        mFlashView.setEnabled(true);
        mCameraView.setEnabled(true);
    }

    private void initFlashRecyclerView(List<String> data) {
        // Horizontal with reverseLayout true, so the flash entries are laid out starting from the
        // right edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        mFlashRecyclerView.setLayoutManager(layoutManager);
        mFlashAdapter = SmartAdapter.items(data)
                .map(String.class, FlashItemView.class)
                .listener(this)
                .into(mFlashRecyclerView);
    }

    @Override
    public void onViewEvent(int eventCode, Object data, int index, View view) {
        // 37: a flash mode was picked in the flash list
        if (eventCode == 37) {
            // The list position is used as the flash index for the icon, the static field and the
            // camera. The whole list is refreshed after the index changes. The preference is saved
            // only when setFlash does not throw, but the icon and mFlashIndex are updated either
            // way.
            mFlashView.setImageResource(Constant.FLASH_ICON_ARRAY[index]);
            mFlashIndex = index;
            mFlashAdapter.notifyDataSetChanged();
            try {
                mCameraView.setFlash(index);
                PreferenceManager.putInt("key_flash_index", index);
            } catch (Exception e) {
                LogUtils.eTag("G_ERROR", e.getMessage());
            }
        }
    }

    private void showQuitDialog() {
        // The dialog cannot be cancelled and has only the exit action, so the user must leave the
        // screen.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("退出?")
                .setMessage("由于当前页面未获得所需的权限导致功能不可用，如您想继续使用，请先退出该页面重新进入")
                .addAction("退出", (dialog, which) -> {
                    dialog.dismiss();
                    finishMe();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    /**
     * Builds one row per language name, with the flag at the same index and the name as tag, so
     * the position passed to the listener equals the language index.
     */
    private void showChooseLangDialog(int currentIndex, QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);
        for (int i = 0; i < mLanguageCnArray.length; i++) {
            builder.addItem(Res.FLAG_ICON_ARRAY[i], mLanguageCnArray[i], mLanguageCnArray[i]);
        }
        builder.setOnSheetItemClickListener(listener)
                .setCheckedIndex(currentIndex)
                .build()
                .show();
    }

    protected void finishMe() {
        ActivityUtils.finishActivity(this, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void nav(Activity activity) {
        // Opens this screen from the given activity, with a scale-in enter animation and a
        // fade-out exit animation.
        Intent intent = new Intent(activity, CaptureTransActivity.class);
        ActivityUtils.startActivity(intent, R.anim.anim_scale_in, android.R.anim.fade_out);
    }

    private void initPicTransLanguageView() {
        // These defaults (source 1, target 0) are the same as the ones used by the click handlers.
        int fromIndex = PreferenceManager.getInt("key_pic_trans_from_lang_index", 1);
        int toIndex = PreferenceManager.getInt("key_pic_trans_to_lang_index", 0);
        mLeftTagView.setText(mLanguageCnArray[fromIndex]);
        mLeftFlagView.setImageResource(Res.FLAG_ICON_ARRAY[fromIndex]);
        mRightTagView.setText(mLanguageCnArray[toIndex]);
        mRightFlagView.setImageResource(Res.FLAG_ICON_ARRAY[toIndex]);
    }

    private void showGuide() {
            // Highlights the language bar under the label capture_trans_guide_lan, with
            // alwaysShow(false) passed to the guide builder. It is anchored on the root container
            // and called on each permitted onResume.
            NewbieGuide.with(this)
                    .setLabel("capture_trans_guide_lan")
                    .alwaysShow(false)
                    .anchor(findViewById(R.id.root_container))
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(mPicTransLanguageContainer, HighLight.Shape.RECTANGLE, 6)
                            .setLayoutRes(R.layout.layout_guide_capture_trans_lan)
                    ).show();
    }
}
