/*
 * Submits feedback text, a contact string and a type on an IO thread, and hands the raw response
 * to FeedbackView on the main thread.
 */
package com.brirolin.pi.v2.presenter;

import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.ui.view.FeedbackView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {
    /**
     * The response code is not checked here: every BaseDTO reaches onSubmit, so the view must
     * inspect its code itself. Thrown errors skip ErrorHelper and reach onSubmitFailed without the
     * throwable.
     */
    public void submit(String feedback, String contact, int type) {
        mCompositeDisposable.add(Api.me().feedback(feedback, contact, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO baseDTO) throws Exception {
                                   mView.onSubmit(baseDTO);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   mView.onSubmitFailed();
                               }
                           }
                ));
    }
}
