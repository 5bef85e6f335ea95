/*
 * Callbacks of a help post's page, which runs independent requests: the post with its results, its
 * like toggle, comments one Page at a time and a related-plant search, each with its own success
 * and failure method.
 */
package com.brirolin.pi.v2.ui.view.plant.identify;

import com.brirolin.pi.v2.bean.dto.Comment;
import com.brirolin.pi.v2.bean.dto.PWILIR;
import com.brirolin.pi.v2.bean.dto.Page;
import com.brirolin.pi.v2.bean.dto.plant.UPlant;
import com.brirolin.pi.v2.ui.view.BaseView;

import java.util.List;

/**
 * A help post with its identify results, its comments a page at a time and related plants; each
 * request succeeds or fails on its own. A null failure cause means the server refused.
 */
public interface PostIdentifyView extends BaseView {

    void onLoad(PWILIR pwilir);

    void onLoadFailed(Throwable t);

    void onLike();

    void onLikeFailed(Throwable t);

    /**
     * Asks the view to load the post again, e.g. after a new identification was submitted.
     */
    void onReload();

    void onLoadComments(Page<Comment> page);

    void onLoadCommentsFailed(Throwable t);

    /**
     * The plants found for the related-plant search.
     */
    void onSearch(List<UPlant> list);

    void onSearchFailed(Throwable t);

}
