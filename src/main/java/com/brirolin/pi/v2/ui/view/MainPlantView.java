/*
 * Three callback pairs: a HomePlantPage load, a list of ILWithResult logs, and a banner start
 * whose success reports a Long id.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.v2.bean.dto.HomePlantPage;
import com.brirolin.pi.v2.bean.dto.ILWithResult;

import java.util.List;

public interface MainPlantView extends BaseView {

    void onLoad(HomePlantPage homePlantPage);

    void onLoadFailed(Throwable t);

    void onLoadIdentifyingLogs(List<ILWithResult> logs);

    void onLoadIdentifyingLogsFailed(Throwable t);

    void onStartBanner(Long id);

    void onStartBannerFailed(Throwable t);

}
