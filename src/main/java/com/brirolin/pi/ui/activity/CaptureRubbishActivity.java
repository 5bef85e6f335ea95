/*
 * Runs a camera screen that photographs an item, compresses the photo, asks a presenter to
 * recognize it and locate it in the frame, then lists matching Rubbish entries. A tap on the
 * camera view calls takePicture, and the camera callback hands the bytes to
 * CaptureRubbishPresenter.savePhoto. Its onSave reply shows the preview and compresses the photo
 * on a worker thread. Back on the main thread, the compressed file goes to recognize and
 * recognizeLocation; onRecognize triggers search, whose reply fills the list and hides the loading
 * view. The camera starts in onResume only when all permissions are granted, and stops in onPause.
 */
package com.brirolin.pi.ui.activity;

import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.cameraview.CameraView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.base.constant.PermissionCons;
import com.umeng.analytics.MobclickAgent;
import com.brirolin.pi.R;
import com.brirolin.pi.base.engine.baidu.bean.BaiduLocation;
import com.brirolin.pi.base.utils.HandlerUtils;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.GeneralVO;
import com.brirolin.pi.common.old.ImageHelper;
import com.brirolin.pi.ui.item.RubbishItemView;
import com.brirolin.pi.v2.bean.dto.Rubbish;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.CaptureRubbishPresenter;
import com.brirolin.pi.v2.ui.custom.OverlayImageView;
import com.brirolin.pi.v2.ui.view.CaptureRubbishView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CaptureRubbishActivity extends BaseActivity implements CaptureRubbishView {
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
	@BindView(R.id.identify_name)
	TextView mIdentifyNameView;

	private boolean isCameraOpenFailed = false;
	/**
	 * Set when a picture is requested and cleared only by closePreview or onSaveFailed, so
	 * takePhoto refuses new shots while a result is still on screen.
	 */
	private boolean isProcessing = false;
	/**
	 * Makes sure onResume opens the permission screen at most once for this activity instance, so
	 * coming back from it with permissions still denied does not reopen it.
	 */
	private boolean hasApplyPermission = false;
	/**
	 * Set on the main thread once compression finishes; the path is what onRecognizeLocation
	 * measures when placing the overlay.
	 */
	private File mCompressFile;
	private String mCompressPath;
	private CaptureRubbishPresenter mPresenter;

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_capture_rubbish;
	}

	@Override
	protected void init() {
		super.init();
	}

	@Override
	protected BasePresenter initPresenter() {
		// The presenter is kept in mPresenter so the camera callback and the result methods can
		// reach it, and is also returned to the base class.
		mPresenter = new CaptureRubbishPresenter();
		mPresenter.attachView(this);
		return mPresenter;
	}

	@Override
	protected void initTopbar() {
		super.initTopbar();
		// Makes the top bar fully transparent over the camera.
		mTopbar.setBackgroundAlpha(0);
	}

	@Override
	protected void initView() {
		super.initView();
		CommonUtils.setRadiusAndShadow(mPreviewContainer, 5, 0, 2, 0.75f);
		initCameraView();
		initRecyclerView();

		mCameraContainer.setLayoutParams(createCameraContainerLayoutParams());
		// The preview stays hidden until onSave shows a photo.
		mPreviewContainer.setVisibility(View.GONE);

		// The help dialog appears only when it has not been accepted before and camera permission
		// is already granted. Declining it closes the activity, while accepting stores the flag so
		// it does not show again.
		boolean isShownHelpDialog = PreferenceManager.getBoolean("pref_capture_rubbish_show_help", false);
		boolean permissionCamera = PermissionUtils.isGranted(android.Manifest.permission.CAMERA);
		if (!isShownHelpDialog && permissionCamera) {
			showHelpDialog();
		}
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With every permission granted, the camera starts on each resume. Otherwise the
		// permission screen is launched with request code 1001, and its result arrives in
		// onActivityResult.
		if (CommonUtils.isGranted(PermissionCons.ALL_PERMISSIONS)) {
			try {
				mCameraView.start();
			} catch (Exception e) {
			}
		} else {
			if (!hasApplyPermission) {
				ApplyPermissionActivity.navForResult(this, 1001, PermissionCons.ALL_PERMISSIONS);
				hasApplyPermission = true;
			}
		}
	}

	@Override
	protected void onPause() {
		try {
			// Failures to stop are reported to analytics instead of thrown, so onPause still
			// reaches super.
			mCameraView.stop();
		} catch (Exception e) {
			MobclickAgent.reportError(this, "onPause:" + e);
		}
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001: permission request started in onResume, 2001: permission screen finished
		if (requestCode == 1001
				&& resultCode == 2001) {
			// If permissions are still missing after the permission screen, the quit dialog is the
			// way out, since hasApplyPermission stops onResume from asking again.
			if (CommonUtils.isGranted(PermissionCons.ALL_PERMISSIONS)) {
				try {
					mCameraView.start();
				} catch (Exception e) {
				}
			} else {
				showQuitDialog();
			}
		}
	}

	@OnClick(R.id.camera_view)
	void takePhoto() {
		if (isCameraOpenFailed) {
			return;
		}
		// A picture is requested only when the camera is open and no earlier shot is in progress;
		// otherwise a tip is shown and nothing else happens.
		if (mCameraView.isCameraOpened()) {
			if (!isProcessing) {
				isProcessing = true;
				showLoading();
				// The image bytes arrive later in onPictureTaken, and the loading view covers the
				// wait.
				mCameraView.takePicture();
			} else {
				showTip("还未处理完成");
			}
		} else {
			showTip("相机还未打开，请稍后再试");
		}
	}

	@OnClick(R.id.close_preview)
	void closePreview() {
		// Closing the preview is what lets takePhoto accept a new shot.
		mPreviewContainer.setVisibility(View.GONE);
		isProcessing = false;
	}

	private RelativeLayout.LayoutParams createCameraContainerLayoutParams() {
		int width = RelativeLayout.LayoutParams.MATCH_PARENT;
		// The height is the usable screen width, so with a MATCH_PARENT width the container is
		// roughly square; for example, a 1080-pixel-wide screen gives about 1080 by 1080.
		int height = QMUIDisplayHelper.getUsefulScreenWidth(this);
		return new RelativeLayout.LayoutParams(width, height);
	}

	private void initCameraView() {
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
				try {
					// Any exception from savePhoto goes through onSaveFailed, which hides the
					// loading view and clears isProcessing so the user can shoot again.
					mPresenter.savePhoto(data);
				} catch (Exception e) {
					onSaveFailed(e);
				}
			}
		});
	}

	private void showQuitDialog() {
		new QMUIDialog.MessageDialogBuilder(this)
				.setTitle("退出?")
				.setMessage("由于当前页面未获得所需的权限导致功能不可用，如您想继续使用，请先退出该页面重新进入")
				.addAction("退出", (dialog, index) -> {
					dialog.dismiss();
					finish();
				})
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.create().show();
	}

	private RecyclerMultiAdapter mAdapter;

	private void initRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(manager);
		// Maps each Rubbish item to a RubbishItemView row; the adapter starts empty and onSearch
		// fills it.
		mAdapter = SmartAdapter.empty()
				.map(Rubbish.class, RubbishItemView.class)
				.into(mRecyclerView);
	}

	private void showHelpDialog() {
		new QMUIDialog.MessageDialogBuilder(this)
				.setTitle("提示")
				.setMessage("由于目前垃圾分类识别功能还不完善，部分的识别结果可能不准确，或者得不到相应的结果，所以需要您的支持和帮助让识别更加强大。如果您尝试使用之后没能达到您的预期效果，请您能够理解，谢谢!")
				.addAction("了解并继续", (dialog, index) -> {
					PreferenceManager.putBoolean("pref_capture_rubbish_show_help", true);
					dialog.dismiss();
				})
				.addAction("不同意", (dialog, index) -> {
					dialog.dismiss();
					finish();
				})
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.create().show();
	}

	@Override
	public void onSave(String imagePath) {
		// Kept so onRecognizeLocationFailed can reload the preview from this path.
		mImagePath = imagePath;
		// Clears the previous result name and overlay so data from an earlier shot is not shown
		// over the new photo.
		mIdentifyNameView.setText("");
		mPreviewContainer.setVisibility(View.VISIBLE);
		GlideManager.loadFile(this, imagePath, mPreview);
		mPreview.clearOverlay();
		// compress off the main thread, then recognize on the main thread
		HandlerUtils.getInstance().postWork(() -> {
			// compressFile stays null if compression throws. The main-thread step then finds no
			// file, hides the loading view and skips recognition.
			File compressFile = null;
			try {
				compressFile = ImageHelper.compressImage(imagePath, CommonUtils.getImageCachePath(), 30, 100);
			} catch (IOException e) {

			}
			final File file = compressFile;
			HandlerUtils.getInstance().getMainHandler().post(() -> {
				mCompressFile = file;
				mCompressPath = file == null ? null : file.getAbsolutePath();
				// FileUtils.isFile is false for a null file, which covers the failed-compression
				// case.
				if (!FileUtils.isFile(file)) {
					dismissLoading();
					return;
				}
				// Recognition and location are requested together on the same compressed file. The
				// loading view is dismissed by the search reply or by a failure, not by the
				// location reply.
				mPresenter.recognize(mCompressFile);
				mPresenter.recognizeLocation(mCompressFile);
			});
		});
	}

	@Override
	public void onSaveFailed(Throwable e) {
		dismissLoading();
		showTip("拍照出现了一些小问题，请您反馈");
		isProcessing = false;
	}

	@Override
	public void onRecognize(GeneralVO vo) {
		// The recognized name is shown and also used as the search query.
		mIdentifyNameView.setText(vo.getResultName());
		mPresenter.search(vo.getResultName());
	}

	@Override
	public void onRecognizeFailed(String msg, int code, int cache) {
		dismissLoading();
		showTip("识别出现错误，请您反馈");
	}

	@Override
	public void onRecognizeLocation(BaiduLocation location) {
		// The box is built from left, top, width and height, then passed with the compressed
		// image's size from ImageUtils.getSize. For example, left 10, top 20, width 100 and height
		// 50 give the rectangle from 10,20 to 110,70.
		if (!StringUtils.isTrimEmpty(mCompressPath)) {
			int[] imageSize = ImageUtils.getSize(mCompressPath);
			mPreview.setOverlay(
					new RectF(
							location.getLeft(), location.getTop(), location.getLeft() + location.getWidth(), location.getTop() + location.getHeight()),
					imageSize[0], imageSize[1]);
		}
	}

	@Override
	public void onRecognizeLocationFailed(String msg, int code, int cache) {
		if (!StringUtils.isTrimEmpty(mImagePath)) {
			GlideManager.loadFile(this, mImagePath, mPreview);
		}
	}

	@Override
	public void onSearch(List<Rubbish> rubbishes) {
		dismissLoading();
		// Replaces the list contents with the search results, ending the loading view started in
		// takePhoto.
		mAdapter.setItems(rubbishes);
	}

	@Override
	public void onSearchFailed(Throwable e) {
		dismissLoading();
		showTip("未检索到相关数据");
		mAdapter.setItems(null);
	}

	private String mImagePath;
}
