/*
 * Callbacks of a single plant's detail request, splitting the answer into the loaded PlantDetail,
 * a server refusal and a failed call.
 */
package com.brirolin.pi.v2.ui.view.plant;

import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.v2.bean.dto.plant.PlantDetail;
import com.brirolin.pi.v2.ui.view.BaseView;

/**
 * Receives one plant's detail, the refused DTO, or the request error.
 */
public interface PlantDetailView extends BaseView {

    void onLoad(PlantDetail detail);

    void onLoadFailed(BaseDTO dto);

    void onError(Throwable t);

}
