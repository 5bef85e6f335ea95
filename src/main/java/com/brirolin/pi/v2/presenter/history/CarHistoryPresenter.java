/*
 * Loads pages of car records and deletes a whole record. Manager and file calls run on an IO
 * thread, and results go to CarHistoryView on the main thread. onViewAttach sets both managers, so
 * load and delete depend on the view being attached first. Before that, the null manager throws
 * inside the try block and the failure callback fires.
 */
package com.brirolin.pi.v2.presenter.history;

import com.blankj.utilcode.util.FileUtils;
import com.brirolin.pi.common.old.dao.CarManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.CarPo;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.history.CarHistoryView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter for the car history screen. Each car row links to a history entry through its
 * history id; the manager keeps one row per entry, so pages are not grouped.
 */
public class CarHistoryPresenter extends BasePresenter<CarHistoryView> {

    private CarManager mCarManager;
    private HistoryManager mHistoryManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        mCarManager = CarManager.getInstance();
        mHistoryManager = HistoryManager.getInstance();
    }

    /**
     * One page of 10 rows, newest first; the view receives the list on the main thread.
     */
    public void load(int page) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<CarPo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CarPo>> emitter) throws Exception {
                try {
                    // The page number is handed to paginate unchanged, and any query exception
                    // reaches onLoadFailed through the catch below.
                    emitter.onNext(mCarManager.paginate(page));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CarPo>>() {
            @Override
            public void accept(List<CarPo> list) throws Exception {
                mView.onLoad(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.onLoadFailed(throwable);
            }
        }));
    }

    /**
     * Deleting one car row removes every car row under the same history entry (one id at a time,
     * as the manager has no list delete), then that entry's image and the history row itself. The
     * view is given the original po on success.
     */
    public void delete(CarPo po) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    Long historyId = po.getHistoryId();

                    // Looking up the entry's rows first means the delete covers every car row of
                    // that entry, not only po. An empty list skips the loop but still removes the
                    // image and the history row.
                    List<CarPo> list = mCarManager.findByHistoryId(historyId);
                    for (CarPo item : list) {
                        // Each id is a separate delete call. A throw partway leaves the earlier
                        // rows deleted and the rest in place, and then onDeleteFailed runs.
                        mCarManager.delete(item.getId());
                    }

                    // The image path is read through po's linked history object before the
                    // history row goes.
                    FileUtils.delete(po.getHistory().getImage());
                    // The history row is removed last, after its rows and image; a throw here
                    // leaves the car rows and the image already gone.
                    mHistoryManager.delete(historyId);
                    emitter.onNext(true);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The boolean is ignored; the view is given back the same po it asked to delete.
                mView.onDelete(po);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.onDeleteFailed(throwable);
            }
        }));
    }

}
