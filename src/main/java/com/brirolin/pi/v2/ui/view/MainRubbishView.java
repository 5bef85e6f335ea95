/*
 * Two independent callback pairs: a rubbish search yielding a list of Rubbish, and a comment load
 * yielding a Page of Comment.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.Rubbish;

import java.util.List;

public interface MainRubbishView extends BaseView {

    void onSearch(List<Rubbish> rubbishes);

    void onSearchFailed(Throwable t);

    void onLoadComments(Page<Comment> page);

    void onLoadCommentsFailed(Throwable t);

}
