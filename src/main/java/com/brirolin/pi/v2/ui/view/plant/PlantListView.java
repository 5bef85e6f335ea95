/*
 * Callbacks of the plain plant list request: the items arrive as a bare List, so the view gets no
 * page number or total to drive further loading.
 */
package com.brirolin.pi.v2.ui.view.plant;

import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

/**
 * Receives the plants of the list page (without paging data), the refused DTO, or the request
 * error.
 */
public interface PlantListView extends BaseView {

    void onLoad(List<UPlant> items);

    void onLoadFailed(BaseDTO dto);

    void onError(Throwable t);

}
