/*
 * Maps LogoPo objects to rows of the "logo" table for greenDAO and gives every attached object the
 * session it needs to load its history row. Nullable columns are bound only when set. Five NOT
 * NULL columns for the probability and the box are always bound and are read without a NULL check.
 * Writes bind by 1-based index in Properties order, reads pull columns by position after an
 * offset, and an insert writes the new row id back into the object.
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
 * greenDAO DAO mapping LogoPo to table "logo", keyed by a Long _id. The createTable column
 * order, the Properties ordinals, the readEntity offsets and the bind indexes (ordinal + 1)
 * must stay in step.
 */
public class LogoPoDao extends AbstractDao<LogoPo, Long> {

    public static final String TABLENAME = "logo";

    /**
     * Handed to every entity this DAO attaches.
     */
    private DaoSession session;

    public LogoPoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        session = daoSession;
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so repeated creation does not fail. Dates are stored as
     * INTEGER epoch milliseconds.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The five NOT NULL columns match primitive fields that bindValues always binds, so an
        // insert always supplies them. LEFT is an SQL keyword; the double quotes let it serve as a
        // column name.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"logo\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"CREATED_AT\" INTEGER," + // 1: createdAt
            "\"UPDATED_AT\" INTEGER," + // 2: updatedAt
            "\"HISTORY_ID\" INTEGER," + // 3: historyId
            "\"NAME\" TEXT," + // 4: name
            "\"PROBABILITY\" REAL NOT NULL ," + // 5: probability
            "\"LEFT\" INTEGER NOT NULL ," + // 6: left
            "\"TOP\" INTEGER NOT NULL ," + // 7: top
            "\"WIDTH\" INTEGER NOT NULL ," + // 8: width
            "\"HEIGHT\" INTEGER NOT NULL );"); // 9: height
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"logo\"";
        db.execSQL(sql);
    }

    /**
     * The first Property argument is the column's position in a row. true marks the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreatedAt = new Property(1, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(2, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property HistoryId = new Property(3, Long.class, "historyId", false, "HISTORY_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * Primitive classes here match the primitive fields in LogoPo, unlike the boxed types of
         * the nullable columns.
         */
        public final static Property Probability = new Property(5, double.class, "probability", false, "PROBABILITY");
        public final static Property Left = new Property(6, int.class, "left", false, "LEFT");
        public final static Property Top = new Property(7, int.class, "top", false, "TOP");
        public final static Property Width = new Property(8, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(9, int.class, "height", false, "HEIGHT");
    }

    /**
     * Every entity this DAO attaches also receives the session, so getHistory() can resolve.
     */
    @Override
    protected final void attachEntity(LogoPo entity) {
        // The base attach runs first, then the session is set so getHistory can resolve on any
        // LogoPo this DAO hands out.
        super.attachEntity(entity);
        entity.__setDaoSession(session);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public LogoPo readEntity(Cursor cursor, int offset) {
        // Columns 5 to 9 are read without isNull, which relies on their NOT NULL constraints: a
        // PROBABILITY of 0.87 reads as 0.87 and a LEFT of 10 as 10.
        LogoPo entity = new LogoPo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // createdAt
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // updatedAt
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // historyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getDouble(offset + 5), // probability
            cursor.getInt(offset + 6), // left
            cursor.getInt(offset + 7), // top
            cursor.getInt(offset + 8), // width
            cursor.getInt(offset + 9) // height
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogoPo entity, int offset) {
        // Overwrites all ten fields in place; the cached history stays until getHistory sees a
        // different historyId.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedAt(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setUpdatedAt(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setHistoryId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProbability(cursor.getDouble(offset + 5));
        entity.setLeft(cursor.getInt(offset + 6));
        entity.setTop(cursor.getInt(offset + 7));
        entity.setWidth(cursor.getInt(offset + 8));
        entity.setHeight(cursor.getInt(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogoPo entity, long rowId) {
        // rowId equals the stored _id, since _id is the row id alias; the object now counts as
        // saved.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(LogoPo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LogoPo entity) {
        // Expects a non-null entity; a null id means not yet inserted.
        return entity.getId() != null;
    }

    /**
     * Null fields are skipped rather than bound; clearBindings makes them NULL. Indexes are 1-based.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LogoPo entity) {
        // Clearing first stops a null field from keeping the previous entity's bound value.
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

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        // Bound every time, even at 0.0, so the NOT NULL PROBABILITY column never receives NULL.
        stmt.bindDouble(6, entity.getProbability());

        // The box ints widen to long for bindLong and readEntity narrows them back with getInt, so
        // a width of 640 round-trips as 640.
        stmt.bindLong(7, entity.getLeft());

        stmt.bindLong(8, entity.getTop());

        stmt.bindLong(9, entity.getWidth());

        stmt.bindLong(10, entity.getHeight());
    }

    /**
     * Same binding for the platform SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogoPo entity) {
        // Must bind the same values at the same indexes as the DatabaseStatement overload.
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

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        stmt.bindDouble(6, entity.getProbability());

        stmt.bindLong(7, entity.getLeft());

        stmt.bindLong(8, entity.getTop());

        stmt.bindLong(9, entity.getWidth());

        stmt.bindLong(10, entity.getHeight());
    }
}
