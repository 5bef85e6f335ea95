/*
 * Drives the plant history detail screen. It loads the plant records stored under a history entry,
 * deletes a whole history entry with its plants and image file, and sends a recognised plant
 * either as a help request or as an identification log update. Both server paths upload the image,
 * create an identify log, and then call a second endpoint with the ids that call returns. On
 * success they reuse delete, so the local history entry is removed. Work runs subscribed on the io
 * scheduler, and view callbacks arrive on the Android main thread.
 */
package com.brirolin.pi.v2.presenter.history.detail;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.dao.PlantManager;
import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.AILR;
import com.brirolin.pi.v2.bean.dto.UploadDTO;
import com.brirolin.pi.v2.exception.UException;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.history.detail.PlantHistoryDetailView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlantHistoryDetailPresenter extends BasePresenter<PlantHistoryDetailView> {

    private HistoryManager mHistoryManager;
    private PlantManager mPlantManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        mHistoryManager = HistoryManager.getInstance();
        // load and delete both read these managers, so they must be called after onViewAttach;
        // before it the fields are null, and the resulting NullPointerException goes to the
        // failure callback.
        mPlantManager = PlantManager.getInstance();
    }

    public void load(final Long historyId) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<PlantPo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PlantPo>> emitter) throws Exception {
                try {
                    // RxJava 2 reports a null onNext value as a NullPointerException error, so a
                    // null list ends in onLoadFailed rather than onLoad.
                    emitter.onNext(mPlantManager.findByHistoryId(historyId));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PlantPo>>() {
                    @Override
                    public void accept(List<PlantPo> data) throws Exception {
                        mView.onLoad(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onLoadFailed(throwable);
                    }
                }));
    }

    /**
     * Removes every plant row that shares po's history id, not just po, then the history image
     * file, then the history row itself; po supplies only the history id and the image path.
     */
    public void delete(final PlantPo po) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    Long historyId = po.getHistoryId();

                    List<PlantPo> data = mPlantManager.findByHistoryId(historyId);

                    List<Long> ids = new ArrayList<>();

                    for (PlantPo item : data) {
                        ids.add(item.getId());
                    }

                    mPlantManager.delete(ids);

                    // If any step throws, the remaining steps are skipped and onDeleteFailed is
                    // called; steps that already ran are not undone here.
                    FileUtils.delete(po.getHistory().getImage());

                    mHistoryManager.delete(historyId);

                    // The success consumer ignores this flag and reports the original po to the
                    // view.
                    emitter.onNext(true);

                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean flag) throws Exception {
                        mView.onDelete(po);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onDeleteFailed(throwable);
                    }
                }));
    }

    /**
     * Returns without any view callback when CommonUtils.isPlant rejects the name, so the view
     * gets no result in that case.
     */
    public void seekForHelp(String imagePath, final PlantPo po, final String text) {
        final String name = po.getName();

        if (!CommonUtils.isPlant(name)) {
            return;
        }

        // Confidence scaled to a whole percentage and truncated by the cast: 0.876 becomes 87.6,
        // then 87.
        final int prob = (int) (po.getProb() * 100);
        final String desc = po.getBaikeDesc();
        final String image = po.getBaikeImage();
        final String url = po.getBaikeUrl();

        // Upload key built from the current user's id and the current time in milliseconds, giving
        // a path of the form identifylog/cover/<userId>/<millis>.jpg.
        String key = "identifylog/cover/"
                + UserManager.me().getId() + "/"
                + System.currentTimeMillis() + ".jpg";

        mCompositeDisposable.add(uploadFile(imagePath, key)
                .flatMap(new Function<UploadDTO, ObservableSource<DataDTO<AILR>>>() {
                    @Override
                    public ObservableSource<DataDTO<AILR>> apply(UploadDTO dto) throws Exception {
                        // isTrimEmpty treats a null or whitespace-only error as success; any other
                        // error text aborts the chain with UException(2), which reaches the error
                        // consumer below.
                        if (StringUtils.isTrimEmpty(dto.getError())) {
                            String identifyImage = dto.getKey();
                            // The key returned by the upload, not the local path, is sent as the
                            // log image, together with the plant's name, percentage and baike
                            // fields.
                            return Api.me().addIdentifyLog(identifyImage, name, prob, desc, image, url);
                        } else {
                            throw new UException(2);
                        }
                    }
                })
                .flatMap(new Function<DataDTO<AILR>, ObservableSource<BaseDTO>>() {
                    @Override
                    public ObservableSource<BaseDTO> apply(DataDTO<AILR> dto) throws Exception {
                        // A nonzero code aborts with UException(0); a zero code supplies the post,
                        // log and result ids and the claim that the help request needs.
                        if (dto.getCode() == 0) {
                            AILR ailr = dto.getData();
                            return Api.me().seekForHelp(
                                    ailr.getPostId(),
                                    ailr.getLogId(),
                                    ailr.getResultId(),
                                    text,
                                    ailr.getClaim());
                        } else {
                            throw new UException(0);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                    @Override
                    public void accept(BaseDTO dto) throws Exception {
                        // Only a zero code from seekForHelp counts as success. delete then runs as
                        // a separate chain, so its own onDelete or onDeleteFailed comes after
                        // onSeekForHelp.
                        if (dto.getCode() == 0) {
                            mView.onSeekForHelp();

                            // 成功后删除当前放入历史记录
                            delete(po);
                        } else {
                            // A nonzero final code reports failure with a null throwable, so the
                            // view must accept null here; handleInvalidToken may then run the
                            // callback, which posts the logout event and tells the view the token
                            // is invalid.
                            mView.onSeekForHelpFailed(null);
                            ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
                                @Override
                                public void onCallback() {
                                    postLogoutEvent();
                                    mView.onTokenInvalid();
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Upload errors, the UException values thrown above and network failures
                        // all end here, and the view receives the actual throwable.
                        ErrorHelper.handle(throwable);
                        mView.onSeekForHelpFailed(throwable);
                    }
                }));
    }

    /**
     * Runs the same upload and identify-log steps as seekForHelp, but the second call updates the
     * identify log instead of posting a help request, and no text is sent.
     */
    public void updateLog(String imagePath, final PlantPo po) {
        String name = po.getName();

        if (!CommonUtils.isPlant(name)) {
            return;
        }

        // These locals are captured by the anonymous functions below, so they must stay
        // effectively final; prob is truncated the same way as in seekForHelp.
        int prob = (int) (po.getProb() * 100);
        String desc = po.getBaikeDesc();
        String image = po.getBaikeImage();
        String url = po.getBaikeUrl();

        String key = "identifylog/cover/"
                + UserManager.me().getId() + "/"
                + System.currentTimeMillis() + ".jpg";

        mCompositeDisposable.add(uploadFile(imagePath, key)
                .flatMap(new Function<UploadDTO, ObservableSource<DataDTO<AILR>>>() {
                    @Override
                    public ObservableSource<DataDTO<AILR>> apply(UploadDTO dto) throws Exception {
                        if (StringUtils.isTrimEmpty(dto.getError())) {
                            String identifyImage = dto.getKey();
                            return Api.me().addIdentifyLog(identifyImage, name, prob, desc, image, url);
                        } else {
                            throw new UException(2);
                        }
                    }
                })
                .flatMap(new Function<DataDTO<AILR>, ObservableSource<BaseDTO>>() {
                    @Override
                    public ObservableSource<BaseDTO> apply(DataDTO<AILR> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            AILR ailr = dto.getData();
                            // The ids and claim come from the log just created, and the plant
                            // fields already sent to addIdentifyLog are sent again.
                            return Api.me().updateIdentifyLog(
                                    ailr.getPostId(),
                                    ailr.getLogId(),
                                    ailr.getResultId(),
                                    name,
                                    prob,
                                    desc,
                                    image,
                                    url,
                                    ailr.getClaim());
                        } else {
                            throw new UException(0);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                    @Override
                    public void accept(BaseDTO dto) throws Exception {
                        // On a zero code the view is told first, and then delete removes the local
                        // history entry; delete's own callbacks follow.
                        if (dto.getCode() == 0) {
                            mView.onUpdateIdentifyLog();

                            // 成功后删除当前放入历史记录
                            delete(po);
                        } else {
                            mView.onUpdateIdentifyLogFailed(null);
                            ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
                                @Override
                                public void onCallback() {
                                    postLogoutEvent();
                                    mView.onTokenInvalid();
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorHelper.handle(throwable);
                        mView.onUpdateIdentifyLogFailed(throwable);
                    }
                }));
    }

    /**
     * Posts the string logout under the tag logout on the shared RxBus, so subscribers for that
     * tag receive it; both server paths call this from the invalid-token callback.
     */
    public void postLogoutEvent() {
        RxBus.get().post("logout", "logout");
    }

}
