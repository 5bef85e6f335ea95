/*
 * Carries one comment: its id, the author's account id, name and avatar, the text, the creation
 * time, and like and reply counts. It is plain fields with getters and setters and no logic.
 */
package com.brirolin.pi.v2.bean.dto;

/**
 * Comment with its author.
 */
public class Comment {
    private int id;
    /**
     * Account id of the author; username and avatar below describe the same person.
     */
    private int accountId;
    private String username;
    private String avatar;
    private String content;
    /**
     * Kept as the string it arrives as; nothing here parses it into a date.
     */
    private String createdAt;
    /**
     * The counts are primitives, so they read 0 when the data leaves them out.
     */
    private int likeCount;
    private int replyCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
