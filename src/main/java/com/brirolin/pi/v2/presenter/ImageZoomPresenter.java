/*
 * Writes the bitmap to a file on an IO thread, registers the file with the media store and the
 * media scanner, then reports the saved path or the error to ImageZoomView on the main thread. All
 * the work sits inside one Observable, so an exception from saving, inserting or broadcasting
 * always reaches onSavePictureFailed.
 */
package com.brirolin.pi.v2.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ImageUtils;
import com.brirolin.pi.v2.ui.view.ImageZoomView;
import com.brirolin.pi.v2.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Saves the picture shown full screen: written as a JPEG to the share directory, then handed to
 * the media store so it appears in the gallery. Same flow as SharePresenter.savePicture.
 */
public class ImageZoomPresenter extends BasePresenter<ImageZoomView> {

    /**
     * Each call starts a separate save; the subscription is added to mCompositeDisposable from
     * BasePresenter next to the presenter's other work.
     */
    public void savePicture(Activity context, Bitmap pic) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // The millisecond timestamp keeps file names distinct across repeated saves.
                    String fileName = String.format("utpio_image_%s.jpg", System.currentTimeMillis());
                    // The file name is appended straight to the share path with no separator
                    // added, so that path is expected to end with one.
                    String savePath = CommonUtils.getImageSharePath() + fileName;
                    // The bitmap is not recycled, since the activity keeps showing it.
                    if (!ImageUtils.save(pic, savePath, Bitmap.CompressFormat.JPEG, false)) {
                        // A false return from ImageUtils.save is turned into an IOException here,
                        // so it takes the same onError path as a thrown failure.
                        throw new IOException("save failed: " + savePath);
                    }
                    // The image is inserted from the saved file, with the file name as its title
                    // and an empty description.
                    MediaStore.Images.Media.insertImage(
                            context.getContentResolver(),
                            savePath,
                            fileName,
                            ""
                    );
                    // Asks the media scanner to index the file so it shows up in gallery apps.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savePath))));
                    emitter.onNext(savePath);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String savePath) throws Exception {
                // This runs on the main thread because of observeOn, so the view may update its
                // widgets directly.
                mView.onSavePicture(savePath);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.onSavePictureFailed(throwable);
            }
        }));
    }

}
