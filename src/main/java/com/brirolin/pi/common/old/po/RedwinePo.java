/*
 * Holds one red wine row with the wine's name, country, region, sub-region, winery and grape as
 * paired Cn and En strings. It also carries colour, two classifications, tasting temperature,
 * description, hasdetail, and creation and update times. RedwinePoDao fills it through the full
 * constructor or the setters and reads it back through the getters. historyId links it to a
 * HistoryPo row, which getHistory loads lazily through the attached DaoSession and caches until
 * historyId changes. The session arrives through __setDaoSession, which RedwinePoDao.attachEntity
 * calls.
 */
package com.brirolin.pi.common.old.po;

import org.greenrobot.greendao.DaoException;

import java.util.Date;

/**
 * The red wine recognised for a history entry, in Chinese (Cn) and English (En) where the server gives both.
 * Stored by {@link RedwinePoDao} in table "redwine".
 */
public class RedwinePo {

    /**
     * Primary key. It is null until the row is inserted, when RedwinePoDao copies the generated id
     * in.
     */
    private Long id;
    /**
     * Stored as epoch milliseconds in an INTEGER column; may be null.
     */
    private Date createdAt;
    private Date updatedAt;
    /**
     * Row id of the related HistoryPo, the value getHistory loads by.
     */
    private Long historyId;
    private String wineNameCn;
    private String wineNameEn;
    private String countryCn;
    private String countryEn;
    private String regionCn;
    private String regionEn;
    private String subRegionCn;
    private String subRegionEn;
    private String wineryCn;
    private String wineryEn;
    private String grapeCn;
    private String grapeEn;
    private String color;
    private String classifyByColor;
    private String classifyBySugar;
    private String tasteTemperature;
    private String description;
    /**
     * Nullable Integer stored as INTEGER; it is null when the column is NULL.
     */
    private Integer hasdetail;

    /** The history entry this row belongs to, resolved from historyId on first access. */
    private HistoryPo history;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RedwinePoDao myDao;

    /**
     * The historyId value that the cached history was loaded for. null means nothing has been
     * resolved yet, or the last resolve was for a null historyId.
     */
    private transient Long history__resolvedKey;

    /**
     * Argument order is the column order 0 to 21 that RedwinePoDao.readEntity passes in.
     */
    public RedwinePo(Long id, Date createdAt, Date updatedAt, Long historyId, String wineNameCn, String wineNameEn, String countryCn, String countryEn, String regionCn, String regionEn, String subRegionCn, String subRegionEn, String wineryCn, String wineryEn, String grapeCn, String grapeEn, String color, String classifyByColor, String classifyBySugar, String tasteTemperature, String description, Integer hasdetail) {
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.historyId = historyId;
        this.wineNameCn = wineNameCn;
        this.wineNameEn = wineNameEn;
        this.countryCn = countryCn;
        this.countryEn = countryEn;
        this.regionCn = regionCn;
        this.regionEn = regionEn;
        this.subRegionCn = subRegionCn;
        this.subRegionEn = subRegionEn;
        this.wineryCn = wineryCn;
        this.wineryEn = wineryEn;
        this.grapeCn = grapeCn;
        this.grapeEn = grapeEn;
        this.color = color;
        this.classifyByColor = classifyByColor;
        this.classifyBySugar = classifyBySugar;
        this.tasteTemperature = tasteTemperature;
        this.description = description;
        this.hasdetail = hasdetail;
    }

    /**
     * Leaves every field null, including id, so an insert of this object gets a generated key.
     */
    public RedwinePo() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * RedwinePoDao.updateKeyAfterInsert calls this with the new row id after an insert.
     */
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

    /**
     * Changing historyId makes the next getHistory call miss the cache, because the new key no
     * longer equals history__resolvedKey, and load again.
     */
    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }

    public String getWineNameCn() {
        return this.wineNameCn;
    }

    public void setWineNameCn(String wineNameCn) {
        this.wineNameCn = wineNameCn;
    }

    public String getWineNameEn() {
        return this.wineNameEn;
    }

    public void setWineNameEn(String wineNameEn) {
        this.wineNameEn = wineNameEn;
    }

    public String getCountryCn() {
        return this.countryCn;
    }

    public void setCountryCn(String countryCn) {
        this.countryCn = countryCn;
    }

    public String getCountryEn() {
        return this.countryEn;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    public String getRegionCn() {
        return this.regionCn;
    }

    public void setRegionCn(String regionCn) {
        this.regionCn = regionCn;
    }

    public String getRegionEn() {
        return this.regionEn;
    }

    public void setRegionEn(String regionEn) {
        this.regionEn = regionEn;
    }

    public String getSubRegionCn() {
        return this.subRegionCn;
    }

    public void setSubRegionCn(String subRegionCn) {
        this.subRegionCn = subRegionCn;
    }

    public String getSubRegionEn() {
        return this.subRegionEn;
    }

    public void setSubRegionEn(String subRegionEn) {
        this.subRegionEn = subRegionEn;
    }

    public String getWineryCn() {
        return this.wineryCn;
    }

    public void setWineryCn(String wineryCn) {
        this.wineryCn = wineryCn;
    }

    public String getWineryEn() {
        return this.wineryEn;
    }

    public void setWineryEn(String wineryEn) {
        this.wineryEn = wineryEn;
    }

    public String getGrapeCn() {
        return this.grapeCn;
    }

    public void setGrapeCn(String grapeCn) {
        this.grapeCn = grapeCn;
    }

    public String getGrapeEn() {
        return this.grapeEn;
    }

    public void setGrapeEn(String grapeEn) {
        this.grapeEn = grapeEn;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getClassifyByColor() {
        return this.classifyByColor;
    }

    public void setClassifyByColor(String classifyByColor) {
        this.classifyByColor = classifyByColor;
    }

    public String getClassifyBySugar() {
        return this.classifyBySugar;
    }

    public void setClassifyBySugar(String classifyBySugar) {
        this.classifyBySugar = classifyBySugar;
    }

    public String getTasteTemperature() {
        return this.tasteTemperature;
    }

    public void setTasteTemperature(String tasteTemperature) {
        this.tasteTemperature = tasteTemperature;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getHasdetail() {
        return this.hasdetail;
    }

    public void setHasdetail(Integer hasdetail) {
        this.hasdetail = hasdetail;
    }

    /** To-one relationship, resolved on first access. */
    public HistoryPo getHistory() {
        // historyId is read once, so the comparison, the load and the cached key all use the same
        // value.
        Long __key = this.historyId;
        // The cache is used only when a key was resolved and equals the current historyId. With
        // historyId null, history__resolvedKey is set to null, so every call loads again.
        if (history__resolvedKey == null || !history__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown on a cache miss for an entity that never received a session, such as one
                // made with new and never passed to __setDaoSession.
                throw new DaoException("Entity is detached from DAO context");
            }
            HistoryPoDao targetDao = daoSession.getHistoryPoDao();
            // The load runs outside the lock; only the two assignments below are guarded.
            HistoryPo historyNew = targetDao.load(__key);
            // history and its key are written together under the instance lock, so they are set as
            // a pair.
            synchronized (this) {
                history = historyNew;
                history__resolvedKey = __key;
            }
        }
        return history;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null and getHistory throws on its next
        // cache miss.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRedwinePoDao() : null;
    }
}
