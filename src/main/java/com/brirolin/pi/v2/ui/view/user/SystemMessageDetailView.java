/*
 * Callbacks of one system message detail: the MessageWithConfs on success or the load error.
 */
package com.brirolin.pi.v2.ui.view.user;

import com.brirolin.pi.v2.bean.dto.MessageWithConfs;
import com.brirolin.pi.v2.ui.view.BaseUserView;

/**
 * One system message of the signed-in user.
 */
public interface SystemMessageDetailView extends BaseUserView {

    void onLoad(MessageWithConfs message);

    void onLoadFailed(Throwable t);

}
