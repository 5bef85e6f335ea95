/*
 * Loads the animal records stored under one history entry and hands them to the attached view. The
 * managers are fetched in onViewAttach, and load reads them inside a background subscription, so
 * load only works after attach. The query runs on the io scheduler, and the result or error
 * reaches the view on the Android main thread. The subscription is added to mCompositeDisposable
 * from BasePresenter.
 */
package com.brirolin.pi.v2.presenter.history.detail;

import com.brirolin.pi.common.old.dao.AnimalManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.AnimalPo;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.history.detail.AnimalHistoryDetailView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AnimalHistoryDetailPresenter extends BasePresenter<AnimalHistoryDetailView> {

    private HistoryManager mHistoryManager;
    private AnimalManager mAnimalManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        // The managers are set here and not at construction, so before attach they are null; a
        // load issued then fails with a NullPointerException, which the catch below turns into
        // onLoadFailed.
        mHistoryManager = HistoryManager.getInstance();
        mAnimalManager = AnimalManager.getInstance();
    }

    public void load(final Long historyId) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<AnimalPo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AnimalPo>> emitter) throws Exception {
                try {
                    // A null list is not delivered: RxJava 2 turns a null onNext value into a
                    // NullPointerException error, so the view gets onLoadFailed instead of onLoad.
                    emitter.onNext(mAnimalManager.findByHistoryId(historyId));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AnimalPo>>() {
                    @Override
                    public void accept(List<AnimalPo> data) throws Exception {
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
