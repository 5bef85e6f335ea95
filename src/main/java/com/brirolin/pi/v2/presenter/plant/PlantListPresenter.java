/*
 * Loads the plant list and gives the view only the list of items, not the page wrapper. The
 * request runs on an IO thread and its result arrives on the main thread. A zero response code
 * unwraps the page's list for the view. Any other code goes through ErrorHelper and onLoadFailed
 * with the response, and a thrown error goes through ErrorHelper and onError.
 */
package com.brirolin.pi.v2.presenter.plant;

import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.plant.PlantListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PlantListPresenter extends BasePresenter<PlantListView> {

    /**
     * Takes no paging arguments, so the API decides which page comes back.
     */
    public void load() {
        mCompositeDisposable.add(Api.me().getPlantList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<Page<UPlant>>>() {
                    @Override
                    public void accept(DataDTO<Page<UPlant>> dto) throws Exception {
                        if (dto.getCode() == 0) {
                            // Only the list is passed on, so any other page fields are dropped
                            // here. A null data field would throw inside this consumer.
                            List<UPlant > list = dto.getData().getList();
                            mView.onLoad(list);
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
