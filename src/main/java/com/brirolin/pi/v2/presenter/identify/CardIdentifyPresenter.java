/*
 * Reads a compressed capture from disk, base64-encodes it and posts it with the default token to
 * the bank card endpoint, then hands the wrapped result to the view. Successful responses also
 * record a history entry through the inherited insertHistory helper. A separate path stores a
 * CardPo on a background scheduler and reports the new row id or the error to the view. Both
 * managers are fetched in onViewAttach, so identify and insertCard depend on the view having been
 * attached first.
 */
package com.brirolin.pi.v2.presenter.identify;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.brirolin.pi.common.old.dao.CardManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.CardPo;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.pi.Bank;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.manager.TokenManager;
import com.brirolin.pi.v2.presenter.capture.BaseCapturePresenter;
import com.brirolin.pi.v2.ui.view.identify.CardIdentifyView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CardIdentifyPresenter extends BaseCapturePresenter<CardIdentifyView> {

    private HistoryManager mHistoryManager;
    private CardManager mCardManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        mHistoryManager = HistoryManager.getInstance();
        mCardManager = CardManager.getInstance();
    }

    /**
     * 识别
     */
    @Override
    public void identify(String compressImagePath, boolean isSystemCamera) {
        // 将图片转成base64编码
        byte[] data = FileIOUtils.readFile2BytesByStream(compressImagePath);
        // The request carries the encoded text of the image; the file path itself is not sent.
        String base64 = EncodeUtils.base64Encode2String(data);

        String defCrToken = TokenManager.me().getDefCrToken();
        // Subscribing on the io scheduler keeps the network call off the main thread, observing on
        // the main thread lets the consumers update the view, and the disposable is held in the
        // composite inherited from the base presenter.
        mCompositeDisposable.add(Api.me().requestBank(defCrToken, base64)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataRet<Bank>>() {
                    @Override
                    public void accept(DataRet<Bank> ret) throws Exception {
                        // History is written only for error_code 0, yet every response, including
                        // ones with a nonzero code, still goes to onIdentify, so the view has to
                        // check the code itself.
                        if (ret.getError_code() == 0) {
                            // 7: bank card history type
                            insertHistory(mHistoryManager, compressImagePath, 7);
                        }
                        mView.onIdentify(ret);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.onIdentifyFailed(e);
                    }
                }));
    }

    /**
     * 将识别结果存入数据库
     */
    public void insertCard(final CardPo po) {
        // The insert runs inside Observable.create on the computation scheduler; any exception
        // from the manager is routed to onError, so the failure consumer reports it to the view.
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                try {
                    Long id = mCardManager.insert(po);
                    // The new row id is emitted as a single item, then the stream completes.
                    emitter.onNext(id);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) throws Exception {
                        mView.onInsertCard(id);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.onInsertCardFailed(e);
                    }
                }));
    }
}
