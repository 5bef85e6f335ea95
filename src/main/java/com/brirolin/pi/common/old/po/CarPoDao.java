/*
 * Maps CarPo objects to and from the SQLite table car through greenDAO's AbstractDao, which calls
 * these hooks for queries, inserts and updates. createTable and dropTable manage the schema. The
 * two readEntity methods build or refill an entity from a cursor row at a given column offset. The
 * bindValues overloads copy fields into statement slots. After an insert, updateKeyAfterInsert
 * writes the row id back to the entity, and attachEntity gives each entity the session its
 * getHistory needs. Ten columns are addressed by position, fixed by the Properties ordinals.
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
 * greenDAO DAO mapping CarPo to table "car", keyed by a Long _id. The createTable column
 * order, the Properties ordinals, the readEntity offsets and the bind indexes (ordinal + 1)
 * must stay in step.
 */
public class CarPoDao extends AbstractDao<CarPo, Long> {

    /**
     * Repeated literally in the createTable and dropTable SQL; a rename must update all three.
     */
    public static final String TABLENAME = "car";

    /**
     * Retained so attachEntity can hand the session to each CarPo it attaches.
     */
    private DaoSession session;

    public CarPoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        session = daoSession;
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so repeated creation does not fail. Dates are stored as
     * INTEGER epoch milliseconds.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Ten columns in ordinal order. AUTOINCREMENT means a deleted row's _id is never reused.
        // HISTORY_ID has no foreign key or index.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"car\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"CREATED_AT\" INTEGER," + // 1: createdAt
            "\"UPDATED_AT\" INTEGER," + // 2: updatedAt
            "\"HISTORY_ID\" INTEGER," + // 3: historyId
            "\"NAME\" TEXT," + // 4: name
            "\"PROB\" REAL," + // 5: prob
            "\"YEAR\" TEXT," + // 6: year
            "\"BAIKE_IMAGE\" TEXT," + // 7: baikeImage
            "\"BAIKE_URL\" TEXT," + // 8: baikeUrl
            "\"BAIKE_DESC\" TEXT);"); // 9: baikeDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is absent, execSQL raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"car\"";
        db.execSQL(sql);
    }

    /**
     * The first Property argument is the column's position in a row. true marks the primary key.
     */
    public static class Properties {
        /**
         * Example: Year has ordinal 6, so readEntity reads it at offset + 6 and bindValues binds
         * it at index 7; everything after it shifts by one compared with the animal table.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreatedAt = new Property(1, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(2, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property HistoryId = new Property(3, Long.class, "historyId", false, "HISTORY_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Prob = new Property(5, Double.class, "prob", false, "PROB");
        public final static Property Year = new Property(6, String.class, "year", false, "YEAR");
        public final static Property BaikeImage = new Property(7, String.class, "baikeImage", false, "BAIKE_IMAGE");
        public final static Property BaikeUrl = new Property(8, String.class, "baikeUrl", false, "BAIKE_URL");
        public final static Property BaikeDesc = new Property(9, String.class, "baikeDesc", false, "BAIKE_DESC");
    }

    /**
     * Every entity this DAO attaches also receives the session, so getHistory() can resolve.
     */
    @Override
    protected final void attachEntity(CarPo entity) {
        // Attaching first through the base class and then setting the session leaves the entity
        // ready to call getHistory.
        super.attachEntity(entity);
        entity.__setDaoSession(session);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class refill an existing CarPo through the readEntity overload that
        // takes an entity.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the first of this entity's columns, so the key can be checked without
        // building the whole object.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CarPo readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull so NULL stays null instead of a primitive default.
        // The two date columns are rebuilt from milliseconds, and year is read back as text just
        // as it was stored.
        CarPo entity = new CarPo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // createdAt
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // updatedAt
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // historyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // prob
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // year
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // baikeImage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // baikeUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // baikeDesc
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CarPo entity, int offset) {
        // Replaces every field, so NULL columns clear the matching fields. A changed historyId
        // makes the next getHistory call reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedAt(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setUpdatedAt(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setHistoryId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProb(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setYear(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBaikeImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBaikeUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBaikeDesc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CarPo entity, long rowId) {
        // The assigned row id is set on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CarPo entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CarPo entity) {
        // The entity must be non-null; a null id means the row was never inserted.
        return entity.getId() != null;
    }

    /**
     * Null fields are skipped rather than bound; clearBindings makes them NULL. Indexes are 1-based.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CarPo entity) {
        // Clears slots left from the previous entity on this reused statement; any field skipped
        // below is then NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With id null, slot 1 stays NULL and SQLite assigns the next _id on insert.
            stmt.bindLong(1, id);
        }

        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Written as epoch milliseconds, the form readEntity turns back into a Date.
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

        Double prob = entity.getProb();
        if (prob != null) {
            // REAL column, so the double is bound unchanged.
            stmt.bindDouble(6, prob);
        }

        String year = entity.getYear();
        if (year != null) {
            // Bound as text in slot 7, shifting the baike fields to slots 8 through 10.
            stmt.bindString(7, year);
        }

        String baikeImage = entity.getBaikeImage();
        if (baikeImage != null) {
            stmt.bindString(8, baikeImage);
        }

        String baikeUrl = entity.getBaikeUrl();
        if (baikeUrl != null) {
            stmt.bindString(9, baikeUrl);
        }

        String baikeDesc = entity.getBaikeDesc();
        if (baikeDesc != null) {
            stmt.bindString(10, baikeDesc);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CarPo entity) {
        // Same slot numbers as the DatabaseStatement overload; both must be changed together if
        // the columns change.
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

        Double prob = entity.getProb();
        if (prob != null) {
            stmt.bindDouble(6, prob);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(7, year);
        }

        String baikeImage = entity.getBaikeImage();
        if (baikeImage != null) {
            stmt.bindString(8, baikeImage);
        }

        String baikeUrl = entity.getBaikeUrl();
        if (baikeUrl != null) {
            stmt.bindString(9, baikeUrl);
        }

        String baikeDesc = entity.getBaikeDesc();
        if (baikeDesc != null) {
            stmt.bindString(10, baikeDesc);
        }
    }
}
