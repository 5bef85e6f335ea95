/*
 * User extended with a list of user configuration key/value pairs, which stays null until set.
 */
package com.brirolin.pi.v2.bean.dto;

import com.brirolin.pi.base.bean.KeyValue;

import java.util.List;

public class UserWithConfs extends User {
    private List<KeyValue> userConfs;

    public List<KeyValue> getUserConfs() {
        return userConfs;
    }

    public void setUserConfs(List<KeyValue> userConfs) {
        this.userConfs = userConfs;
    }
}
