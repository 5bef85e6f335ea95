/*
 * Answer of the app's init call in three parts: two KeyValue lists, one for server configs and one
 * for the user's confs, and the recognition token as a BDToken. The setters store the given
 * references and the getters return them unchanged; nothing here merges or checks the lists.
 */
package com.brirolin.pi.v2.bean.dto;

import com.brirolin.pi.base.bean.KeyValue;

import java.util.List;

/**
 * Answer of init: server configs, the user's confs and the plant recognition token.
 */
public class Init {
    private List<KeyValue> userConfs;
    private List<KeyValue> configs;
    private BDToken irToken;

    public List<KeyValue> getUserConfs() {
        return userConfs;
    }

    public void setUserConfs(List<KeyValue> userConfs) {
        this.userConfs = userConfs;
    }

    public List<KeyValue> getConfigs() {
        return configs;
    }

    public void setConfigs(List<KeyValue> configs) {
        this.configs = configs;
    }

    public BDToken getIrToken() {
        return irToken;
    }

    public void setIrToken(BDToken irToken) {
        this.irToken = irToken;
    }
}
