/*
 * Carries one reply under a comment: the parent comment's id, the replier's account id, name and
 * avatar, the text, the time and the like count. It also holds replyContent, replyType and
 * toUsername. It is plain fields with getters and setters and no logic.
 */
package com.brirolin.pi.v2.bean.dto;

/**
 * Reply to a comment.
 */
public class CommentReply {
    private int id;
    /**
     * Id of the Comment this reply sits under.
     */
    private int commentId;
    private int accountId;
    private String username;
    private String avatar;
    private String content;
    private String createdAt;
    /**
     * A primitive, so it reads 0 when the data leaves it out.
     */
    private int likeCount;
    /**
     * replyContent, replyType and toUsername describe what the reply answers; no code here checks
     * them or ties them together.
     */
    private String replyContent;
    private int replyType;
    private String toUsername;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getToUsername() {
        return toUsername;
    }

    public void setToUsername(String toUsername) {
        this.toUsername = toUsername;
    }
}
