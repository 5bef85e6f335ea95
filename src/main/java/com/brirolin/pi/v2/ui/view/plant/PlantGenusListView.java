/*
 * Callbacks of a genus plant request, shaped like the category list: a Page of UPlant on success,
 * else the refusal DTO or the throwable.
 */
package com.brirolin.pi.v2.ui.view.plant;

import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.ui.view.BaseView;

/**
 * Receives one page of plants of a genus; a server refusal comes with its DTO, a request error
 * with the throwable.
 */
public interface PlantGenusListView extends BaseView {

    void onLoad(Page<UPlant> page);

    void onLoadFailed(BaseDTO dto);

    void onError(Throwable t);

}
