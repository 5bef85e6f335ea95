/*
 * Sends four kinds of comment-related writes and reports each outcome to the attached
 * CommentReplyView: posting a comment on a target id, sending feedback text, a request taking a
 * date and type, and a reply to a user. Every method has the same shape: the request runs on an IO
 * thread, the result is observed on the main thread, and a response code of 0 means success. For
 * any other code the view first gets the matching failure callback with a null cause. Then
 * ErrorHelper.handleInvalidToken receives a callback that, when run, posts a logout event over
 * RxBus and tells the view its token is invalid. Thrown errors go to ErrorHelper.handle and to the
 * failure callback with the throwable.
 */
package com.brirolin.pi.v2.presenter;

import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.ui.view.CommentReplyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CommentReplyPresenter extends BasePresenter<CommentReplyView> {

    /**
     * id is passed straight to the comment API. The view gets onCommentPost with no data, since
     * only the code of the BaseDTO is checked.
     */
    public void commentPost(int id, String content) {
        mCompositeDisposable.add(Api.me().commentPost(id, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   if (dto.getCode() == 0) {
                                       mView.onCommentPost();
                                   } else {
                                       // The failure is reported before the token check, so a view
                                       // receiving onTokenInvalid has already seen
                                       // onCommentPostFailed for the same response.
                                       mView.onCommentPostFailed(null);
                                       ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
                                           @Override
                                           public void onCallback() {
                                               // Logout is broadcast to every RxBus subscriber of
                                               // the "logout" tag, not only to this view, which is
                                               // told separately through onTokenInvalid.
                                               postLogoutEvent();

                                               mView.onTokenInvalid();
                                           }
                                       });
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Transport or parsing errors never reach the token check; they
                                   // only go through the generic handler and the failure callback
                                   // with their cause.
                                   ErrorHelper.handle(throwable);
                                   mView.onCommentPostFailed(throwable);
                               }
                           }
                ));
    }

    /**
     * Same flow as commentPost, but the request carries only the text, with no target id.
     */
    public void commentFeedback(String content) {
        mCompositeDisposable.add(Api.me().commentFeedback(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   if (dto.getCode() == 0) {
                                       mView.onCommentFeedback();
                                   } else {
                                       mView.onCommentFeedbackFailed(null);
                                       ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
                                           @Override
                                           public void onCallback() {
                                               postLogoutEvent();

                                               mView.onTokenInvalid();
                                           }
                                       });
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   mView.onCommentFeedbackFailed(throwable);
                               }
                           }
                ));
    }

    /**
     * date and type go to the API unchanged; this method does no checking or formatting of the
     * date string.
     */
    public void commentRubbish(String date, int type) {
        mCompositeDisposable.add(Api.me().commentRubbish(date, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   if (dto.getCode() == 0) {
                                       mView.onCommentRubbish();
                                   } else {
                                       mView.onCommentRubbishFailed(null);
                                       ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
                                           @Override
                                           public void onCallback() {
                                               postLogoutEvent();

                                               mView.onTokenInvalid();
                                           }
                                       });
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   mView.onCommentRubbishFailed(throwable);
                               }
                           }
                ));
    }

    /**
     * The arguments are boxed Integers and a String, so a null value can be passed through to the
     * API call as it stands.
     */
    public void reply(Integer commentId, Integer toUserId, String content, Integer type) {
        mCompositeDisposable.add(Api.me().reply(commentId, toUserId, content, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   if (dto.getCode() == 0) {
                                       mView.onReply();
                                   } else {
                                       // As in the other methods, the failure reaches the view
                                       // before handleInvalidToken decides whether to run the
                                       // logout callback.
                                       mView.onReplyFailed(null);
                                       ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
                                           @Override
                                           public void onCallback() {
                                               postLogoutEvent();

                                               mView.onTokenInvalid();
                                           }
                                       });
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   mView.onReplyFailed(throwable);
                               }
                           }
                ));
    }

    /**
     * Broadcasts on the "logout" tag with the tag name itself as the payload. It is public, so
     * callers outside the response handlers can trigger the same broadcast.
     */
    public void postLogoutEvent() {
        RxBus.get().post("logout", "logout");
    }
}
