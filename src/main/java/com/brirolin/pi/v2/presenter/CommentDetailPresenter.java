/*
 * Fetches one comment and pages of its replies through Api on the io scheduler, delivering to
 * CommentDetailView on the main thread. Both methods treat code 0 as success. Any other code, and
 * any transport error, goes through ErrorHelper before the view's failure method is called; a code
 * error passes a null throwable.
 */
package com.brirolin.pi.v2.presenter;

import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.CommentReply;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.ui.view.CommentDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CommentDetailPresenter extends BasePresenter<CommentDetailView> {

    /**
     * Tracked in mCompositeDisposable, so detachView cancels a pending request.
     */
    public void getDetail(int id) {
        mCompositeDisposable.add(Api.me().getCommentDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<Comment>>() {
                    @Override
                    public void accept(DataDTO<Comment> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            mView.onLoadDetail(dto.getData());
                        } else {
                            ErrorHelper.handle(dto);

                            mView.onLoadDetailFailed(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorHelper.handle(throwable);

                        mView.onLoadDetailFailed(throwable);
                    }
                }));
    }

    public void getReplys(int id, int page) {
        // The API takes the page first and the comment id second, the reverse of this method's
        // parameters.
        mCompositeDisposable.add(Api.me().getReplyList(page, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<Page<CommentReply>>>() {
                    @Override
                    public void accept(DataDTO<Page<CommentReply>> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            mView.onLoadReplys(dto.getData());
                        } else {
                            ErrorHelper.handle(dto);

                            // The view receives null here, while the error consumer below passes
                            // the actual throwable.
                            mView.onLoadReplysFailed(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorHelper.handle(throwable);

                        mView.onLoadReplysFailed(throwable);
                    }
                }));
    }
}
