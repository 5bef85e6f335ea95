/*
 * Data holder for four int values (postId, logId, resultId, claim), each exposed through a getter
 * and setter; every value is 0 until it is set.
 */
package com.brirolin.pi.v2.bean.dto;

public class AILR {
    private int postId;
    private int logId;
    private int resultId;
    private int claim;

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public int getResultId() {
        return resultId;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public int getClaim() {
        return claim;
    }

    public void setClaim(int claim) {
        this.claim = claim;
    }
}
