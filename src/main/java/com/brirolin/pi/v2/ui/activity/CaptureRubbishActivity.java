/*
 * Camera screen that photographs an object and lists waste-sorting results for it, with
 * RubbishPresenter doing the work. Tapping the camera view calls takePicture, and onPictureTaken
 * hands the bytes to the presenter. Results come back through the RubbishView callbacks, which
 * chain further requests: showPreview starts processImage, onImagePrepared starts recognition and
 * detection, and onKeywordResult starts the search. The capturing flag allows one capture at a
 * time and is cleared by closePreview and by the photo and image-processing error callbacks. The
 * camera starts in onResume when permission is held; otherwise a permission screen opens once, and
 * its result is handled in onActivityResult.
 */
package com.brirolin.pi.v2.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.j0;
import com.google.android.cameraview.CameraView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.d_2;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.brirolin.pi.R;
import com.brirolin.pi.core.constant.PermissionConstants2;
import com.brirolin.pi.core.helper.ImageLoader;
import com.brirolin.pi.core.helper.PrefUtil;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.RubbishPresenter;
import com.brirolin.pi.core.mvp.view.RubbishView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.Rubbish;
import com.brirolin.pi.v2.bean.dto.pi.General;
import com.brirolin.pi.v2.bean.dto.pi.Location;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;
import com.brirolin.pi.v2.ui.item.RubbishItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.util.List;

public class CaptureRubbishActivity extends BaseActivity implements RubbishView {

    @BindView(R.id.camera_container)
    QMUIFrameLayout mCameraContainer;
    @BindView(R.id.camera_view)
    CameraView mCameraView;
    @BindView(R.id.preview_container)
    QMUIRelativeLayout mPreviewContainer;
    @BindView(R.id.preview)
    OverlayImageView mPreview;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created in setupRecycler during initView, so the result callbacks depend on initView having
     * already run.
     */
    private RecyclerMultiAdapter rubbishAdapter;
    @BindView(R.id.identify_name)
    TextView mIdentifyNameView;

    /**
     * Set in createPresenter. Used by the camera callback and by the callbacks that chain the next
     * presenter request.
     */
    private RubbishPresenter rubbishPresenter;
    /**
     * The last path passed to showPreview. onPreviewError loads it into the preview again.
     */
    private String previewPath;
    /**
     * The last prepared image path. onLocationFound reads this file's size so it can pass the
     * original width and height along with the box.
     */
    private String imagePath;
    /**
     * When true, takePhoto ignores taps entirely, without showing any message.
     */
    private boolean photoLocked = false;
    /**
     * Set in takePhoto and cleared by closePreview, onPhotoError and onImageProcessError. While it
     * is true, a tap only shows a message.
     */
    private boolean capturing = false;
    /**
     * Makes sure the permission screen opens at most once per activity instance, because onResume
     * runs again after returning from that screen.
     */
    private boolean permissionRequested = false;

    private RelativeLayout.LayoutParams createPreviewLayoutParams() {
        // Layout params for the camera container: full parent width, with the height supplied by a
        // helper given this activity.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                d_2.l(this)
        );

        return params;
    }

    private void setupCamera() {
        // Only onPictureTaken adds behavior here. The opened and closed callbacks just defer to
        // the base callback.
        mCameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onCameraOpened(CameraView cameraView) {
                super.onCameraOpened(cameraView);
            }

            @Override
            public void onCameraClosed(CameraView cameraView) {
                super.onCameraClosed(cameraView);
            }

            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                super.onPictureTaken(cameraView, data);
                // A failure in handlePicture goes to onPhotoError, which dismisses the loading
                // indicator and clears capturing. Without this catch, further taps would keep
                // reporting that processing is unfinished.
                try {
                    rubbishPresenter.handlePicture(data);
                } catch (Exception e) {
                    onPhotoError(e);
                }
            }
        });
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // Maps each Rubbish item to a RubbishItemView row. The list starts empty and is filled by
        // onRubbishResult.
        rubbishAdapter = SmartAdapter.empty()
                .map(Rubbish.class, RubbishItemView.class)
                .into(mRecyclerView);

    }

    private void showHelpDialog() {
        // Accepting stores the preference flag, so initView never shows this dialog again.
        // Declining closes the whole screen.
        DialogUtils.showDialog(this, "提示",
                "由于目前垃圾分类识别功能还不完善，部分的识别结果可能不准确，或者得不到相应的结果，所以需要您的支持和帮助让识别更加强大。如果您尝试使用之后没能达到您的预期效果，请您能够理解，谢谢!",
                false,false,
                new QMUIDialogAction(this, "了解并继续", 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        PrefUtil.putBoolean("pref_capture_rubbish_show_help", true);
                        dialog.dismiss();
                    }
                }),
                new QMUIDialogAction(this, "不同意", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        finish();
                    }
                }));
    }

    private void showExitDialog() {
        // Offers only an exit action, which closes the activity. The user must re-enter the screen
        // to be asked for permission again.
        DialogUtils.showDialog(this, "退出?",
                "由于当前页面未获得所需的权限导致功能不可用，如您想继续使用，请先退出该页面重新进入",
                false,false,
                new QMUIDialogAction(this, "退出", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        CaptureRubbishActivity.this.finish();
                    }
                }));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
    }

    @Override
    protected BasePresenter createPresenter() {
        rubbishPresenter = new RubbishPresenter();
        rubbishPresenter.attachView(this);
        return rubbishPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        // A fully transparent top bar, so the camera area shows through it.
        mTopbar.setBackgroundAlpha(0);
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.setRadiusAndShadow(mPreviewContainer, 5, 0, 2, 3 / 4f);
        setupCamera();
        setupRecycler();
        // The camera container's size is set before the camera starts in onResume.
        mCameraContainer.setLayoutParams(createPreviewLayoutParams());
        mPreviewContainer.setVisibility(View.GONE);
        // The help dialog appears only if it was not accepted before and camera permission is
        // already granted. On a first entry without permission, it waits until a later entry.
        boolean showHelp = PrefUtil.getBoolean("pref_capture_rubbish_show_help", false);
        boolean hasCameraPermission = PermissionUtils.isGranted(Manifest.permission.CAMERA);
        if (!showHelp && hasCameraPermission) {
            showHelpDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture_rubbish;
    }

    @Override
    public void onPhotoError(Throwable error) {
        // Ends the loading started in takePhoto and re-enables capture.
        dismissLoading();
        showMessage("拍照出现了一些小问题，请您反馈");
        capturing = false;
    }

    /**
     * On a preview error, the last preview path is loaded into the same image view again.
     */
    @Override
    public void onPreviewError(Throwable error) {
        if (!j0.c(previewPath)) {
            ImageLoader.load(this, previewPath, mPreview);
        }
    }

    @Override
    public void onLocationFound(Location location) {
        if (!j0.c(imagePath)) {
            // 按图片原始宽高绘制识别框
            int[] wh = ImageUtils.getSize(imagePath);
            // Converts the location's left, top, width and height into left, top, right and bottom
            // edges. For example, left 10 and width 50 give a right edge of 60.
            mPreview.g(new RectF(
                            location.getLeft(),
                            location.getTop(),
                            location.getLeft() + location.getWidth(),
                            location.getTop() + location.getHeight()),
                    wh[0],
                    wh[1]);
        }
    }

    @OnClick(R.id.close_preview)
    void closePreview() {
        // Closing the preview also clears capturing, so the next tap can take a new photo.
        mPreviewContainer.setVisibility(View.GONE);
        capturing = false;
    }

    @Override
    public void onRecognizeError(Throwable error) {
        dismissLoading();
        showMessage("识别出现错误，请您反馈");
    }

    @Override
    public void onRubbishResult(List<Rubbish> rubbishList) {
        dismissLoading();
        // Replaces the whole list with the new results.
        rubbishAdapter.setItems(rubbishList);
    }

    @Override
    public void onNoResult(Throwable throwable) {
        dismissLoading();
        showMessage("未检索到相关数据");
        // Clears any earlier results, so an empty search leaves no stale rows.
        rubbishAdapter.setItems(null);
    }

    @Override
    public void onImageProcessError(Throwable e) {
        dismissLoading();
        capturing = false;
        showMessage("处理图片失败,请您反馈");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 is the one passed when the permission screen is launched in onResume.
        // Any other result code is ignored here.
        if (requestCode == 1001 && resultCode == 2001) {
            // 从权限页返回后重新检查权限
            if (ViewUtils.hasPermissions(PermissionConstants2.CAMERA_PERMISSIONS)) {
                // 启动相机
                try {
                    // A failure to start the camera is silently ignored.
                    mCameraView.start();
                } catch (Exception e) {}
            } else {
                // 没有授权
                showExitDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        try {
            // The camera stops before super.onPause. A failure is reported to analytics, prefixed
            // with "onPause:", instead of propagating.
            mCameraView.stop();
        } catch (Exception e) {
            MobclickAgent.reportError(this, "onPause:" + e);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // onResume also runs after returning from the permission screen. permissionRequested is
        // true by then, so the screen is not launched again, and onActivityResult decides whether
        // to start the camera or show the exit dialog.
        super.onResume();

        // 判断相机权限
        if (ViewUtils.hasPermissions(PermissionConstants2.CAMERA_PERMISSIONS)) {
            // 有权限，启动相机
            try {
                mCameraView.start();
            } catch (Exception e) {}
        } else {
            // 请求权限
            if (!permissionRequested) {
                ApplyPermissionActivity.start(this, 1001, PermissionConstants2.CAMERA_PERMISSIONS);
                permissionRequested = true;
            }
        }
    }

    @OnClick(R.id.camera_view)
    void takePhoto() {
        if (photoLocked) {
            return;
        }

        // A tap before the camera has opened only shows a message. capturing stays false.
        if (mCameraView.isCameraOpened()) {
            if (!capturing) {
                // capturing is set before takePicture, so a second tap during processing sees true
                // and is refused.
                capturing = true;
                showLoading();
                // 拍照
                mCameraView.takePicture();
            } else {
                showMessage("还未处理完成");
            }
        } else {
            showMessage("相机还未打开，请稍后再试");
        }
    }

    @Override
    public void onImagePrepared(String imagePath) {
        // The path is saved for onLocationFound. Recognition and detection then both start on the
        // same image.
        this.imagePath = imagePath;
        rubbishPresenter.recognizeImage(imagePath);
        rubbishPresenter.detectImage(imagePath);
    }

    @Override
    public void showPreview(String path) {
        this.previewPath = path;
        // Clears the previous keyword until onKeywordResult supplies a new one.
        mIdentifyNameView.setText("");
        mPreviewContainer.setVisibility(View.VISIBLE);
        ImageLoader.load(this, path, mPreview);
        mPreview.d();
        // processImage's result later arrives as onImagePrepared or onImageProcessError.
        rubbishPresenter.processImage(path);
    }

    @Override
    public void onKeywordResult(General general) {
        // The recognized keyword is shown and then searched. The search outcome comes back as
        // onRubbishResult or onNoResult.
        mIdentifyNameView.setText(general.getKeyword());
        rubbishPresenter.searchRubbish(general.getKeyword());
    }

}
