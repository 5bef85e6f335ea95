/*
 * Message extended with a list of user configuration key/value pairs, which stays null until
 * setUserConfs is called.
 */
package com.brirolin.pi.v2.bean.dto;

import com.brirolin.pi.base.bean.KeyValue;

import java.util.List;

public class MessageWithConfs extends Message {
    private List<KeyValue> userConfs;

    public List<KeyValue> getUserConfs() {
        return userConfs;
    }

    public void setUserConfs(List<KeyValue> userConfs) {
        this.userConfs = userConfs;
    }
}
