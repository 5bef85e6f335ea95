/*
 * Holds one row of the animal table as a plain entity. AnimalPoDao fills it from a cursor through
 * the constructor or the setters, and reads the getters back when binding statements. When the DAO
 * attaches a row it passes the DaoSession in through __setDaoSession. Only after that can
 * getHistory load the owning HistoryPo by historyId; a row built by hand and never attached throws
 * on that call. The loaded history and the key it was loaded for are the only state kept between
 * calls.
 */
package com.brirolin.pi.common.old.po;

import org.greenrobot.greendao.DaoException;

import java.util.Date;

/**
 * One animal result of a history entry, with its probability and baike (encyclopedia) info.
 * Stored by {@link AnimalPoDao} in table "animal".
 */
public class AnimalPo {

    /**
     * Null until the row is inserted, when AnimalPoDao.updateKeyAfterInsert copies the new row id
     * here; hasKey and getKey read it.
     */
    private Long id;
    /**
     * Kept as a Date here but stored as epoch milliseconds; a null Date stays NULL in the table
     * and comes back as null.
     */
    private Date createdAt;
    private Date updatedAt;
    /**
     * Foreign key to a HistoryPo row. The table does not enforce it, so the value may point at no
     * row; changing it makes the next getHistory call reload.
     */
    private Long historyId;
    private String name;
    /**
     * Nullable; stored in a REAL column, so any double value round-trips.
     */
    private Double prob;
    private String baikeImage;
    private String baikeUrl;
    private String baikeDesc;

    /** The history entry this row belongs to, resolved from historyId on first access. */
    private HistoryPo history;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AnimalPoDao myDao;

    /**
     * The historyId value that history was last loaded for, or null if nothing has been loaded
     * yet. getHistory compares it with the current historyId to decide whether the cached history
     * is still valid.
     */
    private transient Long history__resolvedKey;

    /**
     * Parameter order matches the column order AnimalPoDao.readEntity passes in, id first and
     * baikeDesc last. The four String parameters cannot be told apart by type, so reordering them
     * without changing that call would silently swap values.
     */
    public AnimalPo(Long id, Date createdAt, Date updatedAt, Long historyId, String name, Double prob, String baikeImage, String baikeUrl, String baikeDesc) {
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.historyId = historyId;
        this.name = name;
        this.prob = prob;
        this.baikeImage = baikeImage;
        this.baikeUrl = baikeUrl;
        this.baikeDesc = baikeDesc;
    }

    /**
     * Leaves every field null, including id, so the entity counts as keyless until it is inserted
     * or given an id.
     */
    public AnimalPo() {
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

    public Double getProb() {
        return this.prob;
    }

    public void setProb(Double prob) {
        this.prob = prob;
    }

    public String getBaikeImage() {
        return this.baikeImage;
    }

    public void setBaikeImage(String baikeImage) {
        this.baikeImage = baikeImage;
    }

    public String getBaikeUrl() {
        return this.baikeUrl;
    }

    public void setBaikeUrl(String baikeUrl) {
        this.baikeUrl = baikeUrl;
    }

    public String getBaikeDesc() {
        return this.baikeDesc;
    }

    public void setBaikeDesc(String baikeDesc) {
        this.baikeDesc = baikeDesc;
    }

    /** To-one relationship, resolved on first access. */
    public HistoryPo getHistory() {
        // Example: with historyId 7 and nothing cached, the first call loads row 7 and records 7
        // as the resolved key, and later calls return the cached object without a query. After
        // setHistoryId(8) the keys differ, so the next call reloads. While historyId is null the
        // resolved key also stays null, so every call goes back to load.
        Long __key = this.historyId;
        if (history__resolvedKey == null || !history__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            // A detached entity fails here before any query runs, even if historyId is null.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HistoryPoDao targetDao = daoSession.getHistoryPoDao();
            HistoryPo historyNew = targetDao.load(__key);
            // Stores the loaded row and the key it came from together under this entity's lock, so
            // the two always match.
            synchronized (this) {
                history = historyNew;
                history__resolvedKey = __key;
            }
        }
        return history;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null clears both session and myDao; after that, getHistory throws unless it
        // already holds a cached result for the current historyId.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAnimalPoDao() : null;
    }
}
