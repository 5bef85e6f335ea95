/*
 * Crops the part of a saved photo that lies under an on-screen rectangle, working on the io
 * scheduler. The view gets the cropped JPEG's cache path through onCrop, or any exception through
 * onCropFailed.
 */
package com.brirolin.pi.v2.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.blankj.utilcode.util.ImageUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.v2.ui.custom.rectview.RectView;
import com.brirolin.pi.v2.ui.view.CaptureTransView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CaptureTransPresenter extends BasePresenter<CaptureTransView> {

    public void crop(final Activity activity, final RectView rectView, final String imagePath) {
        mCompositeDisposable.add(Observable.create(emitter -> {
            try {
                int sw = QMUIDisplayHelper.getScreenWidth(activity);
                int sh = QMUIDisplayHelper.getScreenHeight(activity);

                RectF oval = rectView.getOval();

                Bitmap bitmap = ImageUtils.getBitmap(imagePath);

                // Maps screen coordinates to bitmap pixels with one scale factor, the smaller of
                // the width and height ratios. Example: a 2160x3840 bitmap on a 1080x1920 screen
                // gives rate 2, so an oval from (100,200) to (500,600) clips x=200, y=400, 800
                // wide and 800 tall.
                float rate = Math.min((float) bitmap.getWidth() / sw, (float) bitmap.getHeight() / sh);

                float width = rate * (oval.right - oval.left);
                float height = rate * (oval.bottom - oval.top);
                // Each scaled float is truncated to int here, so fractional pixels are dropped.
                Bitmap clipBitmap = ImageUtils.clip(bitmap,
                        (int) (rate * oval.left),
                        (int) (rate * oval.top),
                        (int) width,
                        (int) height,
                        true);

                String clipPath = CommonUtils.createCacheImagePath("clip");

                ImageUtils.save(clipBitmap, clipPath, Bitmap.CompressFormat.JPEG, true);

                emitter.onNext(clipPath);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> mView.onCrop((String) o),
                        e -> mView.onCropFailed(e))
        );
    }
}
