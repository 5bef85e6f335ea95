/*
 * Two independent load callback pairs: one for a single Comment, one for a Page of CommentReply
 * items.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.CommentReply;
import com.brirolin.pi.v2.bean.dto.Page;

public interface CommentDetailView extends BaseView {

    void onLoadDetail(Comment comment);

    void onLoadDetailFailed(Throwable t);

    void onLoadReplys(Page<CommentReply> page);

    void onLoadReplysFailed(Throwable t);

}
