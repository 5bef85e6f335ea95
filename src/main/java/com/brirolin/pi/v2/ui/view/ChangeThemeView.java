/*
 * Theme list load callbacks: a list of ThemeVo items, or a Throwable.
 */
package com.brirolin.pi.v2.ui.view;

import com.quaronix.pzst.base.model.vo.ThemeVo;

import java.util.List;

public interface ChangeThemeView extends BaseView {

    void onLoadThemes(List<ThemeVo> themeList);

    void onLoadThemesFailed(Throwable t);

}
