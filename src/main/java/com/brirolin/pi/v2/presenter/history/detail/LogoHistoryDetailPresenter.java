/*
 * Loads the logo records stored under one history entry and passes them to the attached view. The
 * managers come from onViewAttach, and load reads them inside a background subscription, so load
 * works only after attach. The query runs on the io scheduler, and the list or the failure reaches
 * the view on the Android main thread. The subscription is added to mCompositeDisposable from
 * BasePresenter.
 */
package com.brirolin.pi.v2.presenter.history.detail;

import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.dao.LogoManager;
import com.brirolin.pi.common.old.po.LogoPo;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.history.detail.LogoHistoryDetailView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LogoHistoryDetailPresenter extends BasePresenter<LogoHistoryDetailView> {

    private HistoryManager mHistoryManager;
    private LogoManager mLogoManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        // Until attach, mLogoManager is null; a load then throws a NullPointerException inside the
        // try, and the view receives onLoadFailed.
        mHistoryManager = HistoryManager.getInstance();
        mLogoManager = LogoManager.getInstance();
    }

    public void load(final Long historyId) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<LogoPo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LogoPo>> emitter) throws Exception {
                try {
                    // A null list is reported as an error: RxJava 2 converts a null onNext value
                    // into a NullPointerException, so the view gets onLoadFailed.
                    emitter.onNext(mLogoManager.findByHistoryId(historyId));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LogoPo>>() {
                    @Override
                    public void accept(List<LogoPo> data) throws Exception {
                        mView.onLoad(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onLoadFailed(throwable);
                    }
                }));
    }

}
