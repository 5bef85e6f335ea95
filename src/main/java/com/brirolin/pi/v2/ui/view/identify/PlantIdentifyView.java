/*
 * Identify-view callbacks for the plant flow, covering a check step, audio download,
 * identification returning a Plant list in DataRet, insertion, log add and update, seeking help
 * and UPlant search; each outcome has a paired failure callback.
 */
package com.brirolin.pi.v2.ui.view.identify;

import com.brirolin.pi.v2.bean.dto.AILR;
import com.brirolin.pi.v2.bean.dto.pi.Plant;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.ui.view.capture.BaseIdentifyView;

import java.util.List;

public interface PlantIdentifyView extends BaseIdentifyView {
    void onCheckSuccess();

    void onCheckFailed(Throwable e);

    void onDownloadAudio(String url);

    /**
     * This failure callback receives a String named url rather than a Throwable.
     */
    void onDownloadAudioFailed(String url);

    void onIdentify(DataRet<List<Plant>> ret);

    void onIdentifyFailed(Throwable e);

    void onInsertPlant(Boolean isSuccess);

    void onInsertPlantFailed(Throwable e);

    void onAddLog(AILR item);

    void onAddLogFailed(Throwable e);

    void onUpdateIdentifyLog();

    void onUpdateIdentifyLogFailed(Throwable e);

    void onSeekForHelp();

    void onSeekForHelpFailed(Throwable e);

    void onSearch(List<UPlant> uPlants);

    void onSearchFailed(Throwable throwable);

    /**
     * Token invalidation has no payload and no paired failure method.
     */
    void onTokenInvalid();
}
