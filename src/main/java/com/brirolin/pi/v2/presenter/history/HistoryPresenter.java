/*
 * Backs the history screen: it pages through saved history entries, deletes entries together with
 * the result records, image file and history row tied to each, and fetches the first landmark,
 * currency or red-wine record stored for an entry. Every operation builds an RxJava Observable
 * that does its database and file work on the io scheduler, then delivers the outcome on the
 * Android main thread to a matching success or failure callback on mView. Each subscription is
 * added to mCompositeDisposable. The managers are reached through getInstance calls, and the
 * history manager is cached in a field when the view attaches.
 */
package com.brirolin.pi.v2.presenter.history;

import com.blankj.utilcode.util.FileUtils;
import com.brirolin.pi.common.old.dao.AnimalManager;
import com.brirolin.pi.common.old.dao.CarManager;
import com.brirolin.pi.common.old.dao.CardManager;
import com.brirolin.pi.common.old.dao.CharacterManager;
import com.brirolin.pi.common.old.dao.CurrencyManager;
import com.brirolin.pi.common.old.dao.DishManager;
import com.brirolin.pi.common.old.dao.GeneralManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.dao.LandmarkManager;
import com.brirolin.pi.common.old.dao.LogoManager;
import com.brirolin.pi.common.old.dao.PlantManager;
import com.brirolin.pi.common.old.dao.RedwineManager;
import com.brirolin.pi.common.old.po.AnimalPo;
import com.brirolin.pi.common.old.po.CarPo;
import com.brirolin.pi.common.old.po.CardPo;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.common.old.po.CurrencyPo;
import com.brirolin.pi.common.old.po.DishPo;
import com.brirolin.pi.common.old.po.GeneralPo;
import com.brirolin.pi.common.old.po.HistoryPo;
import com.brirolin.pi.common.old.po.LandmarkPo;
import com.brirolin.pi.common.old.po.LogoPo;
import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.common.old.po.RedwinePo;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.history.HistoryView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HistoryPresenter extends BasePresenter<HistoryView> {

    /**
     * Set in onViewAttach; load and delete read it inside their try blocks, so if either runs
     * before attachment the resulting NullPointerException is caught and reported through the
     * failure callback rather than thrown.
     */
    private HistoryManager mHistoryManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        mHistoryManager = HistoryManager.getInstance();
    }

    @Override
    protected void initSubscription() {
        // Adds nothing beyond the base class's subscription setup.
        super.initSubscription();
    }

    /**
     * Loads one page of history entries; page is passed unchanged to HistoryManager.paginate, so
     * its numbering and page size are whatever that method defines. The query runs on the io
     * scheduler and the list is handed to mView.onLoad on the main thread; any exception from the
     * query goes to mView.onLoadFailed instead.
     */
    public void load(int page) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<HistoryPo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HistoryPo>> emitter) throws Exception {
                try {
                    // A single list is emitted and the stream then completes, so onLoad is called
                    // at most once per call to load.
                    emitter.onNext(mHistoryManager.paginate(page));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<HistoryPo>>() {
            @Override
            public void accept(List<HistoryPo> list) throws Exception {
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
     * Wraps one entry in a one-element list so single and batch deletes share the same path; on
     * success the view receives that list, not the entry itself.
     */
    public void delete(HistoryPo po) {
        List<HistoryPo> list = new ArrayList<>();
        list.add(po);
        delete(list);
    }

    /**
     * Deletes every entry in list in order on the io scheduler and reports once: mView.onDelete
     * with the same list after all succeed, or mView.onDeleteFailed with the first exception.
     * Nothing is undone on failure, so entries processed before the failing one stay deleted while
     * later ones are untouched. An empty list does nothing and still reports success with the
     * empty list.
     */
    public void delete(List<HistoryPo> list) {
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            try {
                for (HistoryPo item : list) {

                    // remove the recognition results stored for this entry's recognition type
                    switch (item.getServerIndex()) {
                        // Each case looks up result rows whose history id equals this entry's id
                        // and deletes them only when the lookup returns a non-empty list; a null
                        // or empty result skips the delete call. A serverIndex outside 0 to 10
                        // matches no case, so only the image and the history row are removed.
                        case 0:
                            List<GeneralPo> generalPos = GeneralManager.getInstance().findByHistoryId(item.getId());
                            if (generalPos != null && generalPos.size() > 0) {
                                List<Long> ids = new ArrayList<>();
                                for (GeneralPo p : generalPos) {
                                    ids.add(p.getId());
                                }
                                GeneralManager.getInstance().delete(ids);
                            }
                            break;
                        case 1:
                            List<PlantPo> plantPos = PlantManager.getInstance().findByHistoryId(item.getId());
                            if (plantPos != null && plantPos.size() > 0) {
                                List<Long> ids = new ArrayList<>();
                                for (PlantPo p : plantPos) {
                                    ids.add(p.getId());
                                }
                                PlantManager.getInstance().delete(ids);
                            }
                            break;
                        case 2:
                            List<AnimalPo> animalPos = AnimalManager.getInstance().findByHistoryId(item.getId());
                            if (animalPos != null && animalPos.size() > 0) {
                                List<Long> ids = new ArrayList<>();
                                for (AnimalPo p : animalPos) {
                                    ids.add(p.getId());
                                }
                                AnimalManager.getInstance().delete(ids);
                            }
                            break;
                        case 3:
                            List<DishPo> dishPos = DishManager.getInstance().findByHistoryId(item.getId());
                            if (dishPos != null && dishPos.size() > 0) {
                                List<Long> ids = new ArrayList<>();
                                for (DishPo p : dishPos) {
                                    ids.add(p.getId());
                                }
                                DishManager.getInstance().delete(ids);
                            }
                            break;
                        case 4:
                            List<CarPo> carPos = CarManager.getInstance().findByHistoryId(item.getId());
                            if (carPos != null && carPos.size() > 0) {
                                // Car results are deleted one id per call rather than in one
                                // batched call.
                                for (CarPo p : carPos) {
                                    CarManager.getInstance().delete(p.getId());
                                }
                            }
                            break;
                        case 5:
                            List<LogoPo> logoPos = LogoManager.getInstance().findByHistoryId(item.getId());
                            if (logoPos != null && logoPos.size() > 0) {
                                List<Long> ids = new ArrayList<>();
                                for (LogoPo p : logoPos) {
                                    ids.add(p.getId());
                                }
                                LogoManager.getInstance().delete(ids);
                            }
                            break;
                        case 6:
                            List<CharacterPo> characterPos = CharacterManager.getInstance().findByHistoryId(item.getId());
                            if (characterPos != null && characterPos.size() > 0) {
                                // Like cars, character results are deleted one id per call.
                                for (CharacterPo p : characterPos) {
                                    CharacterManager.getInstance().delete(p.getId());
                                }
                            }
                            break;
                        case 7:
                            List<CardPo> cardPos = CardManager.getInstance().findByHistoryId(item.getId());
                            if (cardPos != null && cardPos.size() > 0) {
                                // Card results also go one id per call.
                                for (CardPo p : cardPos) {
                                    CardManager.getInstance().delete(p.getId());
                                }
                            }
                            break;
                        case 8:
                            List<LandmarkPo> landmarkPos = LandmarkManager.getInstance().findByHistoryId(item.getId());
                            if (landmarkPos != null && landmarkPos.size() > 0) {
                                List<Long> ids = new ArrayList<>();
                                for (LandmarkPo p : landmarkPos) {
                                    ids.add(p.getId());
                                }
                                LandmarkManager.getInstance().delete(ids);
                            }
                            break;
                        case 9:
                            List<CurrencyPo> currencyPos = CurrencyManager.getInstance().findByHistoryId(item.getId());
                            if (currencyPos != null && currencyPos.size() > 0) {
                                List<Long> ids = new ArrayList<>();
                                for (CurrencyPo p : currencyPos) {
                                    ids.add(p.getId());
                                }
                                CurrencyManager.getInstance().delete(ids);
                            }
                            break;
                        case 10:
                            List<RedwinePo> redwinePos = RedwineManager.getInstance().findByHistoryId(item.getId());
                            if (redwinePos != null && redwinePos.size() > 0) {
                                List<Long> ids = new ArrayList<>();
                                for (RedwinePo p : redwinePos) {
                                    ids.add(p.getId());
                                }
                                RedwineManager.getInstance().delete(ids);
                            }
                            break;
                    }

                    // The image file is removed after the result rows and before the history row;
                    // its path comes from the entry object passed in.
                    FileUtils.delete(item.getImage());
                    // The history row goes last, so an exception in any earlier step jumps to the
                    // catch and leaves this entry's history row in place.
                    mHistoryManager.delete(item.getId());
                }
                // Emitted only after the whole loop finishes; the success consumer ignores this
                // value and reports the original list.
                e.onNext(true);
                e.onComplete();
            } catch (Exception ex) {
                e.onError(ex);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            mView.onDelete(list);
        }, e -> {
            mView.onDeleteFailed(e);
        }));
    }

    /**
     * Fetches the landmark result saved for a history entry and passes it to mView.onFindLandmark.
     * When the lookup returns null or an empty list the stream fails with a NullPointerException,
     * so a missing record reaches mView.onFindLandmarkFailed the same way as a query error.
     */
    public void findLandmark(HistoryPo po) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<LandmarkPo>() {
            @Override
            public void subscribe(ObservableEmitter<LandmarkPo> emitter) throws Exception {
                try {
                    List<LandmarkPo> list = LandmarkManager.getInstance().findByHistoryId(po.getId());
                    if (list != null && list.size() > 0) {
                        // Only the first record is used even if several share the history id.
                        emitter.onNext(list.get(0));
                        emitter.onComplete();
                    } else {
                        emitter.onError(new NullPointerException());
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LandmarkPo>() {
            @Override
            public void accept(LandmarkPo landmarkPo) throws Exception {
                mView.onFindLandmark(landmarkPo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.onFindLandmarkFailed(throwable);
            }
        }));
    }

    /**
     * Same lookup pattern as findLandmark, for currency results; the Observable is untyped here,
     * so the success consumer casts the emitted object back to CurrencyPo.
     */
    public void findCurrency(HistoryPo po) {
        mCompositeDisposable.add(Observable.create(emitter -> {
            try {
                List<CurrencyPo> list = CurrencyManager.getInstance().findByHistoryId(po.getId());
                if (list != null && list.size() > 0) {
                    emitter.onNext(list.get(0));
                    emitter.onComplete();
                } else {
                    emitter.onError(new NullPointerException());
                }
            } catch (Exception ex) {
                emitter.onError(ex);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            mView.onFindCurrency((CurrencyPo) o);
        }, e -> {
            mView.onFindCurrencyFailed(e);
        }));
    }

    /**
     * Same as findCurrency, but against red-wine results and the matching view callbacks.
     */
    public void findRedwine(HistoryPo po) {
        mCompositeDisposable.add(Observable.create(emitter -> {
            try {
                List<RedwinePo> list = RedwineManager.getInstance().findByHistoryId(po.getId());
                if (list != null && list.size() > 0) {
                    emitter.onNext(list.get(0));
                    emitter.onComplete();
                } else {
                    emitter.onError(new NullPointerException());
                }
            } catch (Exception ex) {
                emitter.onError(ex);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            mView.onFindRedwine((RedwinePo) o);
        }, e -> {
            mView.onFindRedwineFailed(e);
        }));
    }
}
