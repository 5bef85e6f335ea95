/*
 * Lists plant results one row per history entry and deletes a chosen entry together with its plant
 * rows, image file and history record. Manager calls run on the io scheduler and results reach
 * mView on the main thread, with each subscription added to mCompositeDisposable. mHistoryManager
 * and mPlantManager are set in onViewAttach and read by both operations, so those must run after
 * attachment.
 */
package com.brirolin.pi.v2.presenter.history;

import com.blankj.utilcode.util.FileUtils;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.dao.PlantManager;
import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.history.PlantHistoryView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlantHistoryPresenter extends BasePresenter<PlantHistoryView> {

    private HistoryManager mHistoryManager;
    private PlantManager mPlantManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();

        mHistoryManager = HistoryManager.getInstance();
        mPlantManager = PlantManager.getInstance();
    }

    @Override
    protected void initSubscription() {
        super.initSubscription();
    }

    /**
     * page is forwarded unchanged to paginateGroupByHistoryId; the list is emitted once and the
     * stream completes, so mView.onLoad runs at most once per call, or mView.onLoadFailed on an
     * exception.
     */
    public void load(int page) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<PlantPo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PlantPo>> emitter) throws Exception {
                try {
                    List<PlantPo> list = mPlantManager.paginateGroupByHistoryId(page);
                    emitter.onNext(list);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PlantPo>>() {
            @Override
            public void accept(List<PlantPo> list) throws Exception {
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
     * Removes all plant rows sharing po's history id in one batched delete, then the image file,
     * then the history row, in that order, so an exception partway leaves the history row and, for
     * an earlier failure, the image in place. The view receives the original po on success or the
     * exception on failure.
     */
    public void delete(PlantPo po) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    Long historyId = po.getHistoryId();

                    List<PlantPo> list = mPlantManager.findByHistoryId(historyId);
                    List<Long> ids = new ArrayList<>();
                    for (PlantPo item : list) {
                        ids.add(item.getId());
                    }

                    mPlantManager.delete(ids);

                    FileUtils.delete(po.getHistory().getImage());
                    // The history id was read from po before any deletion, so this call does not
                    // depend on the plant rows just removed.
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
