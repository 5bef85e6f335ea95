/*
 * Reads and deletes locally stored character records through CharacterManager and HistoryManager.
 * The storage work runs on an IO thread, and results are reported to MainCharView on the main
 * thread. The managers are fetched when the view attaches, so load and delete rely on onViewAttach
 * having run first.
 */
package com.brirolin.pi.v2.presenter;

import com.blankj.utilcode.util.FileUtils;
import com.brirolin.pi.common.old.dao.CharacterManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.v2.ui.view.MainCharView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainCharPresenter extends BasePresenter<MainCharView> {

    private HistoryManager mHistoryManager;
    private CharacterManager mCharacterManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();

        // Both singletons are cached here. If load or delete ran before this, the null field would
        // throw inside the try block and surface as a failure callback.
        mHistoryManager = HistoryManager.getInstance();
        mCharacterManager = CharacterManager.getInstance();
    }


    public void load(int page) {
        mCompositeDisposable.add(Observable.create((ObservableEmitter<Object> emitter) -> {
            try {
                // The emitter is typed as Object, so the page returned by paginate is cast back to
                // List<CharacterPo> in the success handler.
                emitter.onNext(mCharacterManager.paginate(page));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> mView.onLoad((List<CharacterPo>) o),
                        e -> mView.onLoadFailed(e)
                ));

    }

    /**
     * Deletes in a fixed order: the character row, the image file of its linked history, then the
     * history row. A throw partway stops the later steps, and earlier deletions are not undone.
     */
    public void delete(CharacterPo po) {
        mCompositeDisposable.add(Observable.create((ObservableEmitter<Object> emitter) -> {
            try {
                mCharacterManager.delete(po.getId());
                FileUtils.delete(po.getHistory().getImage());
                mHistoryManager.delete(po.getHistoryId());
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> mView.onDelete(po), e -> mView.onDeleteFailed(e)));
    }
}
