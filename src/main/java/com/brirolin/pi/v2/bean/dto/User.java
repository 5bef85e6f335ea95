/*
 * Data holder for an account: id, username, avatar, phone and gender, each read and written
 * through a getter and setter.
 */
package com.brirolin.pi.v2.bean.dto;

/**
 * Account as the backend returns it.
 */
public class User {
    private int id;
    private String username;
    private String avatar;
    private String phone;
    /**
     * Index into the gender names: 0 unknown, 1 male, 2 female.
     */
    private int gender;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the raw index; nothing here limits it to 0..2, so a caller that indexes the gender
     * names should check the range.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
