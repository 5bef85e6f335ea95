/*
 * Backs the screen for submitting an identification request, and can also load an existing
 * identify log by id. Both calls run on an IO thread and report to the view on the main thread. A
 * successful submit also broadcasts a "reload_post" event on RxBus. A failed submit can lead to a
 * "logout" broadcast through ErrorHelper's invalid-token callback. Other screens subscribed to
 * those tags react to them.
 */
package com.brirolin.pi.v2.presenter.plant.identify;

import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.IdentifyLog;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.plant.identify.DoIdentifyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DoIdentifyPresenter extends BasePresenter<DoIdentifyView> {

    /**
     * Loads one identify log. A non-zero code reports onLoadLogFailed(null), and a thrown error
     * reports it with the throwable.
     */
    public void loadLog(int logId) {
        mCompositeDisposable.add(Api.me().getIdentifyLogById(logId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<IdentifyLog>>() {
                    @Override
                    public void accept(DataDTO<IdentifyLog> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            mView.onLoadLog(dto.getData());
                        } else {
                            ErrorHelper.handle(dto);
                            mView.onLoadLogFailed(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        mView.onLoadLogFailed(e);
                    }
                }));
    }

    /**
     * Sends the identification fields to the API unchanged; nullable Integer arguments are passed
     * through as they are.
     */
    public void submitIdentify(Integer plantId, String title, String content, String photo, String photoKey, Integer anonymous) {
        mCompositeDisposable.add(Api.me().identify(plantId, title, content, photo, photoKey, anonymous)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                    @Override
                    public void accept(BaseDTO dto) throws Exception {
                        if (dto.getCode() == 0) {
                            // The view is told first, then the reload event goes out so that
                            // subscribed lists can refresh.
                            mView.onSubmit();
                            postReloadPostEvent();
                        } else {
                            // The view hears of the failure before the token check. This path
                            // calls handleInvalidToken instead of ErrorHelper.handle.
                            mView.onSubmitFailed(null);
                            ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
                                @Override
                                public void onCallback() {
                                    // Runs only when ErrorHelper invokes the callback. It
                                    // broadcasts logout, then tells this view the token is
                                    // invalid.
                                    postLogoutEvent();
                                    mView.onTokenInvalid();
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        mView.onSubmitFailed(e);
                    }
                }));
    }

    public void postLogoutEvent() {
        // Posts on tag "logout" with the same string as the event, so only subscribers registered
        // for that tag receive it.
        RxBus.get().post("logout", "logout");
    }

    public void postReloadPostEvent() {
        // Same pattern as the logout event, using the "reload_post" tag.
        RxBus.get().post("reload_post", "reload_post");
    }

}
