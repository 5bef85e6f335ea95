/*
 * Stand-in for com.isseiaoki.simplecropview.LoadRequest of the SimpleCropView library
 * (igreenwood/SimpleCropView), which no Maven registry serves. Only the members the app uses.
 */
package com.isseiaoki.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Loads an image into a {@link CropImageView}; made by CropImageView.load(uri).
 */
public class LoadRequest {
    private final CropImageView mCropImageView;
    private final Uri mSourceUri;

    LoadRequest(CropImageView cropImageView, Uri sourceUri) {
        mCropImageView = cropImageView;
        mSourceUri = sourceUri;
    }

    /**
     * Decodes the image on the subscribing thread (scaled down to the view's display limit,
     * turned upright by its EXIF orientation), then sets it on the view on the main thread and
     * completes there. A missing or undecodable image ends in onError.
     */
    public Completable executeAsCompletable() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {
                final Bitmap bitmap = CropImageView.decode(mCropImageView.getContext(), mSourceUri,
                        CropImageView.MAX_DISPLAY_SIDE);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mCropImageView.setImageBitmap(bitmap);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
