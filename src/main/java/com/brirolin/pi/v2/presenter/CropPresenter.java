/*
 * Drives a CropImageView. One method loads an image URI into the view. The other crops it, writes
 * the bitmap as a JPEG to a cache path, and recompresses that file into the image cache directory.
 * Both chains run on an IO thread and observe on the main thread. Only crop reports to CropView,
 * handing it the path of the final compressed file on success.
 */
package com.brirolin.pi.v2.presenter;

import android.graphics.Bitmap;
import android.net.Uri;

import com.blankj.utilcode.util.ImageUtils;
import com.isseiaoki.simplecropview.CropImageView;
import com.brirolin.pi.common.old.ImageHelper;
import com.brirolin.pi.v2.ui.view.CropView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class CropPresenter extends BasePresenter<CropView> {
    /**
     * The completion handler is empty, and a load error is dropped by the error consumer.
     */
    public void show(CropImageView mCropImageView, Uri uri) {
        mCompositeDisposable.add(mCropImageView.load(uri)
                .executeAsCompletable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        //load complete
                    }
                }, throwable -> {
                }));
    }

    /**
     * maxSize and quality are passed unchanged to ImageHelper.compressImage. The file it returns,
     * not the intermediate JPEG, is what the view receives.
     */
    public void crop(CropImageView mCropImageView, Uri imageUri, int maxSize, int quality) {
        mCompositeDisposable.add(mCropImageView.crop(imageUri)
                .executeAsSingle()
                .map(new io.reactivex.functions.Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) throws Exception {
                        // The cropped bitmap has to be on disk first, because the compression step
                        // takes a source path rather than a bitmap.
                        File file = new File(CommonUtils.createCacheImagePath());
                        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, true);

                        return file;
                    }
                })
                .map(new io.reactivex.functions.Function<File, File>() {
                    @Override
                    public File apply(File t) throws Exception {
                        // Compression reads from the intermediate file's absolute path and writes
                        // under the image cache directory, so the two steps use separate
                        // locations.
                        String out = CommonUtils.getImageCachePath();
                        String cropPath = t.getAbsolutePath();
                        return ImageHelper.compressImage(cropPath, out, maxSize, quality);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        f -> {
                            // A null result, or a path with no file on disk, is reported as
                            // failure with a null cause. This is kept separate from a thrown
                            // error, which arrives with its throwable.
                            if (f != null && f.exists()) {
                                mView.onCrop(f.getAbsolutePath());
                            } else {
                                mView.onCropFailed(null);
                            }
                        },
                        t -> mView.onCropFailed(t))
        );
    }
}
