/*
 * Holds one row of the "logo" table and, once its DAO has attached it, can load the history row it
 * belongs to. The name, the timestamps and historyId are nullable objects. Probability and the
 * four box values are primitives matching NOT NULL columns, so they always hold a value, 0 after
 * the empty constructor. getHistory caches the loaded HistoryPo together with the historyId it was
 * loaded for and loads again when the two differ.
 */
package com.brirolin.pi.common.old.po;

import org.greenrobot.greendao.DaoException;

import java.util.Date;

/**
 * One logo result of a history entry, with the logo's box in the image in pixels.
 * Stored by {@link LogoPoDao} in table "logo".
 */
public class LogoPo {

    private Long id;
    private Date createdAt;
    private Date updatedAt;
    private Long historyId;
    private String name;
    /**
     * Primitive, so it can never be null, unlike PlantPo's prob; an unset probability reads as
     * 0.0, not as missing.
     */
    private double probability;
    private int left;
    private int top;
    private int width;
    private int height;

    /** The history entry this row belongs to, resolved from historyId on first access. */
    private HistoryPo history;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LogoPoDao myDao;

    /**
     * The historyId the cached history was loaded for; null until the first load.
     */
    private transient Long history__resolvedKey;

    public LogoPo(Long id, Date createdAt, Date updatedAt, Long historyId, String name, double probability, int left, int top, int width, int height) {
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.historyId = historyId;
        this.name = name;
        this.probability = probability;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public LogoPo() {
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

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getHistoryId() {
        return this.historyId;
    }

    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getProbability() {
        return this.probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    public int getLeft() {
        return this.left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return this.top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** To-one relationship, resolved on first access. */
    public HistoryPo getHistory() {
        Long __key = this.historyId;
        // Skips the query when the cached key still matches: with 12 cached and historyId still
        // 12, the cached HistoryPo is returned as is. If historyId became 15, row 15 is loaded.
        if (history__resolvedKey == null || !history__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Reached when __setDaoSession has not run, as for an object made with a
                // constructor and never attached by LogoPoDao.
                throw new DaoException("Entity is detached from DAO context");
            }
            HistoryPoDao targetDao = daoSession.getHistoryPoDao();
            HistoryPo historyNew = targetDao.load(__key);
            synchronized (this) {
                history = historyNew;
                history__resolvedKey = __key;
            }
        }
        return history;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLogoPoDao() : null;
    }
}
