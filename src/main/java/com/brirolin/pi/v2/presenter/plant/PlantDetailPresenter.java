/*
 * Fetches the detail of one plant by id and passes it to the attached view on the main thread. The
 * network call runs on an IO thread. A zero response code delivers the data, any other code is
 * handled by ErrorHelper and reported with the response object, and a thrown error is handled and
 * reported through onError.
 */
package com.brirolin.pi.v2.presenter.plant;

import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.plant.PlantDetail;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.plant.PlantDetailView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PlantDetailPresenter extends BasePresenter<PlantDetailView> {

    /**
     * The subscription is added to the inherited composite, so disposing that composite drops a
     * pending result instead of delivering it.
     */
    public void load(int plantId) {
        mCompositeDisposable.add(Api.me().getPlantDetail(plantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<PlantDetail>>() {
                    @Override
                    public void accept(DataDTO<PlantDetail> dto) throws Exception {
                        // A non-zero code still arrives here as a normal emission, not through the
                        // error consumer.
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
