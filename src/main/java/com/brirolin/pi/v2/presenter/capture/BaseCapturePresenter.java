/*
 * Shared base for capture presenters that prepares a user image for recognition and records it.
 * processIndentify compresses the image off the main thread, tells the view, and then calls the
 * subclass's identify with the compressed path. insertHistory keeps its own copy of the image and
 * stores a history row pointing to it, reporting the new row id. refreshToken caches a fresh token
 * in TokenManager, and showIdentifyErrorDialog offers a feedback route for a failed recognition
 * code. Background work runs on the computation scheduler, and each view callback is delivered on
 * the main thread.
 */
package com.brirolin.pi.v2.presenter.capture;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.common.old.ImageHelper;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.HistoryPo;
import com.brirolin.pi.ui.activity.FeedbackActivity;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.BDToken;
import com.brirolin.pi.v2.manager.TokenManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.capture.BaseIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;

public abstract class BaseCapturePresenter<T extends BaseIdentifyView> extends BasePresenter<T> {

    /**
     * The result is cached only when code is 0, and a failed request is dropped by the error
     * consumer.
     */
    protected void refreshToken(int type, int maxCount) {
        // Runs on the computation scheduler; type and maxCount go to the server unchanged, and the
        // token is stored through TokenManager.cacheIrToken.
        mCompositeDisposable.add(Api.me()
                .refreshToken(type, maxCount)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<BDToken>>() {

                    @Override
                    public void accept(DataDTO<BDToken> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            TokenManager.me().cacheIrToken(dto.getData());
                        }
                    }
                }, throwable -> {
                }));
    }

    /**
     * Implemented by each subclass; processIndentify calls it on the main thread with the
     * compressed file's path and isFromAlbum set to false.
     */
    public abstract void identify(final String userImagePath, final boolean isFromAlbum);

    /**
     * Compresses userImagePath into a new file under the image cache path, passing expect and max
     * to ImageHelper.compressImage unchanged; any exception from either step becomes
     * onCompressFailed.
     */
    public void processIndentify(final String userImagePath, final int expect, final int max) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<File>() {

            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                try {
                    String outPath = CommonUtils.getImageCachePath();
                    File compressFile = ImageHelper.compressImage(userImagePath, outPath, expect, max);
                    e.onNext(compressFile);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {

                    @Override
                    public void accept(File file) throws Exception {
                        // onCompress runs before identify, so the view already has the compressed
                        // path when identify starts; isFromAlbum is false here whatever the
                        // original source was.
                        mView.onCompress(file.getAbsolutePath());
                        identify(file.getAbsolutePath(), false);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.onCompressFailed(e);
                    }
                }));
    }

    /**
     * Copies the image, keeping its original suffix, so the history entry points at its own file
     * rather than at the caller's path.
     */
    protected void insertHistory(final HistoryManager historyManager, final String userImagePath, final int serverType) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Long>() {

            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                try {
                    String outFile = CommonUtils.createUserImagePath("user", CommonUtils.getSuffix(userImagePath));
                    // A false result from FileUtils.copy is turned into an error, so no history
                    // row is inserted for an image that was not copied.
                    if (FileUtils.copy(userImagePath, outFile)) {
                        HistoryPo historyPo = new HistoryPo();
                        historyPo.setCreatedAt(new Date());
                        historyPo.setServerIndex(serverType);
                        historyPo.setImage(outFile);
                        // The row records the creation time, serverType and the copied path, and
                        // its id is what the view receives in onInsertHistory.
                        long id = historyManager.insert(historyPo);
                        e.onNext(id);
                        e.onComplete();
                    } else {
                        e.onError(new RuntimeException("Copy image error."));
                    }
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long id) throws Exception {
                        mView.onInsertHistory(id);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.onInsertHistoryFailed(e);
                    }
                }));
    }

    /**
     * Builds the dialog with setCancelable(false) and setCanceledOnTouchOutside(false), so it
     * closes only through OK or feedback; the code is formatted into the bie_msg string resource.
     */
    public void showIdentifyErrorDialog(final Activity activity, int code) {
        String title = activity.getResources().getString(R.string.bie_title);
        String ms = String.format(activity.getResources().getString(R.string.bie_msg), code);
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle(title)
                .setMessage(ms)
                .addAction(R.string.ok, (dialog, index) -> dialog.dismiss())
                .addAction(R.string.goto_feedback, (dialog, index) -> {
                    dialog.dismiss();
                    // The feedback message is a fixed text followed by the code in angle brackets,
                    // so code 216 ends it with <216>; it is passed under the extra key
                    // extra_ket_message.
                    String message = "\u8bc6\u522b\u53d1\u751f\u9519\u8bef\uff0c\u9519\u8bef\u7801:<" + code + ">";
                    Intent intent = new Intent(activity, FeedbackActivity.class);
                    intent.putExtra("extra_ket_message", message);
                    ActivityUtils.startActivity(intent);
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

}
