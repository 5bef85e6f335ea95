/*
 * Loads pages of ILWithResult entries from the friend identify-log endpoint on an IO thread and
 * delivers them to the view on the main thread. Code 0 delivers the page. Any other code reports
 * failure with a null cause first, then lets ErrorHelper.handleInvalidToken run a callback that
 * broadcasts logout over RxBus and tells the view its token is invalid. Thrown errors go to
 * ErrorHelper.handle and to onLoadFailed with the cause.
 */
package com.brirolin.pi.v2.presenter;

import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.ui.view.FriendIdentifyLogListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 好友圈识别历史
 */

public class FriendIdentifyLogListPresenter extends BasePresenter<FriendIdentifyLogListView> {
    /**
     * page and pageSize are passed through unchanged. This presenter keeps no paging state, so the
     * caller tracks which page comes next.
     */
    public void load(int page, int pageSize) {
        mCompositeDisposable.add(Api.me().getFriendIdentifyLogList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<Page<ILWithResult>>>() {
                               @Override
                               public void accept(DataDTO<Page<ILWithResult>> dataDTO) throws Exception {
                                   if (dataDTO.getCode() == 0) {
                                       mView.onLoad(dataDTO.getData());
                                   } else {
                                       // The view sees onLoadFailed for every non-zero code,
                                       // whether or not the token callback then runs.
                                       mView.onLoadFailed(null);
                                       ErrorHelper.handleInvalidToken(dataDTO, new ErrorHelper.CallBack() {
                                           @Override
                                           public void onCallback() {
                                               postLogoutEvent();

                                               mView.onTokenInvalid();
                                           }
                                       });
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ErrorHelper.handle(throwable);
                                mView.onLoadFailed(throwable);
                            }
                        }
                ));
    }

    /**
     * Same broadcast as in the comment reply presenter: the "logout" tag with its own name as
     * payload, reaching every RxBus subscriber of that tag.
     */
    public void postLogoutEvent() {
        RxBus.get().post("logout", "logout");
    }
}
