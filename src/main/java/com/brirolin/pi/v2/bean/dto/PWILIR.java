/*
 * Data holder for one help post as the backend returns it. It joins the post's own fields (title,
 * content, cover, view and comment counts, author account) with the identify log the post was made
 * from and that log's results. logId links the post to its log, logStatus carries the log's state
 * as a raw int, and identifyResults holds IRWUI items, each with the user who gave it and its like
 * and best flags. Nothing here computes or checks values; every field passes through its getter
 * and setter unchanged.
 */
package com.brirolin.pi.v2.bean.dto;

import java.util.List;

/**
 * Help post with its identify log and results.
 */
public class PWILIR {
    private int id;
    /**
     * Id of the identify log behind the post, distinct from id, which is the post's own id.
     */
    private int logId;
    private String title;
    private String content;
    private String cover;
    private int accountId;
    private String username;
    private String avatar;
    private int viewCount;
    private int commentCount;
    /**
     * 1 when the post is the current user's.
     */
    private int isMy;
    /**
     * State of the log as a plain int; this class defines none of its values.
     */
    private int logStatus;
    private String createdAt;
    /**
     * Results of the log; the list reference is stored and returned as given, not copied.
     */
    private List<IRWUI> identifyResults;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsMy() {
        return isMy;
    }

    public void setIsMy(int isMy) {
        this.isMy = isMy;
    }

    public int getLogStatus() {
        return logStatus;
    }

    public void setLogStatus(int logStatus) {
        this.logStatus = logStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<IRWUI> getIdentifyResults() {
        return identifyResults;
    }

    public void setIdentifyResults(List<IRWUI> identifyResults) {
        this.identifyResults = identifyResults;
    }
}
