/*
 * Binds a phone to the current account in three steps: sendSmsCode asks for a bind code, countDown
 * runs the resend timer, and bindPhone sends the phone and code. The countdown works as in the
 * phone-login presenter: one timer at a time, also held in mCompositeDisposable. The phone is
 * written into UserManager only after the server accepts the bind. Refusals of both requests run
 * the inherited token check after the view is told.
 */
package com.brirolin.pi.v2.presenter.user;

import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BaseUserPresenter;
import com.brirolin.pi.v2.ui.view.user.UpdatePhoneView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds a phone number to the signed-in user by SMS code, with the countdown before a code may
 * be sent again.
 */
public class UpdatePhonePresenter extends BaseUserPresenter<UpdatePhoneView> {

    /**
     * sms/send type of a code asked for to bind a phone.
     */
    public static final int SMS_TYPE_BIND = 2;

    /**
     * Holds the running countdown, or null when none runs.
     */
    private Disposable mCountDownDisposable;

    public void countDown(final int seconds) {
        // Restarts instead of stacking: the old timer is removed before a new one starts.
        stopCountDown();
        mCountDownDisposable = CountDown.start(seconds, mView);
        // Also kept in the composite, so disposing the composite ends the timer too.
        mCompositeDisposable.add(mCountDownDisposable);
    }

    public void stopCountDown() {
        if (mCountDownDisposable != null) {
            // Removing from the composite also disposes it.
            mCompositeDisposable.remove(mCountDownDisposable);
            // Cleared so that a later stopCountDown does nothing.
            mCountDownDisposable = null;
        }
    }

    public void sendSmsCode(String phone) {
        mCompositeDisposable.add(Api.me().sendSmsCode(phone, SMS_TYPE_BIND)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   if (dto.getCode() == 0) {
                                       mView.onSend();
                                   } else {
                                       ErrorHelper.handle(dto);
                                       mView.onSendFailed(null);
                                       // Here a refused send also goes to the token check, after
                                       // onSendFailed.
                                       handleInvalidToken(dto);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   mView.onSendFailed(throwable);
                               }
                           }
                ));
    }

    /**
     * phone is final because the success callback stores it.
     */
    public void bindPhone(final String phone, String code) {
        mCompositeDisposable.add(Api.me().bindPhone(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   if (dto.getCode() == 0) {
                                       // The number is stored before onBindPhone, so UserManager
                                       // already holds it when the view is told.
                                       UserManager.me().putPhone(phone);
                                       mView.onBindPhone();
                                   } else {
                                       ErrorHelper.handle(dto);
                                       mView.onBindPhoneFailed(null);
                                       handleInvalidToken(dto);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   mView.onBindPhoneFailed(throwable);
                               }
                           }
                ));
    }

    /**
     * This is the BaseUserPresenter hook; it posts "logout" with the tag as payload.
     */
    @Override
    public void postLogoutEvent() {
        RxBus.get().post("logout", "logout");
    }
}
