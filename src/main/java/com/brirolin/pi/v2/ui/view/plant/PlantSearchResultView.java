/*
 * Callbacks of a keyword plant search; unlike the other plant views, a refusal and an error share
 * one failure method and differ only in the cause.
 */
package com.brirolin.pi.v2.ui.view.plant;

import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

/**
 * Receives the plants found for a keyword; the failure cause is null when the server refused.
 */
public interface PlantSearchResultView extends BaseView {

    void onSearch(List<UPlant> items);

    void onSearchFailed(Throwable t);

}
