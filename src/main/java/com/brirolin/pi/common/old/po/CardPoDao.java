/*
 * Maps CardPo objects to and from the SQLite table card for greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, readEntity builds or refills an entity from a cursor row, and
 * the bindValues overloads fill statement slots from an entity. The base class calls these hooks.
 * updateKeyAfterInsert copies the new row id onto the entity, and attachEntity passes the session
 * each entity needs for getHistory. The eight column positions follow the Properties ordinals.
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
 * greenDAO DAO mapping CardPo to table "card", keyed by a Long _id. The createTable column
 * order, the Properties ordinals, the readEntity offsets and the bind indexes (ordinal + 1)
 * must stay in step.
 */
public class CardPoDao extends AbstractDao<CardPo, Long> {

    /**
     * Also written literally into the createTable and dropTable SQL, so all three must change
     * together.
     */
    public static final String TABLENAME = "card";

    /**
     * Kept only to pass to each CardPo in attachEntity.
     */
    private DaoSession session;

    public CardPoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        session = daoSession;
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so repeated creation does not fail. Dates are stored as
     * INTEGER epoch milliseconds.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Eight columns in ordinal order; both integer codes use INTEGER columns. AUTOINCREMENT
        // prevents reuse of deleted ids, and HISTORY_ID carries no constraint.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"card\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"CREATED_AT\" INTEGER," + // 1: createdAt
            "\"UPDATED_AT\" INTEGER," + // 2: updatedAt
            "\"HISTORY_ID\" INTEGER," + // 3: historyId
            "\"BANK_NAME\" TEXT," + // 4: bankName
            "\"BANK_NUMBER\" TEXT," + // 5: bankNumber
            "\"BANK_TYPE\" INTEGER," + // 6: bankType
            "\"TYPE\" INTEGER);"); // 7: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"card\"";
        db.execSQL(sql);
    }

    /**
     * The first Property argument is the column's position in a row. true marks the primary key.
     */
    public static class Properties {
        /**
         * Example: BankType has ordinal 6, so it is read at offset + 6 and bound at index 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreatedAt = new Property(1, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(2, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property HistoryId = new Property(3, Long.class, "historyId", false, "HISTORY_ID");
        public final static Property BankName = new Property(4, String.class, "bankName", false, "BANK_NAME");
        public final static Property BankNumber = new Property(5, String.class, "bankNumber", false, "BANK_NUMBER");
        public final static Property BankType = new Property(6, Integer.class, "bankType", false, "BANK_TYPE");
        public final static Property Type = new Property(7, Integer.class, "type", false, "TYPE");
    }

    /**
     * Every entity this DAO attaches also receives the session, so getHistory() can resolve.
     */
    @Override
    protected final void attachEntity(CardPo entity) {
        // The base class attaches first; the session is set right after, so getHistory works once
        // this returns.
        super.attachEntity(entity);
        entity.__setDaoSession(session);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True permits refilling an existing CardPo in place through the readEntity overload that
        // takes an entity.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CardPo readEntity(Cursor cursor, int offset) {
        // NULL columns map to null through isNull. The two codes come back through getInt, so a
        // stored 2 returns as Integer 2, and the dates are rebuilt from milliseconds.
        CardPo entity = new CardPo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // createdAt
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // updatedAt
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // historyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bankName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bankNumber
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // bankType
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CardPo entity, int offset) {
        // Overwrites every field, nulling those whose columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedAt(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setUpdatedAt(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setHistoryId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBankName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBankNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBankType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CardPo entity, long rowId) {
        // The row id becomes the entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CardPo entity) {
        // Null entity, null key, no exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CardPo entity) {
        // Requires a non-null entity; true only once id has been set or assigned by insert.
        return entity.getId() != null;
    }

    /**
     * Null fields are skipped rather than bound; clearBindings makes them NULL. Indexes are 1-based.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CardPo entity) {
        // Resets slots kept from the previous entity on this reused statement, so unset fields are
        // stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL and lets SQLite choose the next _id.
            stmt.bindLong(1, id);
        }

        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Bound as epoch milliseconds, matching new Date(long) in readEntity.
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

        String bankName = entity.getBankName();
        if (bankName != null) {
            stmt.bindString(5, bankName);
        }

        String bankNumber = entity.getBankNumber();
        if (bankNumber != null) {
            // Bound as text, so the number is stored exactly as given.
            stmt.bindString(6, bankNumber);
        }

        Integer bankType = entity.getBankType();
        if (bankType != null) {
            // The Integer widens to long for bindLong; readEntity narrows it back with getInt.
            stmt.bindLong(7, bankType);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CardPo entity) {
        // Same slots as the DatabaseStatement overload, which must be kept identical when columns
        // change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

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

        String bankName = entity.getBankName();
        if (bankName != null) {
            stmt.bindString(5, bankName);
        }

        String bankNumber = entity.getBankNumber();
        if (bankNumber != null) {
            stmt.bindString(6, bankNumber);
        }

        Integer bankType = entity.getBankType();
        if (bankType != null) {
            stmt.bindLong(7, bankType);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }
    }
}
