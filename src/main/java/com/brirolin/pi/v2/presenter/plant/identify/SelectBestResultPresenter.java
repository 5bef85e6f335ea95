/*
 * Loads the candidate results of one identify log and confirms the one the user picks. Both
 * requests run on the io scheduler and report on the main thread, and their disposables go into
 * mCompositeDisposable from BasePresenter. A server code of 0 means success. Any other code goes
 * to ErrorHelper, then the view's failure callback with null, then handleInvalidToken. Only a
 * thrown error is passed to the view as an object, and it skips the token check. A confirmed
 * choice also posts RxBus "reload_post" after telling the view.
 */
package com.brirolin.pi.v2.presenter.plant.identify;

import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.IRWUI;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.plant.identify.SelectBestResultView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter for choosing the best answer of the user's own identify log: it loads the log's
 * results and confirms one of them.
 */
public class SelectBestResultPresenter extends BasePresenter<SelectBestResultView> {

    public void load(int logId) {
        mCompositeDisposable.add(Api.me().selectResultList(logId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<List<IRWUI>>>() {
                    @Override
                    public void accept(DataDTO<List<IRWUI>> dto) throws Exception {
                        // Code 0 alone counts as success here, and the list is handed on as the
                        // server sent it.
                        if (dto.getCode() == 0) {
                            mView.onLoad(dto.getData());
                        } else {
                            // ErrorHelper sees the DTO before the view is told, and the token
                            // check runs last, so any onTokenInvalid arrives after onLoadFailed.
                            ErrorHelper.handle(dto);
                            mView.onLoadFailed(null);
                            handleInvalidToken(dto);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Network or parsing failures land here; there is no DTO, so no token
                        // check is made.
                        ErrorHelper.handle(e);
                        mView.onLoadFailed(e);
                    }
                }));
    }

    public void selectBest(int resultId) {
        mCompositeDisposable.add(Api.me().selectBestResult(resultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                    @Override
                    public void accept(BaseDTO dto) throws Exception {
                        // Only the code is checked, since the answer carries nothing the view
                        // needs.
                        if (dto.getCode() == 0) {
                            mView.onSelectBest();
                            // The post page below this screen reloads, so it shows the log as
                            // identified and hides its select-best button.
                            postReloadPostEvent();
                        } else {
                            ErrorHelper.handle(dto);
                            mView.onSelectBestFailed(null);
                            handleInvalidToken(dto);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        mView.onSelectBestFailed(e);
                    }
                }));
    }

    /**
     * Both error branches call this; it hands the DTO and a callback to
     * ErrorHelper.handleInvalidToken, which decides from the DTO whether to run the callback.
     */
    private void handleInvalidToken(BaseDTO dto) {
        ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
            @Override
            public void onCallback() {
                // The logout event is posted first, then the view is told the token is invalid.
                postLogoutEvent();
                mView.onTokenInvalid();
            }
        });
    }

    public void postLogoutEvent() {
        // The tag and the payload are the same string, so receivers match on the tag alone.
        RxBus.get().post("logout", "logout");
    }

    public void postReloadPostEvent() {
        // Any subscriber to the "reload_post" tag receives this; the payload again just repeats
        // the tag.
        RxBus.get().post("reload_post", "reload_post");
    }

}
