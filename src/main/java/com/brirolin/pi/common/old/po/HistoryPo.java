/*
 * Holds one row of the "history" table as a plain mutable object with no session of its own, so it
 * never resolves relations; the landmark, logo and plant rows keep its id and load it on demand.
 * HistoryPoDao builds it through the all-arguments constructor when reading, and the empty
 * constructor leaves every field null.
 */
package com.brirolin.pi.common.old.po;

import java.util.Date;

/**
 * One recognition session: the copied photo and the server (recognition type) index it was sent to.
 * serverIndex: 0 general, 1 plant, 2 animal, 3 dish, 4 car, 5 logo, 6 character/translate, 7 card,
 * 8 landmark, 9 currency, 10 red wine. The other tables point at a row here through HISTORY_ID.
 * Stored by {@link HistoryPoDao} in table "history".
 */
public class HistoryPo {

    /**
     * Null until the row is inserted, when HistoryPoDao writes the SQLite row id here.
     */
    private Long id;
    private Date createdAt;
    private String image;
    private Integer serverIndex;

    public HistoryPo(Long id, Date createdAt, String image, Integer serverIndex) {
        this.id = id;
        this.createdAt = createdAt;
        this.image = image;
        this.serverIndex = serverIndex;
    }

    public HistoryPo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getServerIndex() {
        return this.serverIndex;
    }

    public void setServerIndex(Integer serverIndex) {
        this.serverIndex = serverIndex;
    }
}
