/*
 * Maps CharacterPo objects to and from SQLite rows through the hooks that greenDAO's AbstractDao
 * calls. createTable and dropTable manage the schema, readKey and readEntity turn cursor columns
 * into keys and entities, bindValues fills insert and update statements, and updateKeyAfterInsert
 * writes the new row id back. attachEntity passes the session into every entity it manages, which
 * getHistory needs. Columns are addressed only by their positions 0 to 5, so every method here
 * depends on that one layout.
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
 * greenDAO DAO mapping CharacterPo to table "character", keyed by a Long _id. The createTable column
 * order, the Properties ordinals, the readEntity offsets and the bind indexes (ordinal + 1)
 * must stay in step.
 */
public class CharacterPoDao extends AbstractDao<CharacterPo, Long> {

    public static final String TABLENAME = "character";

    /**
     * Kept so that attachEntity can give each entity the session this DAO belongs to.
     */
    private DaoSession session;

    public CharacterPoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        session = daoSession;
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so repeated creation does not fail. Dates are stored as
     * INTEGER epoch milliseconds.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Names are double-quoted so SQLite reads them as identifiers. AUTOINCREMENT lets SQLite
        // choose _id when that column is bound as NULL on insert.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"character\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"CREATED_AT\" INTEGER," + // 1: createdAt
            "\"UPDATED_AT\" INTEGER," + // 2: updatedAt
            "\"HISTORY_ID\" INTEGER," + // 3: historyId
            "\"CONTENT\" TEXT," + // 4: content
            "\"RESULT_NUM\" INTEGER);"); // 5: resultNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a table that is already missing makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"character\"";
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
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property ResultNum = new Property(5, Integer.class, "resultNum", false, "RESULT_NUM");
    }

    /**
     * Every entity this DAO attaches also receives the session, so getHistory() can resolve.
     */
    @Override
    protected final void attachEntity(CharacterPo entity) {
        // The base class attaches first, and only then is the session set on the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(session);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an existing entity in place through the
        // three-argument readEntity.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is always the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CharacterPo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so an SQL NULL becomes a null field rather
        // than 0 or a Date at epoch zero. Example: with offset 6, content is read from column 10;
        // with offset 0, a CREATED_AT of 1000 gives new Date(1000).
        CharacterPo entity = new CharacterPo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // createdAt
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // updatedAt
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // historyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // resultNum
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CharacterPo entity, int offset) {
        // Uses the same column mapping as the constructor form but writes into an existing object,
        // so callers holding that instance see the refreshed values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedAt(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setUpdatedAt(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setHistoryId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResultNum(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CharacterPo entity, long rowId) {
        // The SQLite row id of the inserted row becomes the entity's id, so the entity has its key
        // straight after insert.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CharacterPo entity) {
        // A null entity yields a null key here rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CharacterPo entity) {
        // An entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    /**
     * Null fields are skipped rather than bound; clearBindings makes them NULL. Indexes are 1-based.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CharacterPo entity) {
        // Clearing first stops values bound for a previous entity from carrying over when the
        // statement is reused and a field is now null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bound only when set; if left NULL, SQLite assigns the next row id on insert.
            stmt.bindLong(1, id);
        }

        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Stored as milliseconds from getTime, the same number readEntity turns back into a
            // Date.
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

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        Integer resultNum = entity.getResultNum();
        if (resultNum != null) {
            // The Integer widens to a long here; readEntity reads it back with getInt.
            stmt.bindLong(6, resultNum);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CharacterPo entity) {
        // Must match the DatabaseStatement version above index for index, so change both together.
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

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        Integer resultNum = entity.getResultNum();
        if (resultNum != null) {
            stmt.bindLong(6, resultNum);
        }
    }
}
