/*
 * Load and update callbacks; load yields a CharacterPo, update yields a Long id.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.common.old.po.CharacterPo;

public interface CharacterEditView extends BaseView {

    void onLoad(CharacterPo characterPo);

    void onLoadFailed(Throwable t);

    void onUpdate(Long id);

    void onUpdateFailed(Throwable t);

}
