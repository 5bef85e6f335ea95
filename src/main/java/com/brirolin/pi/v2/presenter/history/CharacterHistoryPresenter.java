/*
 * Loads pages of document records and deletes a whole record. Manager and file work runs on an IO
 * thread, and outcomes go to CharacterHistoryView on the main thread. Both managers are obtained
 * in onViewAttach, so load and delete only work once the view is attached. An earlier call fails
 * on the null manager inside the try block and reaches the view's failed callback.
 */
package com.brirolin.pi.v2.presenter.history;

import com.blankj.utilcode.util.FileUtils;
import com.brirolin.pi.common.old.dao.CharacterManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.history.CharacterHistoryView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter for the document history screen. Each document row links to a history entry through its
 * history id; the manager keeps one row per entry, so pages are not grouped.
 */
public class CharacterHistoryPresenter extends BasePresenter<CharacterHistoryView> {

    private CharacterManager mCharacterManager;
    private HistoryManager mHistoryManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        mCharacterManager = CharacterManager.getInstance();
        mHistoryManager = HistoryManager.getInstance();
    }

    /**
     * One page of 10 rows, newest first; the view receives the list on the main thread.
     */
    public void load(int page) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<CharacterPo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CharacterPo>> emitter) throws Exception {
                try {
                    // paginate receives the page number exactly as given; any exception from the
                    // query is caught below and passed to onLoadFailed.
                    emitter.onNext(mCharacterManager.paginate(page));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CharacterPo>>() {
            @Override
            public void accept(List<CharacterPo> list) throws Exception {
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
     * Deleting one document row removes every document row under the same history entry (one id at a time,
     * as the manager has no list delete), then that entry's image and the history row itself. The
     * view is given the original po on success.
     */
    public void delete(CharacterPo po) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    Long historyId = po.getHistoryId();

                    // Fetching every row of the entry makes the delete remove all document rows
                    // linked to po's history id, not just po. With an empty result, nothing is
                    // deleted here, but the image and history row still go.
                    List<CharacterPo> list = mCharacterManager.findByHistoryId(historyId);
                    for (CharacterPo item : list) {
                        // One delete call per id means a throw midway keeps the earlier deletions,
                        // leaves the remaining rows, and sends the error to onDeleteFailed.
                        mCharacterManager.delete(item.getId());
                    }

                    // The image path is read through po's linked history object before the
                    // history row goes.
                    FileUtils.delete(po.getHistory().getImage());
                    // The history row is deleted last, once its rows and image are gone; if this
                    // call throws, those earlier deletions remain.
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
                // The true emitted above is not read; onDelete gets the caller's po so the view
                // can remove that entry from its list.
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
