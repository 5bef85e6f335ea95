/*
 * Displays one image, given by URL in the launching intent, in a zoomable PhotoView, and lets the
 * user close, save or share it. The image is requested through ImageLoader with an animated
 * placeholder. A custom target stores u.b's result for the loaded drawable in the bitmap field,
 * and saving and sharing both work only from that field. Saving goes through ImageZoomPresenter,
 * which answers via onSaveSuccess or onSaveError.
 */
package com.brirolin.pi.v2.ui.activity;

import a.d.a.s.j.b_2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.u;
import com.github.chrisbanes.photoview.PhotoView;
import com.brirolin.pi.R;
import com.brirolin.pi.core.share.ShareHelper;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.ImageZoomPresenter;
import com.brirolin.pi.core.mvp.view.ImageZoomView;
import com.brirolin.pi.v2.manager.module.ImageLoader;
import com.brirolin.pi.v2.manager.module.ImageRequest;

public class ImageZoomActivity extends BaseActivity implements ImageZoomView {
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    private ImageZoomPresenter presenter;

    private String imageUrl;
    /**
     * Null until the load target's b callback runs; clickDownload and clickShare both show an
     * error while it is still null.
     */
    private Bitmap bitmap;

    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, ImageZoomActivity.class);
        intent.putExtra("extra_key_image_url", imageUrl);

        a_2.m(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        imageUrl = this.getIntent().getStringExtra("extra_key_image_url");
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new ImageZoomPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onSaveError(Throwable t) {
        dismissLoading();
        showMessage("保存失败");
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();

        // Alpha 0 makes the top bar's background fully transparent over the image.
        mTopbar.setBackgroundAlpha(0);
    }

    @Override
    protected void initView() {
        super.initView();

        AnimationDrawable loadingAnimation;
        // Context.getDrawable(int) exists from API 21; older releases go through
        // Resources.getDrawable instead.
        if (Build.VERSION.SDK_INT >= 21) {
            loadingAnimation = (AnimationDrawable) this.getDrawable(R.drawable.bg_anim_loading);
        } else {
            loadingAnimation = (AnimationDrawable) this.getResources().getDrawable(R.drawable.bg_anim_loading);
        }
        loadingAnimation.start();

        ImageRequest<Drawable> builder = ImageLoader.with(this).o(imageUrl);
        builder.z(loadingAnimation);
        builder.w(R.drawable.bg_glide_error);
        builder.v();
        // The anonymous target takes over from the default one. Its b stores u.b's result and puts
        // that on mPhotoView, and its l and d callbacks do nothing.
        builder.i(new a.d.a.s.i.c_2<PhotoView, Drawable>(mPhotoView) {
            @Override
            protected void l(@Nullable Drawable placeholder) {

            }

            @Override
            public void b(@NonNull Drawable drawable, @Nullable b_2<? super Drawable> transition) {
                // The same Bitmap object is shown and kept, so what is saved or shared is exactly
                // what is displayed.
                ImageZoomActivity.this.bitmap = u.b(drawable);
                mPhotoView.setImageBitmap(ImageZoomActivity.this.bitmap);
            }

            @Override
            public void d(@Nullable Drawable errorDrawable) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_zoom;
    }

    @Override
    public void onSaveSuccess(String fullPath) {
        dismissLoading();
        showToast("图片已保存到:" + fullPath);
    }

    /**
     * Tapping the image itself closes the viewer.
     */
    @OnClick(R.id.photo_view) void clickPhotoView() {
        finish();
    }

    @OnClick(R.id.download) void clickDownload() {
        if (bitmap != null) {
            showLoadingWithMessage("保存中...");
            // The loading indicator stays until the presenter calls onSaveSuccess or onSaveError.
            presenter.saveImage(this, bitmap);
        } else {
            showMessage("发生未知错误，请您反馈");
        }
    }

    @OnClick(R.id.share) void clickShare() {
        ShareHelper.showShareDialog(this, new ShareHelper.ShareCallback() {
            @Override
            public void onCancel() {
                // Cancelling the share dialog also closes the viewer, not just the dialog.
                finish();
            }

            @Override
            public void onShareSelected(int position) {
                // Example: position 0 gives share type 0; positions 1, 2 or any other value give
                // 1.
                int shareType = position == 0 ? 0 : 1;
                if (bitmap != null) {
                    ShareHelper.shareImage(ImageZoomActivity.this,
                            bitmap, shareType, true);
                } else {
                    showMessage("分享失败");
                }
            }
        });
    }
}
