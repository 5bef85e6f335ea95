/*
 * Loads the dish records stored under one history entry and passes them to the attached view.
 * onViewAttach fetches the managers, and load reads them inside a background subscription, so load
 * works only after attach. The query runs on the io scheduler, and the list or the failure is
 * delivered to the view on the Android main thread. The subscription is registered in
 * mCompositeDisposable from BasePresenter.
 */
package com.brirolin.pi.v2.presenter.history.detail;

import com.brirolin.pi.common.old.dao.DishManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.DishPo;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.history.detail.DishHistoryDetailView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DishHistoryDetailPresenter extends BasePresenter<DishHistoryDetailView> {

    private HistoryManager mHistoryManager;
    private DishManager mDishManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        // Before this runs, mDishManager is null; a load issued then throws a NullPointerException
        // inside the try, and the view receives onLoadFailed.
        mHistoryManager = HistoryManager.getInstance();
        mDishManager = DishManager.getInstance();
    }

    public void load(final Long historyId) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<DishPo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DishPo>> emitter) throws Exception {
                try {
                    // RxJava 2 reports a null onNext value as a NullPointerException error, so a
                    // null result from findByHistoryId ends in onLoadFailed, not onLoad.
                    emitter.onNext(mDishManager.findByHistoryId(historyId));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DishPo>>() {
                    @Override
                    public void accept(List<DishPo> data) throws Exception {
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
