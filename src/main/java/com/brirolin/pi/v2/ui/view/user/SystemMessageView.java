/*
 * Callbacks of the signed-in user's system message list: one Page of messages per load, plus
 * onMessageRead with a message id.
 */
package com.brirolin.pi.v2.ui.view.user;

import com.brirolin.pi.v2.bean.dto.Message;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.ui.view.BaseUserView;

/**
 * Pages of the signed-in user's system messages.
 */
public interface SystemMessageView extends BaseUserView {

    void onMessageRead(int id);

    void onLoad(Page<Message> page);

    void onLoadFailed(Throwable t);

}
