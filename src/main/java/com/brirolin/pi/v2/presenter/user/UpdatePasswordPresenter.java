/*
 * Sends the new password and reports only success or failure to the view, with nothing read back.
 * A refused request also runs the inherited handleInvalidToken after the view is told; a thrown
 * error does not.
 */
package com.brirolin.pi.v2.presenter.user;

import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BaseUserPresenter;
import com.brirolin.pi.v2.ui.view.user.UpdatePasswordView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Sets a new password for the signed-in user.
 */
public class UpdatePasswordPresenter extends BaseUserPresenter<UpdatePasswordView> {

    public void updatePassword(String password) {
        mCompositeDisposable.add(Api.me().updatePassword(password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   // Only the code is checked for this request.
                                   if (dto.getCode() == 0) {
                                       mView.onUpdate();
                                   } else {
                                       ErrorHelper.handle(dto);
                                       mView.onUpdateFailed(null);
                                       // This runs after onUpdateFailed, so any token logout
                                       // follows the failure report.
                                       handleInvalidToken(dto);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   mView.onUpdateFailed(throwable);
                               }
                           }
                ));
    }

    /**
     * This is the BaseUserPresenter hook; it posts "logout" like the other user presenters.
     */
    @Override
    public void postLogoutEvent() {
        RxBus.get().post("logout", "logout");
    }
}
