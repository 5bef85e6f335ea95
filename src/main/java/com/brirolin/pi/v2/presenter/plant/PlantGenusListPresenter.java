/*
 * Loads one page of plant genera and reports it to the attached view on the main thread. The
 * network call runs on an IO thread. A zero response code gives the view the whole page object.
 * Any other code is passed to ErrorHelper and then to onLoadFailed with the response, while a
 * thrown error is passed to ErrorHelper and then to onError.
 */
package com.brirolin.pi.v2.presenter.plant;

import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.plant.PlantGenusListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PlantGenusListPresenter extends BasePresenter<PlantGenusListView> {

    /**
     * Paging values go to the API unchanged. The subscription joins the inherited composite so
     * that it can be disposed together with the presenter's other requests.
     */
    public void load(int page, int pageSize) {
        mCompositeDisposable.add(Api.me().getPlantGenusList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<Page<UPlant>>>() {
                    @Override
                    public void accept(DataDTO<Page<UPlant>> dto) throws Exception {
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
