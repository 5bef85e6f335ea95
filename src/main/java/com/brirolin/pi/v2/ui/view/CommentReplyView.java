/*
 * Results of four posting actions, each as a no-argument success and a Throwable failure, plus an
 * invalid-token callback.
 */
package com.brirolin.pi.v2.ui.view;

public interface CommentReplyView extends BaseView {

    void onCommentPost();

    void onCommentPostFailed(Throwable t);

    void onReply();

    void onReplyFailed(Throwable t);

    void onCommentRubbish();

    void onCommentRubbishFailed(Throwable t);

    void onCommentFeedback();

    void onCommentFeedbackFailed(Throwable t);

    void onTokenInvalid();

}
