/*
 * Generic base for the presenters: it holds the attached view and a CompositeDisposable that
 * collects subscriptions, so detachView can cancel them all at once. attachView must run before
 * any subclass method that adds to mCompositeDisposable, because the field is created there. It
 * also offers three shared helpers. audio fetches speech audio and caches it to a file, uploadFile
 * chains an upload-token request into an upload, and compress shrinks an image with Luban. The two
 * Observable helpers are returned unsubscribed, so the caller decides whether to track them in
 * mCompositeDisposable.
 */
package com.brirolin.pi.v2.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.UploadDTO;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.exception.UException;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.manager.TokenManager;
import com.brirolin.pi.v2.ui.view.BaseView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public abstract class BasePresenter<T extends BaseView> {

    /**
     * Set by attachView and cleared to null by detachView; callbacks that can outlive the view
     * must check it before use.
     */
    protected T mView;

    protected CompositeDisposable mCompositeDisposable;

    /**
     * Hook run right after mView is set but before mCompositeDisposable is created, so overrides
     * must not add subscriptions here.
     */
    protected void onViewAttach() {

    }

    public void attachView(T view) {
        this.mView = view;

        onViewAttach();

        //init composite subscription to manage lifecycle
        this.mCompositeDisposable = new CompositeDisposable();

        // Runs after the new CompositeDisposable exists, so overrides may subscribe here. A fresh
        // container is made on each attach because a disposed CompositeDisposable immediately
        // disposes anything added to it later.
        initSubscription();
    }

    /**
     * Disposing cancels every subscription added through mCompositeDisposable, so no results reach
     * a view that is gone; the null check covers a detach without a prior attach.
     */
    public void detachView() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }

        this.mView = null;
    }

    protected void initSubscription() {

    }

    /**
     * Requests audio for text with the default token and a voice value taken from
     * AUDIO_PER_VALUE_ARRAY at the stored preference index (0 when unset). The path of the cached
     * file is emitted on the main thread.
     */
    public Observable<String> audio(String text) {
        return Api.me()
                .audio(text, TokenManager.me().getDefArToken(), "utpio", Constant.AUDIO_PER_VALUE_ARRAY[PreferenceManager.getInt("pref_default_audio_per_index", 0)])
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody rsp) throws Exception {
                        // Only responses whose MIME top-level type is audio are saved, and the
                        // subtype becomes the extension: audio/mp3 yields audio_<millis>.mp3 in
                        // the audio cache directory.
                        if ("audio".equals(rsp.contentType().type())) {
                            String filename = "audio_" + System.currentTimeMillis() + "." + rsp.contentType().subtype();
                            String path = CommonUtils.getAudioCachePath() + filename;

                            if (FileIOUtils.writeFileFromIS(path, rsp.byteStream())) {
                                return path;
                            }
                        }

                        // Reached when the response is not audio or the stream could not be
                        // written to the file.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches an upload token first and uploads only after that. No schedulers are applied here,
     * so the caller picks the threads.
     */
    public Observable<UploadDTO> uploadFile(final String imagePath, final String imageKey) {
        return Api.me().getUploadToken()
                .flatMap(new Function<DataDTO<String>, ObservableSource<UploadDTO>>() {
                    @Override
                    public ObservableSource<UploadDTO> apply(DataDTO<String> str) throws Exception {
                        // A token counts only with code 0 and non-blank data; otherwise the chain
                        // fails with UException(1) and upload is never called.
                        if (str.getCode() == 0 && !StringUtils.isTrimEmpty(str.getData())) {
                            return Api.me().upload(str.getData(), imagePath, imageKey);
                        } else {
                            throw new UException(1);
                        }
                    }
                });

    }

    /**
     * Compresses the image at path into the image cache directory asynchronously and reports
     * through listener; ignoreBy(100) leaves files under 100 KB uncompressed.
     */
    public void compress(Context context, final String path, OnCompressListener listener) {
        Luban.with(context)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(CommonUtils.getImageCachePath())

                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Skips empty paths and GIFs, with the extension matched
                        // case-insensitively, so neither is compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })

                //加前缀
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // The extension comes from the outer path argument, not from filePath: for
                        // photo.JPG the output is G_compress_<millis>.JPG.
                        return String.format("G_%s_%s.%s", "compress", System.currentTimeMillis(), path.substring(path.lastIndexOf(".") + 1));
                    }
                })

                .setCompressListener(listener)
                .launch();
    }
}
