/*
 * Holds one row of the currency table: the linked history id; the code, name, year and
 * denomination as strings; a hasdetail integer; and creation and update times, all of them
 * nullable. CurrencyPoDao fills these objects from cursor rows and, when it attaches one, hands it
 * the DaoSession. getHistory then loads the HistoryPo whose key is historyId through that session
 * and keeps it cached until historyId changes.
 */
package com.brirolin.pi.common.old.po;

import org.greenrobot.greendao.DaoException;

import java.util.Date;

/**
 * The currency recognised for a history entry. hasdetail is the server's flag for a detailed description.
 * Stored by {@link CurrencyPoDao} in table "currency".
 */
public class CurrencyPo {

    /**
     * Null until the row is inserted; the DAO then sets it to the SQLite row id.
     */
    private Long id;
    private Date createdAt;
    private Date updatedAt;
    /**
     * The key of the owning HistoryPo. getHistory compares it with history__resolvedKey to decide
     * whether to reload.
     */
    private Long historyId;
    private String currencyCode;
    private String currencyName;
    /**
     * Kept as a String and stored in a TEXT column, so nothing here checks that it is numeric.
     */
    private String year;
    private String currencyDenomination;
    private Integer hasdetail;

    /** The history entry this row belongs to, resolved from historyId on first access. */
    private HistoryPo history;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CurrencyPoDao myDao;

    /**
     * The historyId value the cached history was loaded for. Null means nothing has been loaded
     * yet, so the first getHistory call always queries.
     */
    private transient Long history__resolvedKey;

    public CurrencyPo(Long id, Date createdAt, Date updatedAt, Long historyId, String currencyCode, String currencyName, String year, String currencyDenomination, Integer hasdetail) {
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.historyId = historyId;
        this.currencyCode = currencyCode;
        this.currencyName = currencyName;
        this.year = year;
        this.currencyDenomination = currencyDenomination;
        this.hasdetail = hasdetail;
    }

    public CurrencyPo() {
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

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return this.currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCurrencyDenomination() {
        return this.currencyDenomination;
    }

    public void setCurrencyDenomination(String currencyDenomination) {
        this.currencyDenomination = currencyDenomination;
    }

    public Integer getHasdetail() {
        return this.hasdetail;
    }

    public void setHasdetail(Integer hasdetail) {
        this.hasdetail = hasdetail;
    }

    /** To-one relationship, resolved on first access. */
    public HistoryPo getHistory() {
        // Taken once, so the comparison, the load and the cache marker all use one value.
        Long __key = this.historyId;
        // Reloads when nothing is cached or historyId differs from the key that was cached.
        // Example: history was loaded for 3, historyId is set to 4, and the next call loads 4. A
        // null historyId never matches the null marker, so every call loads again.
        if (history__resolvedKey == null || !history__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown for an entity that was made with new and never attached by a DAO, because
                // it has no session to load through.
                throw new DaoException("Entity is detached from DAO context");
            }
            HistoryPoDao targetDao = daoSession.getHistoryPoDao();
            HistoryPo historyNew = targetDao.load(__key);
            // The load happens before the lock; only the cached object and its key are assigned
            // inside it, so they change together.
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
        // A null session also clears the DAO reference.
        myDao = daoSession != null ? daoSession.getCurrencyPoDao() : null;
    }
}
