/*
 * Lets the user crop one image file and returns the cropped file's path to the calling activity.
 * cropForResult starts the screen with the path and a crop type. init reads both, initCropView
 * turns the type into a crop mode and two size limits, and initView shows the image through the
 * presenter. The top-bar OK button asks the presenter to crop. The presenter answers through
 * onCrop, which sets the result and closes the screen, or through onCropFailed, which shows a tip
 * and keeps the screen open.
 */
package com.brirolin.pi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.isseiaoki.simplecropview.CropImageView;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.CropPresenter;
import com.brirolin.pi.v2.ui.view.CropView;

import java.io.File;

/**
 * 通用裁剪界面
 */
public class CropActivity extends BaseActivity implements CropView {
    /**
     * Any type other than AVATAR or IDENTIFY gets the COMMON settings in initCropView.
     */
    public static final int CROP_TYPE_COMMON = 0;
    public static final int CROP_TYPE_AVATAR = 1;
    public static final int CROP_TYPE_IDENTIFY = 2;

    public static final String EXTRA_KEY_CROP_TYPE = "extra_key_crop_type";
    public static final String EXTRA_KEY_IMAGE_PATH = "extra_key_image_path";

    /**
     * onCrop puts the cropped path under this key in the result Intent.
     */
    public static final String RESULT_KEY_CROP_IMAGE_PATH = "result_key_crop_image_path";

    public static final int REQUEST_CODE = 111;
    /**
     * This is a custom result code, not RESULT_OK, so the caller must check resultCode against it
     * and requestCode against REQUEST_CODE.
     */
    public static final int RESULT_CODE = 222;

    @BindView(R.id.cropImageView)
    CropImageView mCropImageView;

    private int mCropType;
    private String mImagePath;
    private Uri mImageUri;
    /**
     * These are only defaults; initCropView sets both limits again for every crop type.
     */
    private int mIgnoreSize = 100;
    private int mMaxSide = 1000;

    private CropPresenter mPresenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_crop;
    }

    @Override
    protected void init() {
        super.init();

        mCropType = getIntent().getIntExtra(EXTRA_KEY_CROP_TYPE, CROP_TYPE_COMMON);
        mImagePath = getIntent().getStringExtra(EXTRA_KEY_IMAGE_PATH);
        // The image path extra is required here, and the Uri built from it is used by both show
        // and crop.
        mImageUri = Uri.fromFile(new File(mImagePath));
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new CropPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected String getDefTitle() {
        return "裁剪";
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();

        mTopbar.setBackgroundAlpha(0);
        mTopbar.addRightImageButton(R.drawable.ic_ok, R.id.general_identify_right_sound_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading("裁剪中...");
                        // The limits are read when the button is clicked, so they are the values
                        // initCropView set.
                        mPresenter.crop(mCropImageView, mImageUri, mIgnoreSize, mMaxSide);
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();

        initCropView();

        // Depends on mImageUri from init and on the crop mode set in the line above.
        mPresenter.show(mCropImageView, mImageUri);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void initCropView() {
        // For example, AVATAR gives a SQUARE mode with limits 80 and 800, IDENTIFY gives SQUARE
        // with 100 and 1000, and every other type gives FIT_IMAGE with 100 and 1000.
        if (mCropType == CROP_TYPE_AVATAR) {
            mCropImageView.setCropMode(CropImageView.CropMode.SQUARE);
            mIgnoreSize = 80;
            mMaxSide = 800;
        } else if (mCropType == CROP_TYPE_IDENTIFY) {
            mCropImageView.setCropMode(CropImageView.CropMode.SQUARE);
            mIgnoreSize = 100;
            mMaxSide = 1000;
        } else {
            mCropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
            mIgnoreSize = 100;
            mMaxSide = 1000;
        }
    }

    @Override
    public void onCrop(String imagePath) {
        // Hides the "裁剪中..." loading shown by the OK button before the result is returned.
        dismissLoading();

        Intent data = new Intent();
        data.putExtra(RESULT_KEY_CROP_IMAGE_PATH, imagePath);
        setResult(RESULT_CODE, data);
        finish();
    }

    @Override
    public void onCropFailed(Throwable t) {
        dismissLoading();
        showTip("裁剪失败");
    }

    public static void cropForResult(Activity activity, String imagePath, int type) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra(EXTRA_KEY_IMAGE_PATH, imagePath);
        intent.putExtra(EXTRA_KEY_CROP_TYPE, type);
        // The request code sent here is the one the caller must match in onActivityResult.
        ActivityUtils.startActivityForResult(activity, intent, REQUEST_CODE);
    }
}
