/*
 * Holds one row of the "landmark" table and, once its DAO has attached it, can fetch the history
 * row it belongs to. LandmarkPoDao builds it through the all-arguments constructor and then hands
 * it the session through __setDaoSession. getHistory uses that session to load the HistoryPo named
 * by historyId and caches it together with the key it was loaded for. An object built by hand has
 * no session, so getHistory throws on it until the DAO attaches it.
 */
package com.brirolin.pi.common.old.po;

import org.greenrobot.greendao.DaoException;

import java.util.Date;

/**
 * The landmark name recognised for a history entry.
 * Stored by {@link LandmarkPoDao} in table "landmark".
 */
public class LandmarkPo {

    private Long id;
    private Date createdAt;
    private Date updatedAt;
    /**
     * Plain key of the owning history row; changing it makes the next getHistory call load again.
     */
    private Long historyId;
    private String landmark;

    /** The history entry this row belongs to, resolved from historyId on first access. */
    private HistoryPo history;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LandmarkPoDao myDao;

    /**
     * The historyId value the cached history was loaded for; null means nothing has been loaded
     * yet.
     */
    private transient Long history__resolvedKey;

    public LandmarkPo(Long id, Date createdAt, Date updatedAt, Long historyId, String landmark) {
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.historyId = historyId;
        this.landmark = landmark;
    }

    public LandmarkPo() {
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

    public String getLandmark() {
        return this.landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    /** To-one relationship, resolved on first access. */
    public HistoryPo getHistory() {
        Long __key = this.historyId;
        // Loads when nothing is cached or historyId changed since: with 5 cached and historyId set
        // to 7, 5 does not equal 7, so row 7 is loaded. A null historyId leaves the resolved key
        // null, so every call takes this path again.
        if (history__resolvedKey == null || !history__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HistoryPoDao targetDao = daoSession.getHistoryPoDao();
            HistoryPo historyNew = targetDao.load(__key);
            // The load runs before the lock; only the two writes are locked, so history and its
            // key are stored as a pair.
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
        myDao = daoSession != null ? daoSession.getLandmarkPoDao() : null;
    }
}
