/*
 * Callbacks of one identify result's screen, which runs three independent requests: loading the
 * result, toggling its like and looking up its post, each with its own failure method.
 */
package com.brirolin.pi.v2.ui.view.plant.identify;

import com.brirolin.pi.v2.bean.dto.IRWUI;
import com.brirolin.pi.v2.ui.view.BaseView;

/**
 * One identify result: loading it, toggling its like, and finding the post it belongs to. A null
 * failure cause means the server refused.
 */
public interface IdentifyResultDetailView extends BaseView {

    void onLoad(IRWUI data);

    void onLoadFailed(Throwable t);

    /**
     * Carries no new like count or state, only that the toggle went through.
     */
    void onLike();

    void onLikeFailed(Throwable t);

    /**
     * Gets the id of the post the result belongs to.
     */
    void onGoPost(Integer postId);

    void onGoPostFailed(Throwable t);

}
