/*
 * Ties twelve greenDAO DAOs to one SQLite database at schema version 103. createAllTables and
 * dropAllTables call each DAO's static table method in the same fixed order. The constructor
 * registers the same twelve DAO classes so that sessions can build them. The nested helpers decide
 * what happens when a database file is opened: OpenHelper creates every table in a fresh file, and
 * on an upgrade DevOpenHelper drops and recreates them all, discarding stored data.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 103): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * DatabaseOpenHelper compares this with the version stored in the database file; raising it
     * sends an existing file through onUpgrade, which in DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 103;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DriverDao.createTable(db, ifNotExists);
        NewOrderDao.createTable(db, ifNotExists);
        NewStationDao.createTable(db, ifNotExists);
        NewOwnerDao.createTable(db, ifNotExists);
        PassengerBillDao.createTable(db, ifNotExists);
        LocationTestDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        LocationPointDao.createTable(db, ifNotExists);
        GrabOrderCacheDao.createTable(db, ifNotExists);
        CommonLogDao.createTable(db, ifNotExists);
        LocInfoDao.createTable(db, ifNotExists);
        SystemMessageDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Called with ifExists true during upgrade, so a table missing from the old schema does
        // not stop the others from being dropped.
        DriverDao.dropTable(db, ifExists);
        NewOrderDao.dropTable(db, ifExists);
        NewStationDao.dropTable(db, ifExists);
        NewOwnerDao.dropTable(db, ifExists);
        PassengerBillDao.dropTable(db, ifExists);
        LocationTestDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
        LocationPointDao.dropTable(db, ifExists);
        GrabOrderCacheDao.dropTable(db, ifExists);
        CommonLogDao.dropTable(db, ifExists);
        LocInfoDao.dropTable(db, ifExists);
        SystemMessageDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call adds a DaoConfig to daoConfigMap, which newSession passes to
     * DaoSession; a DAO needs an entry here and in both table methods to be usable.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DriverDao.class);
        registerDaoClass(NewOrderDao.class);
        registerDaoClass(NewStationDao.class);
        registerDaoClass(NewOwnerDao.class);
        registerDaoClass(PassengerBillDao.class);
        registerDaoClass(LocationTestDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(LocationPointDao.class);
        registerDaoClass(GrabOrderCacheDao.class);
        registerDaoClass(CommonLogDao.class);
        registerDaoClass(LocInfoDao.class);
        registerDaoClass(SystemMessageDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a new, empty database file.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every table is dropped and recreated empty, so all rows are lost, COMMON_LOG entries
            // included.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
