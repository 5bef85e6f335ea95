/*
 * Callbacks for a view that shows stored CharacterPo records, receiving a loaded list or one
 * deleted record, each with a Throwable failure callback.
 */
package com.brirolin.pi.v2.ui.view.history;

import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

public interface CharacterHistoryView extends BaseView {
    void onLoad(List<CharacterPo> characterPos);

    void onLoadFailed(Throwable throwable);

    void onDelete(CharacterPo characterPo);

    void onDeleteFailed(Throwable throwable);
}
