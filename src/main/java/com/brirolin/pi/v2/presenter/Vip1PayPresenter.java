/*
 * Drives the payment screen by running three server requests and reporting each outcome to the
 * attached Vip1PayView. loadOrder, wxPayUnifiedorder and checkOrderIsPay follow one pattern. The
 * call runs on the io scheduler, the result is delivered on the Android main thread, and the
 * subscription is kept in mCompositeDisposable. A response with code 0 goes to the view's success
 * callback. Any other code first reports failure with a null throwable and then hands the DTO to
 * ErrorHelper.handleInvalidToken, whose callback posts the logout event and calls onTokenInvalid.
 * Errors raised by the request itself go to ErrorHelper.handle before the view's failure callback.
 */
package com.brirolin.pi.v2.presenter;

import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.WxUnifiedOrderDTO;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.ui.view.Vip1PayView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class Vip1PayPresenter extends BasePresenter<Vip1PayView> {

    /**
     * Fetches order data through requestVip2Order and passes dto.getData() to onLoad only when the
     * code is 0.
     */
    public void loadOrder() {
        mCompositeDisposable.add(Api.me()
                .requestVip2Order()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> {
                    if (dto.getCode() == 0) {
                        mView.onLoad(dto.getData());
                    } else {
                        // Failure is reported before the token check, so the view sees
                        // onLoadFailed even when the session then turns out to be invalid.
                        mView.onLoadFailed(null);
                        ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
                            @Override
                            public void onCallback() {
                                postLogoutEvent();
                                mView.onTokenInvalid();
                            }
                        });
                    }
                }, e -> {
                    ErrorHelper.handle(e);
                    mView.onLoadFailed(e);
                }));
    }

    /**
     * Requests a unified order for the given orderId and wxPayType, and passes the returned
     * WxUnifiedOrderDTO to onUnifiedOrder when the code is 0.
     */
    public void wxPayUnifiedorder(Integer orderId, Integer wxPayType) {
        mCompositeDisposable.add(Api.me()
                .wxPayUnifiedorder(orderId, wxPayType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<WxUnifiedOrderDTO>>() {

                    @Override
                    public void accept(DataDTO<WxUnifiedOrderDTO> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            mView.onUnifiedOrder(dto.getData());
                        } else {
                            mView.onUnifiedOrderFailed(null);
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
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        mView.onUnifiedOrderFailed(e);
                    }
                }));
    }

    /**
     * Asks the server about the payment state of orderId; only code 0 triggers onCheckOrderIsPay,
     * which carries no data.
     */
    public void checkOrderIsPay(Integer orderId) {
        mCompositeDisposable.add(Api.me()
                .checkOrderIsPay(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {

                    @Override
                    public void accept(BaseDTO dto) throws Exception {
                        if (dto.getCode() == 0) {
                            mView.onCheckOrderIsPay();
                        } else {
                            mView.onCheckOrderIsPayFailed(null);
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
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        mView.onCheckOrderIsPayFailed(e);
                    }
                }));
    }

    /**
     * Posts on RxBus under the tag "logout"; subscribers registered for that tag receive the
     * string "logout" as the event.
     */
    public void postLogoutEvent() {
        RxBus.get().post("logout", "logout");
    }

}
