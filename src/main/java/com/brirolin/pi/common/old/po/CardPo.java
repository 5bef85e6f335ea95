/*
 * Holds one row of the card table: a bank name, a bank number kept as text, and two integer codes,
 * tied to a history entry through historyId. CardPoDao builds and refills it through the
 * constructor or the setters and reads the getters when binding. __setDaoSession, called by the
 * DAO on attach, must run before getHistory can load the owning HistoryPo. The loaded history and
 * the key it was loaded for are cached between calls.
 */
package com.brirolin.pi.common.old.po;

import org.greenrobot.greendao.DaoException;

import java.util.Date;

/**
 * A bank card saved from a history entry. bankType: 1 debit card, 2 credit card, other values unrecognised.
 * Stored by {@link CardPoDao} in table "card".
 */
public class CardPo {

    /**
     * Null until insert, when CardPoDao.updateKeyAfterInsert sets it from the row id.
     */
    private Long id;
    /**
     * Stored as epoch milliseconds; null round-trips as NULL.
     */
    private Date createdAt;
    private Date updatedAt;
    /**
     * Points at a HistoryPo row without any schema constraint; getHistory loads by this value.
     */
    private Long historyId;
    private String bankName;
    /**
     * Held as a String and stored in a TEXT column, so characters such as leading zeros are kept
     * as given.
     */
    private String bankNumber;
    /**
     * Stored as INTEGER and read back with getInt; any integer round-trips unchanged, including
     * values outside 1 and 2.
     */
    private Integer bankType;
    /**
     * Stored and read like bankType; no meaning is assigned to its values anywhere here.
     */
    private Integer type;

    /** The history entry this row belongs to, resolved from historyId on first access. */
    private HistoryPo history;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CardPoDao myDao;

    /**
     * The historyId value behind the cached history, null before the first load; getHistory
     * reloads whenever it differs from historyId.
     */
    private transient Long history__resolvedKey;

    /**
     * Order must match the arguments CardPoDao.readEntity passes. bankName and bankNumber, and
     * likewise bankType and type, share a type, so swapping either pair would not fail to compile.
     */
    public CardPo(Long id, Date createdAt, Date updatedAt, Long historyId, String bankName, String bankNumber, Integer bankType, Integer type) {
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.historyId = historyId;
        this.bankName = bankName;
        this.bankNumber = bankNumber;
        this.bankType = bankType;
        this.type = type;
    }

    /**
     * All fields null, including id, so the card has no key until it is inserted.
     */
    public CardPo() {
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

    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNumber() {
        return this.bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public Integer getBankType() {
        return this.bankType;
    }

    public void setBankType(Integer bankType) {
        this.bankType = bankType;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /** To-one relationship, resolved on first access. */
    public HistoryPo getHistory() {
        // Example: historyId 5 with nothing cached loads row 5 and records key 5. Later calls
        // return the same object until historyId changes, for example to 6, which triggers a load
        // of row 6. A null historyId leaves the resolved key null, so each call queries again.
        Long __key = this.historyId;
        if (history__resolvedKey == null || !history__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // An entity with no session fails here before querying.
                throw new DaoException("Entity is detached from DAO context");
            }
            HistoryPoDao targetDao = daoSession.getHistoryPoDao();
            HistoryPo historyNew = targetDao.load(__key);
            // Sets the row and its key together under this entity's lock.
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
        // Null clears myDao as well as the session.
        myDao = daoSession != null ? daoSession.getCardPoDao() : null;
    }
}
