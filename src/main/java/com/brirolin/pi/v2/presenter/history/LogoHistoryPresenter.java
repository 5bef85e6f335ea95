/*
 * Lists logo results one row per history entry and deletes a chosen entry with all its logo rows,
 * its image file and its history record. Both operations run their manager calls on the io
 * scheduler and report to mView on the main thread, and their subscriptions go into
 * mCompositeDisposable. The two managers are cached when the view attaches, and load and delete
 * read those fields, so they depend on onViewAttach having run.
 */
package com.brirolin.pi.v2.presenter.history;

import com.blankj.utilcode.util.FileUtils;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.dao.LogoManager;
import com.brirolin.pi.common.old.po.LogoPo;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.history.LogoHistoryView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LogoHistoryPresenter extends BasePresenter<LogoHistoryView> {

    private LogoManager mLogoManager;
    private HistoryManager mHistoryManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        mLogoManager = LogoManager.getInstance();
        mHistoryManager = HistoryManager.getInstance();
    }

    @Override
    protected void initSubscription() {
        super.initSubscription();
    }

    /**
     * page is passed unchanged to paginateGroupByHistoryId; the returned list goes to mView.onLoad
     * once, and a query exception goes to mView.onLoadFailed.
     */
    public void load(int page) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<LogoPo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LogoPo>> emitter) throws Exception {
                try {
                    emitter.onNext(mLogoManager.paginateGroupByHistoryId(page));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<LogoPo>>() {
            @Override
            public void accept(List<LogoPo> list) throws Exception {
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
     * Deleting one listed logo removes every logo row with the same history id, not just po, then
     * the image file, then the history row. On success the view gets back the same po; an
     * exception at any step stops the remaining steps and goes to mView.onDeleteFailed, while
     * deletions already done are kept.
     */
    public void delete(LogoPo po) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    Long historyId = po.getHistoryId();

                    List<LogoPo> list = mLogoManager.findByHistoryId(historyId);
                    List<Long> ids = new ArrayList<>();
                    for (LogoPo item : list) {
                        ids.add(item.getId());
                    }

                    mLogoManager.delete(ids);


                    // The image path is read from the history object reached through po rather
                    // than from the deleted logo rows.
                    FileUtils.delete(po.getHistory().getImage());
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
