/*
 * Loads one page of plant categories and reports the outcome to the attached view. The request
 * runs on an IO thread and the result is delivered on the Android main thread. A zero response
 * code hands the page to the view; any other code goes through ErrorHelper and then onLoadFailed
 * with the response, and a thrown error goes to onError.
 */
package com.brirolin.pi.v2.presenter.plant;

import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.plant.PlantCateListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PlantCateListPresenter extends BasePresenter<PlantCateListView> {

    /**
     * page and pageSize pass straight to the API. The subscription joins the inherited composite,
     * so disposing that composite cancels a request still in flight.
     */
    public void load(int page, int pageSize) {
        mCompositeDisposable.add(Api.me().getPlantCateList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<Page<UPlant>>>() {
                    @Override
                    public void accept(DataDTO<Page<UPlant>> dto) throws Exception {
                        // Only code 0 counts as success.
                        if (dto.getCode() == 0) {
                            mView.onLoad(dto.getData());
                        } else {
                            ErrorHelper.handle(dto);
                            mView.onLoadFailed(dto);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ErrorHelper.handle(e);
                        mView.onError(e);
                    }
                }));
    }

}
