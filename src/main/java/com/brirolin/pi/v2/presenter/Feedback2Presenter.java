/*
 * Loads one page of entries from the feedback endpoint, typed as Comment pages, on an IO thread
 * and delivers it to Feedback2View on the main thread. Code 0 yields the page. Any other code goes
 * through ErrorHelper and then the view's failure callback with a null cause. A thrown error
 * reaches both with its throwable.
 */
package com.brirolin.pi.v2.presenter;

import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.ui.view.Feedback2View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 反馈和建议列表
 */

public class Feedback2Presenter extends BasePresenter<Feedback2View> {
    /**
     * Only the page number is sent and the page size is left to the API, unlike the comment list
     * request, which also takes pageSize and type.
     */
    public void getFeedbackList(int page) {
        mCompositeDisposable.add(Api.me().getFeedbackList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<Page<Comment>>>() {
                               @Override
                               public void accept(DataDTO<Page<Comment>> dataDTO) throws Exception {
                                   if (dataDTO.getCode() == 0) {
                                       mView.onLoadComments(dataDTO.getData());
                                   } else {
                                       ErrorHelper.handle(dataDTO);
                                       // A null cause tells the view the server rejected the
                                       // request, rather than the call itself failing.
                                       mView.onLoadCommentsFailed(null);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   mView.onLoadCommentsFailed(throwable);
                               }
                           }
                ));
    }

}
