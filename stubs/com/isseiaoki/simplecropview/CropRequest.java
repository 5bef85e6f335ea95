/*
 * Stand-in for com.isseiaoki.simplecropview.CropRequest of the SimpleCropView library
 * (igreenwood/SimpleCropView), which no Maven registry serves. Only the members the app uses.
 */
package com.isseiaoki.simplecropview;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Crops the source image by the frame of a {@link CropImageView}; made by
 * CropImageView.crop(uri). The frame (and the shown bitmap) are taken when the request is made.
 */
public class CropRequest {
    private final CropImageView mCropImageView;
    private final Uri mSourceUri;
    private final RectF mRelativeFrame;
    private final Bitmap mShownBitmap;

    CropRequest(CropImageView cropImageView, Uri sourceUri) {
        mCropImageView = cropImageView;
        mSourceUri = sourceUri;
        mRelativeFrame = cropImageView.getRelativeFrame();
        mShownBitmap = cropImageView.getBitmap();
    }

    /**
     * Emits the cropped bitmap, worked out on the subscribing thread: with a source uri the frame
     * is cut from that image decoded again at up to MAX_SOURCE_SIDE, so the crop keeps more
     * pixels than the displayed copy; without one, from the displayed bitmap. Fails when no image
     * has been loaded or the source cannot be decoded.
     */
    public Single<Bitmap> executeAsSingle() {
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                if (mRelativeFrame == null) {
                    throw new IllegalStateException("No image loaded");
                }
                Bitmap source = mSourceUri != null
                        ? CropImageView.decode(mCropImageView.getContext(), mSourceUri, CropImageView.MAX_SOURCE_SIDE)
                        : mShownBitmap;
                return CropImageView.cut(source, mRelativeFrame);
            }
        });
    }
}
