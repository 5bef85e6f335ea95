/*
 * Callbacks for loading a list of CharacterPo and deleting one; delete success hands back a
 * CharacterPo.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.common.old.po.CharacterPo;

import java.util.List;

public interface MainCharView extends BaseView {

    void onLoad(List<CharacterPo> characters);

    void onLoadFailed(Throwable t);

    void onDelete(CharacterPo characterPo);

    void onDeleteFailed(Throwable t);

}
