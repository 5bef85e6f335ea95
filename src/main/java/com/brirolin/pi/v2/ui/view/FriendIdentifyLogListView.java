/*
 * Callbacks for a Page of ILWithResult entries, its load failure, and an invalid token.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.bean.dto.Page;

public interface FriendIdentifyLogListView extends BaseView {

    void onLoad(Page<ILWithResult> page);

    void onLoadFailed(Throwable t);

    void onTokenInvalid();

}
