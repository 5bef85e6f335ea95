/*
 * Loads and saves one CharacterPo through the CharacterManager singleton, each on the computation
 * scheduler, with results delivered to CharacterEditView on the main thread. The manager is
 * fetched in onViewAttach, so attachView must run before load or update. Both calls are tracked in
 * mCompositeDisposable and dropped on detach.
 */
package com.brirolin.pi.v2.presenter;

import com.brirolin.pi.common.old.dao.CharacterManager;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.v2.ui.view.CharacterEditView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CharacterEditPresenter extends BasePresenter<CharacterEditView> {

    /**
     * Assigned in onViewAttach; null until a view is attached.
     */
    private CharacterManager mCharacterManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();

        mCharacterManager = CharacterManager.getInstance();
    }

    /**
     * Only calls the base hook.
     */
    @Override
    protected void initSubscription() {
        super.initSubscription();
    }


    /**
     * Looks up the record by id and passes it to onLoad; any exception from find goes to
     * onLoadFailed.
     */
    public void load(final Long id) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<CharacterPo>() {
            @Override
            public void subscribe(ObservableEmitter<CharacterPo> emitter) throws Exception {
                try {
                    emitter.onNext(mCharacterManager.find(id));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharacterPo>() {
                    @Override
                    public void accept(CharacterPo po) throws Exception {
                        mView.onLoad(po);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onLoadFailed(throwable);
                    }
                }));

    }

    /**
     * Passes the Long returned by CharacterManager.update to onUpdate; any exception goes to
     * onUpdateFailed.
     */
    public void update(final CharacterPo po) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                try {
                    emitter.onNext(mCharacterManager.update(po));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mView.onUpdate(aLong);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onUpdateFailed(throwable);
                    }
                }));
    }

}
