/*
 * Turns a camera frame into a cropped JPEG and routes the chosen recognition type over RxBus.
 * processPhoto decodes the captured bytes, corrects their rotation, crops them to the on-screen
 * mask and saves the crop to the cache. It reports the path or the error to CaptureView on the
 * main thread. postTakePhotoEvent posts a title under a per-type tag, which the matching capture
 * presenter receives, such as AnimalCapturePresenter for "server_animal".
 */
package com.brirolin.pi.v2.presenter.capture;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.blankj.utilcode.util.ImageUtils;
import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.v2.helper.CaptureHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.capture.CaptureView;
import com.brirolin.pi.v2.utils.BitmapUtil;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CapturePresenter extends BasePresenter<CaptureView> {

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
    }

    @Override
    protected void initSubscription() {
        super.initSubscription();
    }

    /**
     * previewW and previewH describe the preview that maskRectF was drawn on;
     * CaptureHelper.getAdjustMaskRect maps the mask onto the decoded bitmap's size, so the crop
     * covers the same area on the full image.
     */
    public void processPhoto(final byte[] data, final RectF maskRectF,
                             final int previewW, final int previewH) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Bitmap bitmap = null;
                Bitmap clipBitmap = null;
                try {
                    bitmap = ImageUtils.getBitmap(data, 0);
                    // Orientation is read from the raw bytes because plain decoding does not apply
                    // it; an angle of 90 produces a rotated copy whose width and height are
                    // swapped.
                    int rotate = BitmapUtil.getOrientation(data);
                    if (rotate != 0) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(rotate);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    // Rotation happens before the mask is mapped, so the rect is computed against
                    // the rotated width and height.
                    Rect rect = CaptureHelper.getAdjustMaskRect(maskRectF, previewW, previewH, bitmap.getWidth(), bitmap.getHeight());
                    clipBitmap = ImageUtils.clip(bitmap, rect.left, rect.top, rect.width(), rect.height(), true);
                    if (clipBitmap != null) {
                        String outPath = CommonUtils.createCacheImagePath("pai");
                        ImageUtils.save(clipBitmap, outPath, Bitmap.CompressFormat.JPEG, true);
                        e.onNext(outPath);
                        e.onComplete();
                    } else {
                        // A null clip is reported as an error instead of emitting a path to a file
                        // that was never written.
                        e.onError(new NullPointerException("clip bitmap error"));
                    }
                } catch (Exception ex) {
                    e.onError(ex);
                } finally {
                    // Both bitmaps are recycled after the saved file already holds the pixels,
                    // whether the step succeeded or failed, to release their memory.
                    if (bitmap != null) bitmap.recycle();
                    if (clipBitmap != null) clipBitmap.recycle();
                }
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String path) throws Exception {
                        mView.onTakePhoto(path);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onTakePhotoFailed(throwable);
                    }
                }));
    }

    /**
     * Indexes 0 to 8 map in order to the general, plant, animal, dish, car, logo, character, card
     * and landmark tags; for example, 4 posts the title under "server_car".
     */
    public void postTakePhotoEvent(int serverIndex, String title) {
        String tag = null;
        switch (serverIndex) {
            case 0:
                tag = "server_general";
                break;
            case 1:
                tag = "server_plant";
                break;
            case 2:
                tag = "server_animal";
                break;
            case 3:
                tag = "server_dish";
                break;
            case 4:
                tag = "server_car";
                break;
            case 5:
                tag = "server_logo";
                break;
            case 6:
                tag = "server_character";
                break;
            case 7:
                tag = "server_card";
                break;
            case 8:
                tag = "server_landmark";
                break;
        }
        RxBus.get().post(tag, title);
    }

}
