/*
 * Loads pages of general object records and deletes a whole record. The database and file work
 * runs on an IO thread, and results reach GeneralHistoryView on the main thread. Because the
 * managers are assigned in onViewAttach, both load and delete require the view to be attached. An
 * earlier call throws on the null manager inside the try block and ends in the failed callback.
 */
package com.brirolin.pi.v2.presenter.history;

import com.blankj.utilcode.util.FileUtils;
import com.brirolin.pi.common.old.dao.GeneralManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.GeneralPo;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.history.GeneralHistoryView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the general object history screen. Each general object row links to a history entry through its
 * history id.
 */
public class GeneralHistoryPresenter extends BasePresenter<GeneralHistoryView> {

    private GeneralManager mGeneralManager;
    private HistoryManager mHistoryManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        mGeneralManager = GeneralManager.getInstance();
        mHistoryManager = HistoryManager.getInstance();
    }

    /**
     * One page of 10 rows, one row per history entry; the view receives the list on the main
     * thread.
     */
    public void load(int page) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<GeneralPo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GeneralPo>> emitter) throws Exception {
                try {
                    // The page number is forwarded unchanged to paginateGroupByHistoryId; any
                    // exception from the query goes to onLoadFailed through the catch.
                    emitter.onNext(mGeneralManager.paginateGroupByHistoryId(page));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<GeneralPo>>() {
            @Override
            public void accept(List<GeneralPo> list) throws Exception {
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
     * Deleting one general object row removes every general object row under the same history entry, then that entry's
     * image and the history row itself. The view is given the original po on success.
     */
    public void delete(GeneralPo po) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    Long historyId = po.getHistoryId();

                    // Every general object row with po's history id is looked up, so the delete
                    // removes the whole entry rather than po alone. The ids are then collected for
                    // one batch delete.
                    List<GeneralPo> list = mGeneralManager.findByHistoryId(historyId);
                    List<Long> ids = new ArrayList<>();
                    for (GeneralPo item : list) {
                        ids.add(item.getId());
                    }

                    mGeneralManager.delete(ids);

                    // The image path is read through po's linked history object before the
                    // history row goes.
                    FileUtils.delete(po.getHistory().getImage());
                    // The history row is deleted after the rows and the image, with no rollback. A
                    // throw here or at the file delete leaves the rows already removed, and the
                    // view gets onDeleteFailed.
                    mHistoryManager.delete(historyId);
                    // The boolean emitted here is ignored downstream; success is reported with po.
                    emitter.onNext(true);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The view gets back the same po it passed in, so it can remove that item from its
                // list.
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
