/*
 * Callback pair for a Page of Comment items or the load failure.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.Page;

public interface Feedback2View extends BaseView {

    void onLoadComments(Page<Comment> page);

    void onLoadCommentsFailed(Throwable t);

}
