/*
 * Fetches a single system message and refreshes the locally held confs from the same answer. On
 * success with confs present, UserConfManager is reloaded before the unread count is read and
 * posted, and then the view gets the message. A refusal goes to ErrorHelper, then onLoadFailed
 * with null, then the handleInvalidToken inherited from BaseUserPresenter. A thrown error reaches
 * onLoadFailed with the throwable and skips the token check.
 */
package com.brirolin.pi.v2.presenter.user;

import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.MessageWithConfs;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.manager.UserConfManager;
import com.brirolin.pi.v2.presenter.BaseUserPresenter;
import com.brirolin.pi.v2.ui.view.user.SystemMessageDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one system message. The answer carries the user's confs as they are after reading it, so
 * the unread count is reloaded and posted as RxBus "message_count".
 */
public class SystemMessageDetailPresenter extends BaseUserPresenter<SystemMessageDetailView> {

    public void load(int id) {
        mCompositeDisposable.add(Api.me().getMessage(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<MessageWithConfs>>() {
                               @Override
                               public void accept(DataDTO<MessageWithConfs> dto) throws Exception {
                                   if (dto.getCode() == 0 && dto.getData() != null) {
                                       // Without confs, the stored count is left as it was and no
                                       // "message_count" is posted.
                                       if (dto.getData().getUserConfs() != null) {
                                           UserConfManager.me().load(dto.getData().getUserConfs());
                                           // The count is read after load, so subscribers get the
                                           // value this answer just set.
                                           RxBus.get().post("message_count", UserConfManager.me().getMsgCount());
                                       }
                                       // The view is told last, after the confs and count are
                                       // already updated.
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
     * This overrides the BaseUserPresenter hook and posts the same "logout" tag, with matching
     * payload, that the other presenters use.
     */
    @Override
    public void postLogoutEvent() {
        RxBus.get().post("logout", "logout");
    }
}
