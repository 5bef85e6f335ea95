/*
 * Carries a comment together with the topic it was left on. It holds the author's fields, the
 * text, the time and the reply count, plus the topic's id, type, title and cover. It is plain
 * fields with getters and setters, and whether a tap opens a post depends on topicType.
 */
package com.brirolin.pi.v2.bean.dto;

/**
 * Comment shown on the home plant page, with the cover and title of the topic it belongs to.
 */
public class Comment4Post {
    private int id;
    private int accountId;
    private String username;
    private String avatar;
    private String content;
    /**
     * Kept as a string; nothing here parses it.
     */
    private String createdAt;
    /**
     * Reply count only; unlike Comment, this type has no like count.
     */
    private int replyCount;
    /**
     * Id of the topic the comment belongs to, read together with topicType.
     */
    private int topicId;
    /**
     * 0 for a help post; other topic types do not open a post.
     */
    private int topicType;
    private String title;
    /**
     * Cover image of the topic, separate from avatar, which is the commenter's picture.
     */
    private String cover;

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

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
