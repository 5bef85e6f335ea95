/*
 * Maps RedwinePo objects to rows of the SQLite table redwine and back, filling in the hooks of
 * greenDAO's AbstractDao. createTable and dropTable manage the schema of 22 columns. The base
 * class calls bindValues to fill insert and update statements, and readKey and readEntity to turn
 * cursor rows into objects. It calls updateKeyAfterInsert to copy the new row id into the entity.
 * attachEntity gives each entity the DaoSession kept here, so RedwinePo.getHistory can load the
 * related HistoryPo. Every column is nullable, and null fields and SQL NULL map to each other both
 * ways.
 */
package com.brirolin.pi.common.old.po;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO mapping RedwinePo to table "redwine", keyed by a Long _id. The createTable column
 * order, the Properties ordinals, the readEntity offsets and the bind indexes (ordinal + 1)
 * must stay in step.
 */
public class RedwinePoDao extends AbstractDao<RedwinePo, Long> {

    /**
     * Name of the backing table. The SQL in createTable and dropTable spells "redwine" out
     * literally, so a rename must change all three places.
     */
    public static final String TABLENAME = "redwine";

    /**
     * Same session the base class receives, kept for attachEntity to hand to each entity.
     */
    private DaoSession session;

    /**
     * daoSession goes both to the base class and into the session field.
     */
    public RedwinePoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        session = daoSession;
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so repeated creation does not fail. Dates are stored as
     * INTEGER epoch milliseconds.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Creates 22 columns at positions 0 to 21. _id is INTEGER PRIMARY KEY, so it is SQLite's
        // rowid, and AUTOINCREMENT keeps ids of deleted rows from being reused. HISTORY_ID is a
        // plain INTEGER with no foreign key, so the schema does not stop it naming a history row
        // that does not exist.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"redwine\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"CREATED_AT\" INTEGER," + // 1: createdAt
            "\"UPDATED_AT\" INTEGER," + // 2: updatedAt
            "\"HISTORY_ID\" INTEGER," + // 3: historyId
            "\"WINE_NAME_CN\" TEXT," + // 4: wineNameCn
            "\"WINE_NAME_EN\" TEXT," + // 5: wineNameEn
            "\"COUNTRY_CN\" TEXT," + // 6: countryCn
            "\"COUNTRY_EN\" TEXT," + // 7: countryEn
            "\"REGION_CN\" TEXT," + // 8: regionCn
            "\"REGION_EN\" TEXT," + // 9: regionEn
            "\"SUB_REGION_CN\" TEXT," + // 10: subRegionCn
            "\"SUB_REGION_EN\" TEXT," + // 11: subRegionEn
            "\"WINERY_CN\" TEXT," + // 12: wineryCn
            "\"WINERY_EN\" TEXT," + // 13: wineryEn
            "\"GRAPE_CN\" TEXT," + // 14: grapeCn
            "\"GRAPE_EN\" TEXT," + // 15: grapeEn
            "\"COLOR\" TEXT," + // 16: color
            "\"CLASSIFY_BY_COLOR\" TEXT," + // 17: classifyByColor
            "\"CLASSIFY_BY_SUGAR\" TEXT," + // 18: classifyBySugar
            "\"TASTE_TEMPERATURE\" TEXT," + // 19: tasteTemperature
            "\"DESCRIPTION\" TEXT," + // 20: description
            "\"HASDETAIL\" INTEGER);"); // 21: hasdetail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"redwine\"";
        db.execSQL(sql);
    }

    /**
     * The first Property argument is the column's position in a row. true marks the primary key.
     */
    public static class Properties {
        /**
         * Id is the only property marked as primary key, and its column name _id differs from the
         * upper-case naming of the rest.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The two Date properties are stored as Long milliseconds: new Date(1500) is written as
         * 1500 and read back as new Date(1500).
         */
        public final static Property CreatedAt = new Property(1, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(2, Date.class, "updatedAt", false, "UPDATED_AT");
        /**
         * HistoryId is a plain Long column; RedwinePo.getHistory turns it into a HistoryPo.
         */
        public final static Property HistoryId = new Property(3, Long.class, "historyId", false, "HISTORY_ID");
        public final static Property WineNameCn = new Property(4, String.class, "wineNameCn", false, "WINE_NAME_CN");
        public final static Property WineNameEn = new Property(5, String.class, "wineNameEn", false, "WINE_NAME_EN");
        public final static Property CountryCn = new Property(6, String.class, "countryCn", false, "COUNTRY_CN");
        public final static Property CountryEn = new Property(7, String.class, "countryEn", false, "COUNTRY_EN");
        public final static Property RegionCn = new Property(8, String.class, "regionCn", false, "REGION_CN");
        public final static Property RegionEn = new Property(9, String.class, "regionEn", false, "REGION_EN");
        public final static Property SubRegionCn = new Property(10, String.class, "subRegionCn", false, "SUB_REGION_CN");
        public final static Property SubRegionEn = new Property(11, String.class, "subRegionEn", false, "SUB_REGION_EN");
        public final static Property WineryCn = new Property(12, String.class, "wineryCn", false, "WINERY_CN");
        public final static Property WineryEn = new Property(13, String.class, "wineryEn", false, "WINERY_EN");
        public final static Property GrapeCn = new Property(14, String.class, "grapeCn", false, "GRAPE_CN");
        public final static Property GrapeEn = new Property(15, String.class, "grapeEn", false, "GRAPE_EN");
        public final static Property Color = new Property(16, String.class, "color", false, "COLOR");
        public final static Property ClassifyByColor = new Property(17, String.class, "classifyByColor", false, "CLASSIFY_BY_COLOR");
        public final static Property ClassifyBySugar = new Property(18, String.class, "classifyBySugar", false, "CLASSIFY_BY_SUGAR");
        public final static Property TasteTemperature = new Property(19, String.class, "tasteTemperature", false, "TASTE_TEMPERATURE");
        public final static Property Description = new Property(20, String.class, "description", false, "DESCRIPTION");
        /**
         * Hasdetail is the only Integer property. It is bound with bindLong, widening the value,
         * and read with getInt.
         */
        public final static Property Hasdetail = new Property(21, Integer.class, "hasdetail", false, "HASDETAIL");
    }

    /**
     * Every entity this DAO attaches also receives the session, so getHistory() can resolve.
     */
    @Override
    protected final void attachEntity(RedwinePo entity) {
        // The base class bookkeeping runs first, then the entity gets the session. Without the
        // session, getHistory throws on a cache miss.
        super.attachEntity(entity);
        entity.__setDaoSession(session);
    }

    /**
     * Returning true tells the base class that RedwinePo instances may be written in place, as the
     * setter-based readEntity and updateKeyAfterInsert do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the start of the row; NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RedwinePo readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row: 0 for a plain query,
        // higher when they follow other columns. With offset 4, wineNameCn comes from position 8
        // and hasdetail from position 25. Every column is tested with isNull first, so an SQL NULL
        // becomes a Java null rather than a primitive value.
        RedwinePo entity = new RedwinePo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // createdAt
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // updatedAt
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // historyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // wineNameCn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // wineNameEn
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // countryCn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // countryEn
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // regionCn
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // regionEn
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // subRegionCn
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // subRegionEn
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // wineryCn
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // wineryEn
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // grapeCn
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // grapeEn
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // color
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // classifyByColor
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // classifyBySugar
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // tasteTemperature
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // description
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21) // hasdetail
        );
        // The new entity has no session until attachEntity runs on it.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RedwinePo entity, int offset) {
        // Uses the same mapping as the constructor form, but through setters on an existing
        // entity. A field whose column is NULL is overwritten with null, not kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedAt(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setUpdatedAt(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        // Setting historyId here means a changed HISTORY_ID makes the entity's next getHistory
        // call miss its cache and reload.
        entity.setHistoryId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setWineNameCn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWineNameEn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountryCn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountryEn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRegionCn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRegionEn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSubRegionCn(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubRegionEn(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWineryCn(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWineryEn(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGrapeCn(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGrapeEn(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setColor(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setClassifyByColor(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setClassifyBySugar(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTasteTemperature(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDescription(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // The conditional has type Integer, so getInt's int is boxed and a NULL column yields
        // null.
        entity.setHasdetail(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RedwinePo entity, long rowId) {
        // rowId is the new _id because _id is the rowid. Storing it on the entity lets later
        // updates and deletes address the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(RedwinePo entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RedwinePo entity) {
        // There is no null check, so entity must be non-null. An entity that was never inserted
        // and never given an id reports false.
        return entity.getId() != null;
    }

    /**
     * Null fields are skipped rather than bound; clearBindings makes them NULL. Indexes are 1-based.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RedwinePo entity) {
        // Clears values left from the statement's previous use, so every field skipped below binds
        // as NULL instead of as the last entity's value.
        stmt.clearBindings();

        // A null id leaves position 1 NULL, so SQLite picks the next _id on insert and
        // updateKeyAfterInsert copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Dates are bound as getTime() milliseconds, matching the INTEGER columns and the new
        // Date(long) in readEntity.
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(2, createdAt.getTime());
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(3, updatedAt.getTime());
        }

        // A null historyId is stored as NULL. Once read back, that entity's getHistory finds no
        // matching cached key and loads again on every call.
        Long historyId = entity.getHistoryId();
        if (historyId != null) {
            stmt.bindLong(4, historyId);
        }

        // From here the strings are bound in column order, each at its Properties ordinal plus
        // one. For example, wineNameCn at ordinal 4 uses index 5.
        String wineNameCn = entity.getWineNameCn();
        if (wineNameCn != null) {
            stmt.bindString(5, wineNameCn);
        }

        String wineNameEn = entity.getWineNameEn();
        if (wineNameEn != null) {
            stmt.bindString(6, wineNameEn);
        }

        String countryCn = entity.getCountryCn();
        if (countryCn != null) {
            stmt.bindString(7, countryCn);
        }

        String countryEn = entity.getCountryEn();
        if (countryEn != null) {
            stmt.bindString(8, countryEn);
        }

        String regionCn = entity.getRegionCn();
        if (regionCn != null) {
            stmt.bindString(9, regionCn);
        }

        String regionEn = entity.getRegionEn();
        if (regionEn != null) {
            stmt.bindString(10, regionEn);
        }

        String subRegionCn = entity.getSubRegionCn();
        if (subRegionCn != null) {
            stmt.bindString(11, subRegionCn);
        }

        String subRegionEn = entity.getSubRegionEn();
        if (subRegionEn != null) {
            stmt.bindString(12, subRegionEn);
        }

        String wineryCn = entity.getWineryCn();
        if (wineryCn != null) {
            stmt.bindString(13, wineryCn);
        }

        String wineryEn = entity.getWineryEn();
        if (wineryEn != null) {
            stmt.bindString(14, wineryEn);
        }

        String grapeCn = entity.getGrapeCn();
        if (grapeCn != null) {
            stmt.bindString(15, grapeCn);
        }

        String grapeEn = entity.getGrapeEn();
        if (grapeEn != null) {
            stmt.bindString(16, grapeEn);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(17, color);
        }

        String classifyByColor = entity.getClassifyByColor();
        if (classifyByColor != null) {
            stmt.bindString(18, classifyByColor);
        }

        String classifyBySugar = entity.getClassifyBySugar();
        if (classifyBySugar != null) {
            stmt.bindString(19, classifyBySugar);
        }

        String tasteTemperature = entity.getTasteTemperature();
        if (tasteTemperature != null) {
            stmt.bindString(20, tasteTemperature);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(21, description);
        }

        // The Integer unboxes and widens to long for bindLong. A stored 1 reads back as Integer 1
        // through getInt.
        Integer hasdetail = entity.getHasdetail();
        if (hasdetail != null) {
            stmt.bindLong(22, hasdetail);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RedwinePo entity) {
        // Mirrors the DatabaseStatement version step for step. A column change must be made here,
        // in the other bindValues, in createTable, in Properties and in both readEntity forms.
        stmt.clearBindings();

        // As above, a null id leaves position 1 unbound, so the insert generates the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Binds milliseconds from getTime(), as the other bindValues does.
        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(2, createdAt.getTime());
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(3, updatedAt.getTime());
        }

        Long historyId = entity.getHistoryId();
        if (historyId != null) {
            stmt.bindLong(4, historyId);
        }

        String wineNameCn = entity.getWineNameCn();
        if (wineNameCn != null) {
            stmt.bindString(5, wineNameCn);
        }

        String wineNameEn = entity.getWineNameEn();
        if (wineNameEn != null) {
            stmt.bindString(6, wineNameEn);
        }

        String countryCn = entity.getCountryCn();
        if (countryCn != null) {
            stmt.bindString(7, countryCn);
        }

        String countryEn = entity.getCountryEn();
        if (countryEn != null) {
            stmt.bindString(8, countryEn);
        }

        String regionCn = entity.getRegionCn();
        if (regionCn != null) {
            stmt.bindString(9, regionCn);
        }

        String regionEn = entity.getRegionEn();
        if (regionEn != null) {
            stmt.bindString(10, regionEn);
        }

        String subRegionCn = entity.getSubRegionCn();
        if (subRegionCn != null) {
            stmt.bindString(11, subRegionCn);
        }

        String subRegionEn = entity.getSubRegionEn();
        if (subRegionEn != null) {
            stmt.bindString(12, subRegionEn);
        }

        String wineryCn = entity.getWineryCn();
        if (wineryCn != null) {
            stmt.bindString(13, wineryCn);
        }

        String wineryEn = entity.getWineryEn();
        if (wineryEn != null) {
            stmt.bindString(14, wineryEn);
        }

        String grapeCn = entity.getGrapeCn();
        if (grapeCn != null) {
            stmt.bindString(15, grapeCn);
        }

        String grapeEn = entity.getGrapeEn();
        if (grapeEn != null) {
            stmt.bindString(16, grapeEn);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(17, color);
        }

        String classifyByColor = entity.getClassifyByColor();
        if (classifyByColor != null) {
            stmt.bindString(18, classifyByColor);
        }

        String classifyBySugar = entity.getClassifyBySugar();
        if (classifyBySugar != null) {
            stmt.bindString(19, classifyBySugar);
        }

        String tasteTemperature = entity.getTasteTemperature();
        if (tasteTemperature != null) {
            stmt.bindString(20, tasteTemperature);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(21, description);
        }

        // This is the last column. Its index, 22, is ordinal 21 plus one and matches the 22
        // columns that createTable makes.
        Integer hasdetail = entity.getHasdetail();
        if (hasdetail != null) {
            stmt.bindLong(22, hasdetail);
        }
    }
}
