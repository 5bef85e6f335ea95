/*
 * Deprecated payload carried as the data of the init endpoint's DataDTO response.
 * BaiduTokenProvider reads only configs, scanning its KeyValue entries for token names such as
 * defIrToken, defCrToken and defArToken. The other fields are plain get/set pairs.
 */
package com.brirolin.pi.service.token.entity.depre;

import com.brirolin.pi.base.bean.KeyValue;
import com.brirolin.pi.v2.bean.dto.BDToken;
import com.brirolin.pi.v2.bean.dto.Version;

import java.util.List;

@Deprecated
public class InitDepre {

    private List<KeyValue> userConfs;
    /**
     * This is the list that doFetchToken passes to getValue; a null or empty list makes getValue
     * return null.
     */
    private List<KeyValue> configs;
    private Version version;
    private BDToken irToken;

    public List<KeyValue> getUserConfs() {
        return userConfs;
    }

    public void setUserConfs(List<KeyValue> userConfs) {
        this.userConfs = userConfs;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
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
