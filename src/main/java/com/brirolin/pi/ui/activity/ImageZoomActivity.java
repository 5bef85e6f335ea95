/*
 * Shows a single image full screen in a zoomable PhotoView, with actions to save it, share it or
 * close the screen. Glide loads the URL taken from the intent, with an animated loading drawable
 * as the placeholder. On success the drawable is converted to a bitmap, displayed, and kept in
 * mBitmap. Download and share both work from that bitmap, so they show a tip instead of acting
 * until the image has loaded.
 */
package com.brirolin.pi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.manager.ShareManager;
import com.brirolin.pi.v2.manager.module.GlideApp;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.ImageZoomPresenter;
import com.brirolin.pi.v2.ui.view.ImageZoomView;

public class ImageZoomActivity extends BaseActivity implements ImageZoomView {
    public static final String EXTRA_KEY_IMAGE_URL = "extra_key_image_url";

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    private String mImageUri;

    private ImageZoomPresenter mPresenter;

    /**
     * Set only in onResourceReady, so it stays null while the image is loading and after a failed
     * load.
     */
    private Bitmap mBitmap;

    @Override
    protected void init() {
        super.init();
        mImageUri = getIntent().getStringExtra(EXTRA_KEY_IMAGE_URL);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new ImageZoomPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        // An alpha of 0 makes the top bar's background fully transparent.
        mTopbar.setBackgroundAlpha(0);
    }

    @Override
    protected void initView() {
        super.initView();

        AnimationDrawable mLoadingAnim;
        // Context.getDrawable(int) only exists from API 21, so older devices go through
        // Resources.getDrawable instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mLoadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.bg_anim_loading);
        } else {
            mLoadingAnim = (AnimationDrawable) getDrawable(R.drawable.bg_anim_loading);
        }
        // An AnimationDrawable does not play by itself, so it is started before being handed to
        // Glide as the placeholder.
        mLoadingAnim.start();
        GlideApp.with(this)
                .load(mImageUri)
                .placeholder(mLoadingAnim)
                .error(R.drawable.bg_glide_error)
                .dontAnimate()
                .into(
                        new CustomViewTarget<PhotoView, Drawable>(mPhotoView) {
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                            }

                            @Override
                            protected void onResourceCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // The displayed image and the one saved or shared are the same
                                // bitmap, because the view is given the converted bitmap rather
                                // than the drawable.
                                mBitmap = ImageUtils.drawable2Bitmap(resource);
                                mPhotoView.setImageBitmap(mBitmap);
                            }
                        });
    }

    @OnClick(R.id.photo_view)
    void clickPhotoView() {
        finish();
    }

    @OnClick(R.id.download)
    void clickDownload() {
        if (mBitmap != null) {
            showLoading("保存中...");
            // The loading dialog stays up until the presenter calls onSavePicture or
            // onSavePictureFailed, and both of them dismiss it.
            mPresenter.savePicture(this, mBitmap);
        } else {
            showTip("发生未知错误，请您反馈");
        }
    }

    @OnClick(R.id.share)
    void clickShare() {
        ShareManager.showShareGridView(this, new ShareManager.ShareSheetListener() {
            @Override
            public void onShare(int type) {
                // Sheet type 0 maps to platform 0, and any other type maps to platform 1; for
                // example, type 3 gives 1.
                int platform = type == 0 ? 0 : 1;
                if (mBitmap != null) {
                    ShareManager.shareImage(ImageZoomActivity.this, mBitmap, platform, true);
                } else {
                    showTip("分享失败");
                }
            }

            @Override
            public void onSheetButtonClick() {
                // The sheet's own button closes the whole viewer, not just the sheet.
                finish();
            }
        });
    }

    public static void nav(Context context, String imageUri) {
        Intent intent = new Intent(context, ImageZoomActivity.class);
        intent.putExtra(EXTRA_KEY_IMAGE_URL, imageUri);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onSavePicture(String path) {
        dismissLoading();
        // The saved path comes from the presenter and is shown in a long tip so there is time to
        // read it.
        showLongTip("图片已保存到:" + path);
    }

    @Override
    public void onSavePictureFailed(Throwable e) {
        dismissLoading();
        showTip("保存失败");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_image_zoom;
    }
}
