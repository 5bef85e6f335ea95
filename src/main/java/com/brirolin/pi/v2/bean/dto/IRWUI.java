/*
 * Plain data holder for one identify result as the backend returns it: the proposed name with its
 * confidence, a description, an image and a link, the account that proposed it, and the like and
 * best markers. It has no behaviour; every field is read and written through a bean getter and
 * setter pair. PWILIR keeps a list of these as a help post's results.
 */
package com.brirolin.pi.v2.bean.dto;

/**
 * Identify result with the user who gave it.
 */
public class IRWUI {
    private int id;
    private String name;
    /**
     * Confidence in percent.
     */
    private int prob;
    private String desc;
    private String image;
    private String url;
    /**
     * Id of the account that gave the result; username and avatar below describe that same
     * account.
     */
    private int accountId;
    private String username;
    private String avatar;
    /**
     * Total likes on this result; isLike and isBest below are ints, not booleans.
     */
    private int likeCount;
    /**
     * 1 when the current user liked this result.
     */
    private int isLike;
    /**
     * 1 when the log owner chose it as best.
     */
    private int isBest;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProb() {
        return prob;
    }

    public void setProb(int prob) {
        this.prob = prob;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsBest() {
        return isBest;
    }

    public void setIsBest(int isBest) {
        this.isBest = isBest;
    }
}
