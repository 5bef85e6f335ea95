/*
 * Serves the help-post screen: it fetches the post, pages of its comments, like changes and
 * related plants through Api.me() on an IO thread, and answers PostIdentifyView on the main
 * thread. Every request treats code 0 as success and hands the data on. Any other code, or a
 * thrown error, is toasted through ErrorHelper and then reported to the matching failed callback.
 * A bus event with the reload_post tag asks the view to load again.
 */
package com.brirolin.pi.v2.presenter.plant.identify;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.PWILIR;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.plant.identify.PostIdentifyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter for a help post: the post with its identify results, its comments, liking a result and
 * plants related to the first result's name.
 */
public class PostIdentifyPresenter extends BasePresenter<PostIdentifyView> {

    /**
     * Topic type of identify posts in the comment endpoints.
     */
    private static final int TOPIC_TYPE_POST = 0;

    /**
     * Bus callback for the "reload_post" tag that DoIdentifyPresenter posts after a new
     * identification; the view then loads the post again.
     */
    @Subscribe(tags = {@Tag("reload_post")}, thread = EventThread.MAIN_THREAD)
    public void reloadPost(String msg) {
        // Only this callback checks mView, because bus delivery is not tied to any request this
        // presenter made; the request callbacks use mView directly.
        if (mView != null) {
            mView.onReload();
        }
    }

    /**
     * Fetches one post by id; on code 0 the view gets the PWILIR object from the response data.
     */
    public void load(int postId) {
        mCompositeDisposable.add(Api.me().getIdentifyPost(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<PWILIR>>() {
                    @Override
                    public void accept(DataDTO<PWILIR> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            mView.onLoad(dto.getData());
                        } else {
                            // handle shows the backend's msg, or the relogin text for code 401,
                            // but does not clear the login; handleInvalidToken is not called here.
                            ErrorHelper.handle(dto);
                            // Null marks a server-reported failure; the throwable consumer passes
                            // the real exception.
                            mView.onLoadFailed(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        mView.onLoadFailed(e);
                    }
                }));
    }

    /**
     * One page of the post's comments; page numbers start at 1.
     */
    public void getCommentList(int postId, int page) {
        // TOPIC_TYPE_POST is sent as the topic type so the comments are those of an identify post;
        // the page number is passed unchanged.
        mCompositeDisposable.add(Api.me().getCommentList(postId, TOPIC_TYPE_POST, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<Page<Comment>>>() {
                    @Override
                    public void accept(DataDTO<Page<Comment>> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            // The view receives the Page wrapper exactly as returned in the
                            // response data.
                            mView.onLoadComments(dto.getData());
                        } else {
                            ErrorHelper.handle(dto);
                            mView.onLoadCommentsFailed(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        mView.onLoadCommentsFailed(e);
                    }
                }));
    }

    /**
     * The like flag is sent as given, so the same call both likes and unlikes; the view tracks the
     * new state itself.
     */
    public void like(int resultId, boolean like) {
        // resultId identifies the identify result being liked, and like is sent unchanged.
        mCompositeDisposable.add(Api.me().like(resultId, like)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                    @Override
                    public void accept(BaseDTO dto) throws Exception {
                        if (dto.getCode() == 0) {
                            // onLike carries no data, so the view must remember which result and
                            // which state it asked for.
                            mView.onLike();
                        } else {
                            ErrorHelper.handle(dto);
                            mView.onLikeFailed(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        // A thrown error is toasted with the text chosen by the type checks in
                        // ErrorHelper, for example the timeout message or a server error with its
                        // HTTP status.
                        mView.onLikeFailed(e);
                    }
                }));
    }

    /**
     * Plants whose names match the keyword, shown as "猜你想找".
     */
    public void search(String keyword) {
        // The keyword is sent as given; nothing here filters out an empty or null keyword.
        mCompositeDisposable.add(Api.me().searchPlant(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<List<UPlant>>>() {
                    @Override
                    public void accept(DataDTO<List<UPlant>> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            // On code 0 the plant list goes to the view; the failure path below
                            // passes null because a backend error has no exception to report.
                            mView.onSearch(dto.getData());
                        } else {
                            ErrorHelper.handle(dto);
                            mView.onSearchFailed(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        mView.onSearchFailed(e);
                    }
                }));
    }

}
