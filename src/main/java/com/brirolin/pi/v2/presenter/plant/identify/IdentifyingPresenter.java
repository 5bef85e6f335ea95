/*
 * Fetches one page of identify logs, each paired with its result, and passes the list to the
 * attached view on the main thread. The request runs on an IO thread and joins the inherited
 * composite. A zero response code delivers the list. A non-zero code goes through ErrorHelper and
 * reports failure with null, while a thrown error goes through ErrorHelper and reports the
 * throwable.
 */
package com.brirolin.pi.v2.presenter.plant.identify;

import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.plant.identify.IdentifyingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IdentifyingPresenter extends BasePresenter<IdentifyingView> {

    /**
     * Only the page number is sent, and the response is a plain list with no page wrapper.
     */
    public void getIdentifyLogs(int page) {
        mCompositeDisposable.add(Api.me().getIdentifyingLogs(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<List<ILWithResult>>>() {
                    @Override
                    public void accept(DataDTO<List<ILWithResult>> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            mView.onLoadLogs(dto.getData());
                        } else {
                            ErrorHelper.handle(dto);
                            // null marks a server failure code, as opposed to the exception passed
                            // on the error path.
                            mView.onLoadLogsFailed(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        mView.onLoadLogsFailed(e);
                    }
                }));
    }

}
