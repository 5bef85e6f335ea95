/*
 * Home server list callbacks, a list of HomeServerVo or a Throwable, plus a no-argument
 * onHideServerName.
 */
package com.brirolin.pi.v2.ui.view;

import com.quaronix.pzst.base.model.vo.HomeServerVo;

import java.util.List;

public interface MainHomeView extends BaseView {

    void onLoadHomeServers(List<HomeServerVo> homeServerList);

    void onLoadHomeServersFailed(Throwable t);

    void onHideServerName();

}
