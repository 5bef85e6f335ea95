/*
 * Maps CurrencyPo objects to and from rows of the currency table through the hooks greenDAO's
 * AbstractDao calls. createTable and dropTable manage the schema, readKey and readEntity turn
 * cursor columns into keys and entities, bindValues fills insert and update statements, and
 * updateKeyAfterInsert writes the new row id back into the entity. attachEntity gives each managed
 * entity the session that getHistory needs. Nine columns are used only by position, 0 to 8 in the
 * cursor and 1 to 9 in statements, so adding or moving a field means changing every method here
 * together.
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
 * greenDAO DAO mapping CurrencyPo to table "currency", keyed by a Long _id. The createTable column
 * order, the Properties ordinals, the readEntity offsets and the bind indexes (ordinal + 1)
 * must stay in step.
 */
public class CurrencyPoDao extends AbstractDao<CurrencyPo, Long> {

    public static final String TABLENAME = "currency";

    /**
     * Kept so that attachEntity can hand each entity the session this DAO was built for.
     */
    private DaoSession session;

    public CurrencyPoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        session = daoSession;
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so repeated creation does not fail. Dates are stored as
     * INTEGER epoch milliseconds.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Names are double-quoted so SQLite reads them as identifiers. AUTOINCREMENT lets SQLite
        // pick _id when the id is bound as NULL. YEAR is TEXT, matching the String field.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"currency\" (" +
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"CREATED_AT\" INTEGER," + // 1: createdAt
            "\"UPDATED_AT\" INTEGER," + // 2: updatedAt
            "\"HISTORY_ID\" INTEGER," + // 3: historyId
            "\"CURRENCY_CODE\" TEXT," + // 4: currencyCode
            "\"CURRENCY_NAME\" TEXT," + // 5: currencyName
            "\"YEAR\" TEXT," + // 6: year
            "\"CURRENCY_DENOMINATION\" TEXT," + // 7: currencyDenomination
            "\"HASDETAIL\" INTEGER);"); // 8: hasdetail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"currency\"";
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
        public final static Property CurrencyCode = new Property(4, String.class, "currencyCode", false, "CURRENCY_CODE");
        public final static Property CurrencyName = new Property(5, String.class, "currencyName", false, "CURRENCY_NAME");
        public final static Property Year = new Property(6, String.class, "year", false, "YEAR");
        public final static Property CurrencyDenomination = new Property(7, String.class, "currencyDenomination", false, "CURRENCY_DENOMINATION");
        public final static Property Hasdetail = new Property(8, Integer.class, "hasdetail", false, "HASDETAIL");
    }

    /**
     * Every entity this DAO attaches also receives the session, so getHistory() can resolve.
     */
    @Override
    protected final void attachEntity(CurrencyPo entity) {
        // The base attach runs first, then the entity gets the session.
        super.attachEntity(entity);
        entity.__setDaoSession(session);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh a loaded entity in place through the
        // three-argument readEntity.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, which start at offset in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CurrencyPo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so an SQL NULL becomes a null field instead of
        // 0, an empty value or an epoch Date. Example: with offset 0, hasdetail comes from column
        // 8; with offset 10, it comes from column 18.
        CurrencyPo entity = new CurrencyPo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // createdAt
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // updatedAt
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // historyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // currencyCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // currencyName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // year
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // currencyDenomination
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // hasdetail
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CurrencyPo entity, int offset) {
        // Same column mapping as the constructor form, but it fills an existing object so
        // references to that instance stay valid.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedAt(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setUpdatedAt(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setHistoryId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCurrencyCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrencyName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setYear(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCurrencyDenomination(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHasdetail(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CurrencyPo entity, long rowId) {
        // The row id SQLite returned for the insert becomes the id, so the entity carries its key
        // straight after insert.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CurrencyPo entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CurrencyPo entity) {
        // An entity whose id is still null is treated as not yet stored.
        return entity.getId() != null;
    }

    /**
     * Null fields are skipped rather than bound; clearBindings makes them NULL. Indexes are 1-based.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CurrencyPo entity) {
        // Clearing first stops values left from a previously bound entity from being reused when a
        // field here is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Skipped when id is null, leaving NULL so SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }

        Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Bound as milliseconds from getTime, the same number readEntity turns back into a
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

        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            // Index 5 is Properties ordinal 4 plus one, because statement indexes start at 1.
            stmt.bindString(5, currencyCode);
        }

        String currencyName = entity.getCurrencyName();
        if (currencyName != null) {
            stmt.bindString(6, currencyName);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(7, year);
        }

        String currencyDenomination = entity.getCurrencyDenomination();
        if (currencyDenomination != null) {
            stmt.bindString(8, currencyDenomination);
        }

        Integer hasdetail = entity.getHasdetail();
        if (hasdetail != null) {
            // The Integer widens to a long; readEntity reads it back with getInt.
            stmt.bindLong(9, hasdetail);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CurrencyPo entity) {
        // Must bind exactly as the DatabaseStatement version above, index for index, so edit both
        // together.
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

        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(5, currencyCode);
        }

        String currencyName = entity.getCurrencyName();
        if (currencyName != null) {
            stmt.bindString(6, currencyName);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(7, year);
        }

        String currencyDenomination = entity.getCurrencyDenomination();
        if (currencyDenomination != null) {
            stmt.bindString(8, currencyDenomination);
        }

        Integer hasdetail = entity.getHasdetail();
        if (hasdetail != null) {
            stmt.bindLong(9, hasdetail);
        }
    }
}
