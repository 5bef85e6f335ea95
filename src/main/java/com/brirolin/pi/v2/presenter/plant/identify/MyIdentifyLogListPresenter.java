/*
 * Lists the current user's identify logs page by page and deletes single logs. Both requests run
 * on an IO thread, report to the view on the main thread and join the inherited composite. A
 * non-zero response code reports the failure to the view with null before ErrorHelper's
 * invalid-token check. If that check invokes its callback, a "logout" event goes out on RxBus and
 * the view is told the token is invalid. A thrown error is passed to ErrorHelper and then to the
 * view with the throwable.
 */
package com.brirolin.pi.v2.presenter.plant.identify;

import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.plant.identify.MyIdentifyLogListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyIdentifyLogListPresenter extends BasePresenter<MyIdentifyLogListView> {

    /**
     * Gives the view the whole page object, not just its items.
     */
    public void load(int page) {
        mCompositeDisposable.add(Api.me().getMyIdentifyLogList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<Page<ILWithResult>>>() {
                    @Override
                    public void accept(DataDTO<Page<ILWithResult>> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            mView.onLoad(dto.getData());
                        } else {
                            // The view is notified before the token check runs. This path does not
                            // call ErrorHelper.handle.
                            mView.onLoadFailed(null);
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
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        mView.onLoadFailed(e);
                    }
                }));
    }

    /**
     * Same flow as load, written with lambdas.
     */
    public void deleteLog(int logId) {
        mCompositeDisposable.add(Api.me().deleteIdentifyLog(logId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> {
                            if (dto.getCode() == 0) {
                                // The response carries no id, so the captured logId tells the view
                                // which row to remove.
                                mView.onDelete(logId);
                            } else {
                                mView.onDeleteFailed(null);
                                ErrorHelper.handleInvalidToken(dto, () -> {
                                    postLogoutEvent();
                                    mView.onTokenInvalid();
                                });
                            }
                        },
                        e -> {
                            ErrorHelper.handle(e);
                            mView.onDeleteFailed(e);
                        }));
    }

    public void postLogoutEvent() {
        // Broadcasts on the "logout" tag to any subscriber registered for it.
        RxBus.get().post("logout", "logout");
    }

}
