/*
 * Drives the SMS login screen. sendSmsCode asks the server for a login code, countDown runs the
 * resend timer, and phoneLogin signs in with the phone and code. Only one countdown runs at a
 * time. Its disposable is also kept in mCompositeDisposable, so disposing the composite stops the
 * timer too. A successful login goes through LoginPresenter.saveLoginUser, so the stored user and
 * RxBus events match password login.
 */
package com.brirolin.pi.v2.presenter.user;

import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.user.PhoneLoginView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Login by phone number and SMS code, with the countdown before a code may be sent again.
 */
public class PhoneLoginPresenter extends BasePresenter<PhoneLoginView> {

    /**
     * sms/send type of a code asked for to log in.
     */
    public static final int SMS_TYPE_LOGIN = 1;

    /**
     * Holds the running countdown, or null when none runs; the same disposable is also in
     * mCompositeDisposable.
     */
    private Disposable mCountDownDisposable;

    public void countDown(final int seconds) {
        // Stopping first makes a second call restart the timer instead of running two that both
        // tick the view.
        stopCountDown();
        // mView is passed as the CountDownView, so ticks and errors go straight to the view's
        // countdown callbacks.
        mCountDownDisposable = CountDown.start(seconds, mView);
        mCompositeDisposable.add(mCountDownDisposable);
    }

    public void stopCountDown() {
        if (mCountDownDisposable != null) {
            // Removing from the composite also disposes it.
            mCompositeDisposable.remove(mCountDownDisposable);
            // Cleared so that a later stopCountDown does nothing and countDown starts fresh.
            mCountDownDisposable = null;
        }
    }

    public void sendSmsCode(String phone) {
        mCompositeDisposable.add(Api.me().sendSmsCode(phone, SMS_TYPE_LOGIN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   // Success does not start the countdown here; countDown is a
                                   // separate call.
                                   if (dto.getCode() == 0) {
                                       mView.onSend();
                                   } else {
                                       ErrorHelper.handle(dto);
                                       // null tells the view the server refused; a thrown error is
                                       // passed on as it is below.
                                       mView.onSendFailed(null);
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

    public void phoneLogin(String phone, String code) {
        mCompositeDisposable.add(Api.me().phoneLogin(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<UserWithConfs>>() {
                               @Override
                               public void accept(DataDTO<UserWithConfs> dto) throws Exception {
                                   // This uses the same success test as password login: code 0
                                   // with null data is a failure reported with code 0.
                                   if (dto.getCode() == 0 && dto.getData() != null) {
                                       // The user is stored and "login_success" posted before
                                       // onLogin, so the view is told only after the user is
                                       // saved.
                                       LoginPresenter.saveLoginUser(dto.getData());
                                       mView.onLogin(dto.getData());
                                   } else {
                                       mView.onLoginFailed(dto.getCode(), ErrorHelper.handle(dto));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // -1 marks a request that failed before any server code came
                                   // back.
                                   mView.onLoginFailed(-1, ErrorHelper.handle(throwable));
                               }
                           }
                ));
    }
}
