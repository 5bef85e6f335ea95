/*
 * Sends a registration request. On success it stores the returned user through
 * LoginPresenter.saveLoginUser before calling onReg, so a new account goes through the same
 * storing and events as any login. Failures reach onRegFailed with ErrorHelper's message and
 * either the server code or -1 for a thrown error.
 */
package com.brirolin.pi.v2.presenter.user;

import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.user.RegView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Registration by username and password; the new user is logged in at once.
 */
public class RegPresenter extends BasePresenter<RegView> {

    public void reg(String username, String password) {
        mCompositeDisposable.add(Api.me().reg(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<UserWithConfs>>() {
                               @Override
                               public void accept(DataDTO<UserWithConfs> dto) throws Exception {
                                   // Code 0 without data counts as a failure and reaches
                                   // onRegFailed with code 0.
                                   if (dto.getCode() == 0 && dto.getData() != null) {
                                       // Storing comes before the view is told, so by onReg the
                                       // user is saved and "login_success" has been posted.
                                       LoginPresenter.saveLoginUser(dto.getData());
                                       mView.onReg(dto.getData());
                                   } else {
                                       mView.onRegFailed(dto.getCode(), ErrorHelper.handle(dto));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   mView.onRegFailed(-1, ErrorHelper.handle(throwable));
                               }
                           }
                ));
    }
}
