/*
 * Maps HistoryPo objects to and from rows of the "history" table for greenDAO. Writes go through
 * bindValues, which places each non-null field at its column's 1-based index. Reads go through
 * readEntity, which pulls each column by position after a given offset. After an insert the new
 * row id flows back into the object through updateKeyAfterInsert, and getKey and hasKey let the
 * base class tell saved objects from new ones. Unlike the other DAOs here it keeps no session,
 * because HistoryPo has no relation to resolve.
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
 * greenDAO DAO mapping HistoryPo to table "history", keyed by a Long _id. The createTable column
 * order, the Properties ordinals, the readEntity offsets and the bind indexes (ordinal + 1)
 * must stay in step.
 */
public class HistoryPoDao extends AbstractDao<HistoryPo, Long> {

    public static final String TABLENAME = "history";

    public HistoryPoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so repeated creation does not fail. Dates are stored as
     * INTEGER epoch milliseconds.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite rejects this statement when the table already exists.
        // INTEGER PRIMARY KEY makes _id the row id, and AUTOINCREMENT stops SQLite from reusing
        // the ids of deleted rows.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"history\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"CREATED_AT\" INTEGER," + // 1: createdAt
            "\"IMAGE\" TEXT," + // 2: image
            "\"SERVER_INDEX\" INTEGER);"); // 3: serverIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"history\"";
        db.execSQL(sql);
    }

    /**
     * The first Property argument is the column's position in a row. true marks the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreatedAt = new Property(1, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property ServerIndex = new Property(3, Integer.class, "serverIndex", false, "SERVER_INDEX");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0 even when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HistoryPo readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field; a stored CREATED_AT of 1500 becomes new Date(1500).
        HistoryPo entity = new HistoryPo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // createdAt
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // serverIndex
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryPo entity, int offset) {
        // Overwrites every field of an existing object, setting null where a column is NULL, so
        // nothing from its earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedAt(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServerIndex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HistoryPo entity, long rowId) {
        // Because _id is the row id alias, rowId equals the stored _id, and from here on hasKey
        // sees the object as saved.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HistoryPo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HistoryPo entity) {
        // Expects a non-null entity; a null id marks an object that has not been inserted yet.
        return entity.getId() != null;
    }

    /**
     * Null fields are skipped rather than bound; clearBindings makes them NULL. Indexes are 1-based.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryPo entity) {
        // Without this clear, a field that is null here would keep the value bound for the
        // previous entity through the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null nothing is bound at index 1, so _id is NULL and SQLite picks the
            // next row id on insert.
            stmt.bindLong(1, id);
        }

        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(2, createdAt.getTime());
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }

        Integer serverIndex = entity.getServerIndex();
        if (serverIndex != null) {
            // The Integer unboxes and widens to long; readEntity reads it back with getInt, so a
            // serverIndex of 3 round-trips as 3.
            stmt.bindLong(4, serverIndex);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryPo entity) {
        // Must bind the same values at the same indexes as the other overload, since either one
        // may carry the write.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(2, createdAt.getTime());
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }

        Integer serverIndex = entity.getServerIndex();
        if (serverIndex != null) {
            stmt.bindLong(4, serverIndex);
        }
    }
}
