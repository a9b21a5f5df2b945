/*
 * Sets up the local SQLite schema through greenDAO for eleven entity tables, which it creates or
 * drops together. It also registers each DAO class so that sessions can be built from the shared
 * config map. Opening follows a fixed order: an OpenHelper subclass opens the file and runs
 * onCreate or onUpgrade, a DaoMaster wraps the resulting database, and newSession then hands out a
 * DaoSession over it. DevOpenHelper handles a version change by discarding all stored data.
 */
package com.garvonor.wheretogo.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * This version is passed both to the open helper and to AbstractDaoMaster. Raising it makes a
     * database stored at an older version go through onUpgrade, which in DevOpenHelper wipes every
     * table and its rows.
     */
    public static final int SCHEMA_VERSION = 79;

    /**
     * With ifNotExists false, creation fails if any of these tables already exists. With true,
     * existing tables are left as they are and only missing ones are added.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        NoteTrackListBeanDao.createTable(db, ifNotExists);
        DownloadBeanDao.createTable(db, ifNotExists);
        GroupListBeanDao.createTable(db, ifNotExists);
        GroupPersonnelTrackBeanDao.createTable(db, ifNotExists);
        GroupUploadingBeanDao.createTable(db, ifNotExists);
        MyGroupBeanDao.createTable(db, ifNotExists);
        MyGroupListBeanDao.createTable(db, ifNotExists);
        NoteBeanDao.createTable(db, ifNotExists);
        SaveLocationBeanDao.createTable(db, ifNotExists);
        TestBeanDao.createTable(db, ifNotExists);
        TrackRecordBeanDao.createTable(db, ifNotExists);
    }
    public static void dropAllTables(Database db, boolean ifExists) {
        NoteTrackListBeanDao.dropTable(db, ifExists);
        DownloadBeanDao.dropTable(db, ifExists);
        GroupListBeanDao.dropTable(db, ifExists);
        GroupPersonnelTrackBeanDao.dropTable(db, ifExists);
        GroupUploadingBeanDao.dropTable(db, ifExists);
        MyGroupBeanDao.dropTable(db, ifExists);
        MyGroupListBeanDao.dropTable(db, ifExists);
        NoteBeanDao.dropTable(db, ifExists);
        SaveLocationBeanDao.dropTable(db, ifExists);
        TestBeanDao.dropTable(db, ifExists);
        TrackRecordBeanDao.dropTable(db, ifExists);
    }
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true tolerates tables absent from the old schema. All rows are lost, and
            // onCreate then rebuilds empty tables at SCHEMA_VERSION.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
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
            // false is fine here because onCreate runs only on a database that has none of these
            // tables, either a new file or one just emptied by dropAllTables.
            createAllTables(db, false);
        }
    }
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade first when
        // needed, so the tables exist before the session is built.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    /**
     * Wraps the Android SQLiteDatabase in greenDAO's StandardDatabase adapter so that both
     * constructors share the Database-based setup.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    /**
     * Every DAO class must be registered here, because DaoSession fetches each config from
     * daoConfigMap by class. A DAO left out would make that lookup return null.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NoteTrackListBeanDao.class);
        registerDaoClass(DownloadBeanDao.class);
        registerDaoClass(GroupListBeanDao.class);
        registerDaoClass(GroupPersonnelTrackBeanDao.class);
        registerDaoClass(GroupUploadingBeanDao.class);
        registerDaoClass(MyGroupBeanDao.class);
        registerDaoClass(MyGroupListBeanDao.class);
        registerDaoClass(NoteBeanDao.class);
        registerDaoClass(SaveLocationBeanDao.class);
        registerDaoClass(TestBeanDao.class);
        registerDaoClass(TrackRecordBeanDao.class);
    }
    public DaoSession newSession() {
        // Session scope caches loaded entities by key for this session's lifetime. The overload
        // below lets the caller pick another IdentityScopeType, such as None.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
