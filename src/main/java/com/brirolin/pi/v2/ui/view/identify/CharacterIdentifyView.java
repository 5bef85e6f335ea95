/*
 * Identify-view callbacks for character recognition, returning a CharRet, then the Long id from
 * inserting the character, each with a Throwable failure callback.
 */
package com.brirolin.pi.v2.ui.view.identify;

import com.brirolin.pi.v2.bean.dto.pi.base.CharRet;
import com.brirolin.pi.v2.ui.view.capture.BaseIdentifyView;

public interface CharacterIdentifyView extends BaseIdentifyView {
    void onIdentify(CharRet ret);

    void onIdentifyFailed(Throwable e);

    void onInsertCharacter(Long id);

    void onInsertCharacterFailed(Throwable e);
}
