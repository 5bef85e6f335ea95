/*
 * Backs a capture screen. savePhoto turns raw camera bytes into an upright JPEG in the cache,
 * recognize and recognizeLocation send an image file to RecognitionManager, and search looks up
 * items by name through Api. savePhoto and search are tracked in mCompositeDisposable and
 * cancelled on detach. The recognition callbacks are not tracked, so they check mView for null
 * before calling back. Each result or failure goes to the matching CaptureRubbishView method.
 */
package com.brirolin.pi.v2.presenter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.base.engine.baidu.bean.BaiduLocation;
import com.brirolin.pi.common.core.sdk.recognition.ImageRecognizeType;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeCallback;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.GeneralVO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.Rubbish;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.ui.view.CaptureRubbishView;
import com.brirolin.pi.v2.utils.BitmapUtil;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class CaptureRubbishPresenter extends BasePresenter<CaptureRubbishView> {

    private static final String TAG = "CaptureRubbishPresenter";


    /**
     * Runs on the computation scheduler because decoding, rotating and re-encoding a full photo is
     * CPU-heavy; the result arrives on the main thread.
     */
    public void savePhoto(final byte[] data) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtils.getBitmap(data, 0);

                    // A non-zero orientation is used as degrees of rotation: for 90, a 4000x3000
                    // decode becomes a 3000x4000 bitmap.
                    int orientation = BitmapUtil.getOrientation(data);
                    if (orientation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(orientation);

                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }

                    String imagePath = CommonUtils.createCacheImagePath("rub");

                    // A failed save becomes an error with the message save bitmap error, which
                    // reaches onSaveFailed as that throwable.
                    if (ImageUtils.save(bitmap, imagePath, Bitmap.CompressFormat.JPEG, true)) {
                        emitter.onNext(imagePath);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new NullPointerException("save bitmap error"));
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    // Recycling in finally frees the bitmap's pixels whether saving succeeded or
                    // threw.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        // A blank path is reported as a failure with a null throwable, unlike the
                        // error consumer below, which passes the real throwable.
                        if (!StringUtils.isTrimEmpty(path)) {
                            mView.onSave(path);
                        } else {
                            mView.onSaveFailed(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onSaveFailed(throwable);
                    }
                }));
    }

    /**
     * Runs a GENERAL recognition on file and passes only the first element of the returned list to
     * the view.
     */
    public void recognize(File file) {
        RecognitionManager.getInstance().recognize(ImageRecognizeType.GENERAL, file, false, false, new RecognizeCallback() {
            @Override
            public void onResponse(Object obj) {
                // The callback delivers an untyped Object; for GENERAL it is cast to a list of
                // GeneralVO.
                List<GeneralVO> objs = (List<GeneralVO>) obj;

                // The callback is not tied to mCompositeDisposable, so it may arrive after
                // detachView; the null check drops it then.
                if (mView == null) {
                    return;
                }
                mView.onRecognize(objs.get(0));
            }

            @Override
            public void onFailure(String s, int i, int i1) {
                if (mView == null) {
                    return;
                }
                mView.onRecognizeFailed(s, i, i1);
            }
        });
    }

    /**
     * Runs a LOCATION recognition and passes the response, cast to BaiduLocation, to the view.
     */
    public void recognizeLocation(File file) {
        RecognitionManager.getInstance().recognize(ImageRecognizeType.LOCATION, file, true, false, new RecognizeCallback() {
            @Override
            public void onResponse(Object o) {
                // Logged before the view check, so the raw response is logged even after detach.
                LogUtils.iTag(TAG, "recognizeLocation : ", o);

                if (mView == null) {
                    return;
                }
                mView.onRecognizeLocation((BaiduLocation) o);
            }

            @Override
            public void onFailure(String s, int i, int i1) {
                if (mView == null) {
                    return;
                }
                mView.onRecognizeLocationFailed(s, i, i1);
            }
        });
    }

    /**
     * Code 0 delivers the list. Any other code goes through ErrorHelper and fails with a null
     * throwable. Transport errors reach onSearchFailed directly, without ErrorHelper.
     */
    public void search(String name) {
        mCompositeDisposable.add(Api.me().searchRubbish(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<List<Rubbish>>>() {
                    @Override
                    public void accept(DataDTO<List<Rubbish>> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            mView.onSearch(dto.getData());
                        } else {
                            ErrorHelper.handle(dto);
                            mView.onSearchFailed(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onSearchFailed(throwable);
                    }
                }));
    }

}
