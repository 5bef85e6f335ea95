/*
 * Gathers the twelve table DAOs into one schema at version 9. The static helpers create or drop
 * every table, the constructor registers each DAO class so the base class builds its
 * configuration, and newSession hands those configurations to a DaoSession. OpenHelper ties the
 * schema to Android's database opening and creates all tables on first open, while DevOpenHelper
 * adds an upgrade that wipes and rebuilds them.
 */
package com.brirolin.pi.common.old.po;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9): knows all DAOs. Version 8 added the landmark table and
 * version 9 the currency and redwine tables; the upgrade steps live in DBOpenHelper.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base master and to the open helpers, so raising it makes the platform
     * call onUpgrade for any database at a lower version.
     */
    public static final int SCHEMA_VERSION = 9;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The same twelve DAOs appear in dropAllTables and in the constructor's registrations, so
        // a new table must be added to all three lists.
        HistoryPoDao.createTable(db, ifNotExists);
        AnimalPoDao.createTable(db, ifNotExists);
        GeneralPoDao.createTable(db, ifNotExists);
        DishPoDao.createTable(db, ifNotExists);
        PlantPoDao.createTable(db, ifNotExists);
        CarPoDao.createTable(db, ifNotExists);
        LogoPoDao.createTable(db, ifNotExists);
        LandmarkPoDao.createTable(db, ifNotExists);
        CurrencyPoDao.createTable(db, ifNotExists);
        RedwinePoDao.createTable(db, ifNotExists);
        CardPoDao.createTable(db, ifNotExists);
        CharacterPoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, the first missing table throws and the tables after it in this list
        // are not dropped.
        HistoryPoDao.dropTable(db, ifExists);
        AnimalPoDao.dropTable(db, ifExists);
        GeneralPoDao.dropTable(db, ifExists);
        DishPoDao.dropTable(db, ifExists);
        PlantPoDao.dropTable(db, ifExists);
        CarPoDao.dropTable(db, ifExists);
        LogoPoDao.dropTable(db, ifExists);
        LandmarkPoDao.dropTable(db, ifExists);
        CurrencyPoDao.dropTable(db, ifExists);
        RedwinePoDao.dropTable(db, ifExists);
        CardPoDao.dropTable(db, ifExists);
        CharacterPoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration creates a DaoConfig in daoConfigMap. A DAO left out here gets no
        // configuration in the sessions created below.
        registerDaoClass(HistoryPoDao.class);
        registerDaoClass(AnimalPoDao.class);
        registerDaoClass(GeneralPoDao.class);
        registerDaoClass(DishPoDao.class);
        registerDaoClass(PlantPoDao.class);
        registerDaoClass(CarPoDao.class);
        registerDaoClass(LogoPoDao.class);
        registerDaoClass(LandmarkPoDao.class);
        registerDaoClass(CurrencyPoDao.class);
        registerDaoClass(RedwinePoDao.class);
        registerDaoClass(CardPoDao.class);
        registerDaoClass(CharacterPoDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example None to skip the entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means no IF NOT EXISTS, so this relies on being called only for a database
            // that has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped with IF EXISTS, so the upgrade works even when some are
            // missing. All stored rows are lost before onCreate rebuilds the tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
