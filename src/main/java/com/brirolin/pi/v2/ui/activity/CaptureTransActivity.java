/*
 * Camera screen that takes a photo, hands the saved path and the RectView to CaptureTransPresenter
 * for translation, then opens PictureTansActivity with the processed path. clickTake disables the
 * controls and starts the shutter animation. Control then comes back only through the tagged
 * events take_picture_success and take_picture_failed, which restore the controls, or at once if
 * takePicture returns false. The source and target language indexes live in PrefUtil (defaults 1
 * and 0); they are edited through bottom sheets or swapped, and both the labels and the prefs are
 * updated together. The camera starts in onResume when permissions are present and stops in
 * onPause; otherwise ApplyPermissionActivity is launched once with request code 1001.
 */
package com.brirolin.pi.v2.ui.activity;

import a.a.a.a.e.b_2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.k;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.brirolin.pi.R;
import com.brirolin.pi.c.e.CenterIconRes;
import com.brirolin.pi.c.e.Flag_Res;
import com.brirolin.pi.c.e.PermissionConstants2;
import com.brirolin.pi.c.h.PrefUtil;
import com.brirolin.pi.c.i.BasePresenter;
import com.brirolin.pi.c.i.CaptureTransPresenter;
import com.brirolin.pi.c.j.b.PicTransView;
import com.brirolin.pi.c.k.DialogUtils;
import com.brirolin.pi.c.k.ViewUtils;
import com.brirolin.pi.v2.ui.custom.camera.SquareCameraContainer;
import com.brirolin.pi.v2.ui.custom.rectview.RectView;
import com.brirolin.pi.v2.ui.item.FlashItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.List;

public class CaptureTransActivity extends BaseActivity implements PicTransView,
		ViewEventListener {
	@BindView(R.id.camera_view)
	SquareCameraContainer mCameraView;
	@BindView(R.id.take_photo)
	ImageView mTakeView;
	@BindView(R.id.flash)
	ImageView mFlashView;
	@BindView(R.id.flash_container)
	QMUIRelativeLayout mFlashContainer;
	@BindView(R.id.flash_recycler_view)
	RecyclerView mFlashRecyclerView;
	/**
	 * Ensures the permission screen is launched at most once per activity instance; later resumes
	 * without permission rely on onActivityResult instead of relaunching it.
	 */
	private boolean permissionRequested = false;
	/**
	 * True while the flash list is visible; toggleFlashList is the only method that flips it.
	 */
	private boolean flashListExpanded = false;
	private String picturePath;
	private CaptureTransPresenter transPresenter;
	private Animatable takeAnimation;
	/**
	 * Static, so the current flash mode index is readable without a reference to this activity; it
	 * is loaded in initData and replaced in onViewEvent.
	 */
	public static int flashIndex;
	private RecyclerMultiAdapter flashAdapter;
	@BindView(R.id.root_container)
	QMUIFrameLayout mRootContainer;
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
	/**
	 * Indexed in parallel with Flag_Res.FLAG_ICONS, so any stored language index must be valid in
	 * both arrays.
	 */
	private String[] languageNames;

	/**
	 * Reads the flag before flipping it: when collapsed it shows the list on a fixed colour value,
	 * and when expanded it hides the list on a transparent background.
	 */
	private void toggleFlashList() {
		mFlashContainer.setBackgroundColor(flashListExpanded ? getResources().getColor(R.color.transparent) :
				-12434878);
		mFlashRecyclerView.setVisibility(flashListExpanded ? View.GONE :
				View.VISIBLE);
		flashListExpanded = !flashListExpanded;
	}

	/**
	 * Undoes startCaptureState; the image resource is set again so the next capture casts a fresh
	 * drawable, and the animation is stopped only if it is still running.
	 */
	private void resetCaptureState() {
		mTakeView.setEnabled(true);
		if (takeAnimation != null && takeAnimation.isRunning())
			takeAnimation.stop();
		mTakeView.setImageResource(R.drawable.ic_anim_take_photo);
		mFlashView.setEnabled(true);
		mCameraView.setEnabled(true);
	}

	private void startCaptureState() {
		mTakeView.setEnabled(false);
		// The take button's drawable must be Animatable here, otherwise the cast throws.
		takeAnimation = (Animatable) mTakeView.getDrawable();
		takeAnimation.start();
		// Closes an open flash list so it cannot be used while the flash button is disabled.
		if (flashListExpanded)
			toggleFlashList();
		mFlashView.setEnabled(false);
		mCameraView.setEnabled(false);
	}

	private void setupFlashList(List<String> items) {
		// Reverse layout set to true lays the horizontal items out from the right edge, and
		// listener(this) routes item events to onViewEvent.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, true);
		mFlashRecyclerView.setLayoutManager(layoutManager);
		flashAdapter = SmartAdapter.items(items)
				.map(String.class, FlashItemView.class)
				.listener(this)
				.into(mFlashRecyclerView);
	}

	private void initLanguageViews() {
		// With nothing stored, the source is index 1 and the target is index 0; every click
		// handler uses these same defaults.
		int l1 = PrefUtil.getInt("key_pic_trans_from_lang_index",
				1);
		int l2 = PrefUtil.getInt("key_pic_trans_to_lang_index",
				0);
		mLeftTagView.setText(languageNames[l1]);
		mLeftFlagView.setImageResource(Flag_Res.FLAG_ICONS[l1]);
		mRightTagView.setText(languageNames[l2]);
		mRightFlagView.setImageResource(Flag_Res.FLAG_ICONS[l2]);
	}

	// A source language equal to the current target language is ignored
	private void selectFromLangByFlag(int toIndex, QMUIBottomSheet dialog, View itemView, int position, String tag) {
		// The choice is compared with the target index captured when the sheet opened, not with
		// one re-read at click time.
		if (position != toIndex) {
			mLeftTagView.setText(languageNames[position]);
			mLeftFlagView.setImageResource(Flag_Res.FLAG_ICONS[position]);
			PrefUtil.putInt("key_pic_trans_from_lang_index",
					position);
		}
		// Dismissed in every case, so a rejected choice simply closes the sheet with nothing
		// changed.
		dialog.dismiss();
	}

	private void selectFromLangByTag(int toIndex, QMUIBottomSheet dialog, View itemView, int position, String tag) {
		// Same rule as the flag variant: picking the current target only closes the sheet.
		if (position != toIndex) {
			mLeftTagView.setText(languageNames[position]);
			mLeftFlagView.setImageResource(Flag_Res.FLAG_ICONS[position]);
			PrefUtil.putInt("key_pic_trans_from_lang_index",
					position);
		}
		dialog.dismiss();
	}

	// A target language equal to the current source language is ignored
	private void selectToLangByFlag(int fromIndex, QMUIBottomSheet dialog, View itemView, int position, String tag) {
		if (position != fromIndex) {
			mRightTagView.setText(languageNames[position]);
			mRightFlagView.setImageResource(Flag_Res.FLAG_ICONS[position]);
			PrefUtil.putInt("key_pic_trans_to_lang_index",
					position);
		}
		dialog.dismiss();
	}

	private void selectToLangByTag(int fromIndex, QMUIBottomSheet dialog, View itemView, int position, String tag) {
		// Same rule as the flag variant: picking the current source only closes the sheet.
		if (position != fromIndex) {
			mRightTagView.setText(languageNames[position]);
			mRightFlagView.setImageResource(Flag_Res.FLAG_ICONS[position]);
			PrefUtil.putInt("key_pic_trans_to_lang_index",
					position);
		}
		dialog.dismiss();
	}

	private void clickTake(View v) {
		// Controls are disabled before takePicture. A false return restores them at once; a true
		// return waits for the success or failure event.
		startCaptureState();
		if (!mCameraView.takePicture()) {
			showMessage("拍照失败");
			resetCaptureState();
		}
	}

	private void onCameraTouched(MotionEvent event) {
		// Any touch on the preview collapses an open flash list.
		if (flashListExpanded)
			toggleFlashList();
	}

	public static void launch(Activity activity) {
		// An explicit intent for this activity, paired with a scale-in enter animation and a
		// fade-out exit animation.
		Intent starter = new Intent(activity, CaptureTransActivity.class);
		a_2.n(starter, R.anim.anim_scale_in, android.R.anim.fade_out);
	}

	private void showLanguageSheet(int currentIndex, QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
		// One item is added per language, with the icon from the same index and the name used as
		// both text and tag, so the position the listener receives maps straight back into
		// languageNames.
		QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this,
				true);
		for (int i = 0; i < languageNames.length; i++) {
			builder.addItem(Flag_Res.FLAG_ICONS[i],
					languageNames[i], languageNames[i]);
		}
		builder.setOnSheetItemClickListener(listener);
		// Marks the side's current language as checked.
		builder.setCheckedIndex(currentIndex);
		builder.build().show();
	}

	private void showGuide() {
		a.a.a.a.b.a_2 configuration = a.a.a.a.a_2.a(this);
		configuration.e("capture_trans_guide_lan");
		configuration.b(false);
		configuration.c(findViewById(R.id.root_container));
		a.a.a.a.e.a_2 guidePage = a.a.a.a.e.a_2.l();
		guidePage.a(mPicTransLanguageContainer,
				b_2.a_2.RECTANGLE, 6);
		guidePage.m(R.layout.layout_guide_capture_trans_lan);
		configuration.a(guidePage);
		configuration.f();
	}

	/**
	 * The single action dismisses the dialog and leaves the screen, because the camera cannot
	 * start without the permissions.
	 */
	private void showPermissionDialog() {
		DialogUtils.showMessageDialog(this,
				"退出?",
				"由于当前页面未获得所需的权限导致功能不可用，如您想继续使用，请先退出该页面重新进入",
				false,
				false,
				new QMUIDialogAction(this,
						"退出",
						QMUIDialogAction.ACTION_PROP_NEGATIVE,
								new QMUIDialogAction.b_2() {
							@Override
							public void a(com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index) {
								dialog.dismiss();
								finishWithAnim();
							}
						}));
	}

	@Override
	public void onProcessFailed(Throwable throwable) {
		// Closes the loading shown in onTakePictureSuccess; the capture controls were already
		// re-enabled there, so the user can retake.
		dismissLoading();
		showMessage("图片处理失败，请重试");
	}

	@Override
	protected void initData() {
		super.initData();
		// initView reads flashIndex and languageNames, so this must run before it; the flash index
		// defaults to 3.
		flashIndex = PrefUtil.getInt("key_flash_index", 3);
		languageNames = getResources().getStringArray(R.array.trans_language_type_chinese_items);
	}

	@Override
	protected BasePresenter createPresenter() {
		// A typed reference is kept because onTakePictureSuccess calls translatePicture, which the
		// base type does not offer.
		transPresenter = new CaptureTransPresenter();
		transPresenter.attachView(this);
		return transPresenter;
	}

	@Override
	protected void initView() {
		super.initView();
		a.g.a.b_2.a().i(this);
		mTakeView.setEnabled(true);
		// Capture is wired here rather than through @OnClick, so it goes straight to clickTake.
		k.b(mTakeView, view -> clickTake(view));
		mCameraView.setClickCallback(event -> onCameraTouched(event));
		mTopOpContainer.setPadding(0, QMUIStatusBarHelper.f(this), 0, 0);
		// flashIndex must be a valid index into FLASH_ICONS, or this throws.
		mFlashView.setImageResource(CenterIconRes.FLASH_ICONS[flashIndex]);
		// One list item per flash mode, so an item's position is also its index into FLASH_ICONS.
		setupFlashList(d_2.a(CenterIconRes.FLASH_MODES));
		initLanguageViews();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_trans_capture;
	}

	protected void finishWithAnim() {
		a_2.a(this, android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@OnClick(R.id.flash)
	void clickFlash() {
		toggleFlashList();
	}

	@OnClick(R.id.left_flag)
	void clickLeftFlag() {
		int l1 = PrefUtil.getInt("key_pic_trans_from_lang_index",
				1);
		int l2 = PrefUtil.getInt("key_pic_trans_to_lang_index",
				0);
		showLanguageSheet(l1, (dialog, itemView, position, tag) -> selectFromLangByFlag(l2, dialog, itemView, position, tag));
	}

	@OnClick(R.id.left_tag)
	void clickLeftTag() {
		int l1 = PrefUtil.getInt("key_pic_trans_from_lang_index",
				1);
		int l2 = PrefUtil.getInt("key_pic_trans_to_lang_index",
				0);
		showLanguageSheet(l1, (dialog, itemView, position, tag) -> selectFromLangByTag(l2, dialog, itemView, position, tag));
	}

	@OnClick(R.id.right_flag)
	void clickRightFlag() {
		int l1 = PrefUtil.getInt("key_pic_trans_from_lang_index",
				1);
		int l2 = PrefUtil.getInt("key_pic_trans_to_lang_index",
				0);
		// The mirror case: the current target is checked and the source is captured, so the target
		// can never be set equal to it.
		showLanguageSheet(l2, (dialog, itemView, position, tag) -> selectToLangByFlag(l1, dialog, itemView, position, tag));
	}

	@OnClick(R.id.right_tag)
	void clickRightTag() {
		int l1 = PrefUtil.getInt("key_pic_trans_from_lang_index",
				1);
		int l2 = PrefUtil.getInt("key_pic_trans_to_lang_index",
				0);
		showLanguageSheet(l2, (dialog, itemView, position, tag) -> selectToLangByTag(l1, dialog, itemView, position, tag));
	}

	@OnClick(R.id.mid_arrow)
	void clickMidArrow() {
		// Swaps the two sides in both views and prefs; for example, from=1 and to=0 becomes from=0
		// and to=1.
		int l1 = PrefUtil.getInt("key_pic_trans_from_lang_index",
				1);
		int l2 = PrefUtil.getInt("key_pic_trans_to_lang_index",
				0);
		mLeftTagView.setText(languageNames[l2]);
		mLeftFlagView.setImageResource(Flag_Res.FLAG_ICONS[l2]);
		mRightTagView.setText(languageNames[l1]);
		mRightFlagView.setImageResource(Flag_Res.FLAG_ICONS[l1]);
		PrefUtil.putInt("key_pic_trans_from_lang_index",
				l2);
		PrefUtil.putInt("key_pic_trans_to_lang_index",
				l1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only acts on request 1001, the launch from onResume, with result 2001. Permissions are
		// checked again because that result alone does not start the camera.
		if (requestCode == 1001 && resultCode == 2001) {
			if (ViewUtils.hasPermissions(PermissionConstants2.CAMERA_PERMISSIONS)) {
				try {
					// Exceptions from starting the camera are swallowed, leaving the preview idle.
					mCameraView.startCamera();
				} catch (Exception e) {
				}
			} else {
				showPermissionDialog();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		a.g.a.b_2.a().j(this);
	}

	@Override
	protected void onPause() {
		// The camera is released before super.onPause, and a failure to stop does not block
		// pausing.
		try {
			mCameraView.stopCamera();
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 检查权限
		if (ViewUtils.hasPermissions(PermissionConstants2.CAMERA_PERMISSIONS)) {
			try {
				mCameraView.startCamera();
				// The guide is reached only if startCamera did not throw.
				showGuide();
			} catch (Exception e) {
			}
		} else if (!permissionRequested) {
			ApplyPermissionActivity.start(this, 1001, PermissionConstants2.CAMERA_PERMISSIONS);
			// Set after launching, so the next onResume without permission does nothing and
			// onActivityResult decides.
			permissionRequested = true;
		}
	}

	@Subscribe(tags = {
			@Tag("take_picture_failed")
	}, thread = EventThread.MAIN_THREAD)
	public void onTakePictureFailed(Throwable e) {
		resetCaptureState();
		showMessage("Error:" + e.getMessage());
	}

	@Subscribe(tags = {
			@Tag("take_picture_success")
	}, thread = EventThread.MAIN_THREAD)
	public void onTakePictureSuccess(String path) {
		// Controls are restored before processing. The loading dialog stays until onProcessSuccess
		// or onProcessFailed dismisses it.
		resetCaptureState();
		picturePath = path;
		showLoadingWithMessage("处理中...");
		transPresenter.translatePicture(this, mRectView, picturePath);
	}

	@Override
	public void onViewEvent(int event, Object item, int position, View view) {
		// Only event 37 is handled; position indexes both FLASH_MODES and FLASH_ICONS.
		if (event == 37) {
			mFlashView.setImageResource(CenterIconRes.FLASH_ICONS[position]);
			flashIndex = position;
			// Refreshes every row so the list reflects the new static flashIndex.
			flashAdapter.notifyDataSetChanged();
			try {
				mCameraView.setFlash(position);
				// Saved only if setFlash did not throw; on failure the icon and flashIndex still
				// change for this session, but the preference keeps the old mode.
				PrefUtil.putInt("key_flash_index",
						position);
			} catch (Exception exception) {
				LogUtils.k("G_ERROR", exception.getMessage());
			}
		}
	}

	@Override
	public void onProcessSuccess(String path) {
		dismissLoading();
		// The processed path, not the raw photo path, is passed on.
		PictureTansActivity.start(this, path);
	}
}
