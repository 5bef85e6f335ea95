/*
 * Holds a recognition token, its id and the list of limited types as plain fields with getters and
 * setters; it has no logic.
 */
package com.brirolin.pi.v2.bean.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Baidu recognition token handed out by the backend; limits lists the recognition types it
 * may not serve. Cached on disk through CacheDoubleUtils, hence Serializable.
 */
public class BDToken implements Serializable {
    /**
     * Fixed at 1, so cached copies still deserialize as long as the fields keep compatible names
     * and types.
     */
    private static final long serialVersionUID = 1L;

    private String token;
    private int tokenId;
    /**
     * Null when the data leaves it out; no default is set here.
     */
    private List<Integer> limits;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTokenId() {
        return tokenId;
    }

    public void setTokenId(int tokenId) {
        this.tokenId = tokenId;
    }

    public List<Integer> getLimits() {
        return limits;
    }

    public void setLimits(List<Integer> limits) {
        this.limits = limits;
    }
}
