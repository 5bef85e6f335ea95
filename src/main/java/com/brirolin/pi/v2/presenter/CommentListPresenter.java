/*
 * Fetches one page of comments from the API on an IO thread and delivers the outcome to the
 * attached CommentListView on the main thread. A response whose code is 0 counts as success, and
 * its page is handed to the view. Any other code goes through ErrorHelper, and the view is told of
 * failure with a null cause. A thrown error is passed to both ErrorHelper and the view.
 */
package com.brirolin.pi.v2.presenter;

import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.ui.view.CommentListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CommentListPresenter extends BasePresenter<CommentListView> {
    /**
     * The subscription joins mCompositeDisposable, so disposing that set stops results from
     * reaching mView.
     */
    public void getCommentList(int page, int pageSize, int type) {
        mCompositeDisposable.add(Api.me().getCommentList(page, pageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<Page<Comment>>>() {
                               @Override
                               public void accept(DataDTO<Page<Comment>> dataDTO) throws Exception {
                                   if (dataDTO.getCode() == 0) {
                                       mView.onLoadComments(dataDTO.getData());
                                   } else {
                                       ErrorHelper.handle(dataDTO);
                                       // A null cause marks a failure reported by the server, as
                                       // opposed to the throwable passed on a network or parsing
                                       // error.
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
