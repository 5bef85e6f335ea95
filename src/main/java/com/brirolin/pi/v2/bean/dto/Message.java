/*
 * Data holder for one system message shown to the user: sender name and avatar, text, creation
 * time and an int read flag, each reached through a getter and setter.
 */
package com.brirolin.pi.v2.bean.dto;

/**
 * System message of the user.
 */
public class Message {
    private int id;
    private String username;
    private String avatar;
    private String content;
    /**
     * Creation time is kept as the server's string and is never parsed here.
     */
    private String createdAt;
    /**
     * 1 while the message is unread, else 0.
     */
    private int read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
