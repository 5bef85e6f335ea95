/*
 * Drives the identify-result detail screen through three independent requests: load the result,
 * like or unlike it, and look up the post linked to it. Each request runs on an IO thread,
 * delivers to the view on the main thread and is added to the inherited composite. Each follows
 * the same pattern. A zero response code calls the view's success method, a non-zero code goes
 * through ErrorHelper and calls the failure method with null, and a thrown error goes through
 * ErrorHelper and passes the throwable.
 */
package com.brirolin.pi.v2.presenter.plant.identify;

import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.IRWUI;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.plant.identify.IdentifyResultDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class IdentifyResultDetailPresenter extends BasePresenter<IdentifyResultDetailView> {

    /**
     * Fetches the result by id and hands its data object to onLoad.
     */
    public void load(int resultId) {
        mCompositeDisposable.add(Api.me().getIdentifyResult(resultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<IRWUI>>() {
                    @Override
                    public void accept(DataDTO<IRWUI> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            mView.onLoad(dto.getData());
                        } else {
                            ErrorHelper.handle(dto);
                            // null tells the view the server returned a failure code rather than
                            // throwing.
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
     * The like flag goes to the API as given, so the same call serves both liking and unliking.
     */
    public void like(int resultId, boolean like) {
        mCompositeDisposable.add(Api.me().like(resultId, like)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                    @Override
                    public void accept(BaseDTO dto) throws Exception {
                        if (dto.getCode() == 0) {
                            // onLike carries no data, so the view must track the new like state
                            // itself.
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
                        mView.onLikeFailed(e);
                    }
                }));
    }

    /**
     * Resolves the post id for a result so that the view can navigate to it.
     */
    public void goPost(int resultId) {
        mCompositeDisposable.add(Api.me().getPostIdByResultId(resultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<Integer>>() {
                    @Override
                    public void accept(DataDTO<Integer> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            // The Integer from the response is passed on unchanged and may be null
                            // if the server sends none.
                            mView.onGoPost(dto.getData());
                        } else {
                            ErrorHelper.handle(dto);
                            mView.onGoPostFailed(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        mView.onGoPostFailed(e);
                    }
                }));
    }

}
