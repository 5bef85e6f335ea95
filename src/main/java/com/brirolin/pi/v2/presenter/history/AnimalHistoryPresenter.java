/*
 * Loads pages of animal records and deletes a whole record on request. The database and file work
 * runs on an IO thread, and results go to AnimalHistoryView on the main thread. Both managers are
 * fetched in onViewAttach, so load and delete need an attached view first. Otherwise the null
 * manager throws inside the try block and the view gets its failure callback.
 */
package com.brirolin.pi.v2.presenter.history;

import com.blankj.utilcode.util.FileUtils;
import com.brirolin.pi.common.old.dao.AnimalManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.AnimalPo;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.history.AnimalHistoryView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the animal history screen. Each animal row links to a history entry through its
 * history id.
 */
public class AnimalHistoryPresenter extends BasePresenter<AnimalHistoryView> {

    private AnimalManager mAnimalManager;
    private HistoryManager mHistoryManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        mAnimalManager = AnimalManager.getInstance();
        mHistoryManager = HistoryManager.getInstance();
    }

    /**
     * One page of 10 rows, one row per history entry; the view receives the list on the main
     * thread.
     */
    public void load(int page) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<AnimalPo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AnimalPo>> emitter) throws Exception {
                try {
                    // The page number goes to paginateGroupByHistoryId unchanged; the manager
                    // decides whether pages start at 0 or 1.
                    emitter.onNext(mAnimalManager.paginateGroupByHistoryId(page));
                    emitter.onComplete();
                } catch (Exception e) {
                    // A query exception is caught and sent to onLoadFailed, so it never escapes on
                    // the IO thread.
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<AnimalPo>>() {
            @Override
            public void accept(List<AnimalPo> list) throws Exception {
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
     * Deleting one animal row removes every animal row under the same history entry, then that entry's
     * image and the history row itself. The view is given the original po on success.
     */
    public void delete(AnimalPo po) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    Long historyId = po.getHistoryId();

                    // All rows of the entry are looked up first, so deleting any one row also
                    // clears its siblings; their ids are collected for a single batch delete.
                    List<AnimalPo> list = mAnimalManager.findByHistoryId(historyId);
                    List<Long> ids = new ArrayList<>();
                    for (AnimalPo item : list) {
                        ids.add(item.getId());
                    }

                    mAnimalManager.delete(ids);

                    // The image path is read through po's linked history object before the
                    // history row goes.
                    FileUtils.delete(po.getHistory().getImage());
                    // Nothing is undone on failure. If the image delete or this history delete
                    // throws, the animal rows are already gone and the view gets onDeleteFailed.
                    mHistoryManager.delete(historyId);
                    // The emitted true is never read; the success consumer reports po instead.
                    emitter.onNext(true);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // po is the object the caller passed in, so the view can remove exactly that item
                // from its list.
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
