/*
 * Runs a plant search by keyword and reports the matching plants to the attached view on the main
 * thread. The request itself runs on an IO thread. Both failure paths end in onSearchFailed. A
 * non-zero response code passes null, and a thrown error passes the throwable. This lets the view
 * tell a rejected search apart from a failed request.
 */
package com.brirolin.pi.v2.presenter.plant;

import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.plant.PlantSearchResultView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PlantSearchResultPresenter extends BasePresenter<PlantSearchResultView> {

    /**
     * The keyword is forwarded unchanged, and the subscription is added to the inherited
     * composite.
     */
    public void search(String keyword) {
        mCompositeDisposable.add(Api.me().searchPlant(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<List<UPlant>>>() {
                    @Override
                    public void accept(DataDTO<List<UPlant>> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            mView.onSearch(dto.getData());
                        } else {
                            ErrorHelper.handle(dto);
                            // null marks a server-side failure code, as opposed to the exception
                            // passed on the error path.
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
