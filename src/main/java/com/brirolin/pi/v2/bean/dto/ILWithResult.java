/*
 * Holds one identify-log row for a list: the ids of the log, its post and its best result, the
 * author's details, images, name, status and time, with getters and setters. The same type also
 * stands for an ad row, so one list can mix logs and ads, told apart by id. Because adView is
 * transient, serialization skips it.
 */
package com.brirolin.pi.v2.bean.dto;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Identify log with its best result and its author. An item with id 0 is an ad slot that
 * carries adView.
 */
public class ILWithResult {
    private int id;
    /**
     * Id of the post linked to this log.
     */
    private int postId;
    /**
     * Id of the best result, 0 while there is none.
     */
    private int rId;
    private int accountId;
    private String username;
    private String avatar;
    /**
     * cover and image are separate strings; neither is derived from the other here.
     */
    private String cover;
    private String image;
    private String name;
    /**
     * Raw status number; nothing here interprets its values.
     */
    private int status;
    private String createdAt;
    /**
     * Ad shown in place of a log; never part of the JSON.
     */
    private transient NativeExpressADView adView;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Null unless setAdView was called; because the field is transient, an object built from JSON
     * also has it null.
     */
    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }
}
