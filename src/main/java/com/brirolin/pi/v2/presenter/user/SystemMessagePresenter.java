/*
 * Fetches one page of the user's system messages per call and hands it to the view; page is sent
 * to the server unchanged. Success needs code 0 and a non-null page. Otherwise ErrorHelper handles
 * the DTO, the view gets onLoadFailed(null), and the inherited handleInvalidToken checks the
 * token. A thrown error reaches onLoadFailed with the throwable and skips the token check.
 */
package com.brirolin.pi.v2.presenter.user;

import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.Message;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BaseUserPresenter;
import com.brirolin.pi.v2.ui.view.user.SystemMessageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages of the signed-in user's system messages.
 */
public class SystemMessagePresenter extends BaseUserPresenter<SystemMessageView> {

    public void load(int page) {
        mCompositeDisposable.add(Api.me().getSystemMessages(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<Page<Message>>>() {
                               @Override
                               public void accept(DataDTO<Page<Message>> dto) throws Exception {
                                   // Unlike the detail screen, reading the list does not reload
                                   // confs or post a message count.
                                   if (dto.getCode() == 0 && dto.getData() != null) {
                                       mView.onLoad(dto.getData());
                                   } else {
                                       ErrorHelper.handle(dto);
                                       mView.onLoadFailed(null);
                                       handleInvalidToken(dto);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   mView.onLoadFailed(throwable);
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
