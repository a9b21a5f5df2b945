/*
 * Stores GroupUploadingBean records in the GROUP_UPLOADING_BEAN table via greenDAO's AbstractDao.
 * Each record holds a coordinate, an integer altitude, a long time value and an optional upload
 * time text. The static schema methods create and drop the table. bindValues flattens a bean into
 * statement parameters by column position, readEntity turns a cursor row back into a bean, and
 * updateKeyAfterInsert writes the new row id back after an insert.
 */
package com.garvonor.wheretogo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvonor.wheretogo.gen.bean.GroupUploadingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "GROUP_UPLOADING_BEAN".
*/
public class GroupUploadingBeanDao extends AbstractDao<GroupUploadingBean, Long> {

    public static final String TABLENAME = "GROUP_UPLOADING_BEAN";

    /**
     * Properties of entity GroupUploadingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Altitude = new Property(3, int.class, "altitude", false, "ALTITUDE");
        /**
         * Here time is a long stored as INTEGER, unlike the TEXT time columns of the other track
         * tables, so queries on it compare numbers.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        /**
         * uploadTime is the only nullable column here; every other field maps to a NOT NULL
         * column.
         */
        public final static Property UploadTime = new Property(5, String.class, "uploadTime", false, "UPLOAD_TIME");
    }

    public GroupUploadingBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GroupUploadingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite never reuses an id, even after rows
        // are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_UPLOADING_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"LATITUDE\" REAL NOT NULL," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL," + // 2: longitude
                "\"ALTITUDE\" INTEGER NOT NULL," + // 3: altitude
                "\"TIME\" INTEGER NOT NULL," + // 4: time
                "\"UPLOAD_TIME\" TEXT);"); // 5: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_UPLOADING_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupUploadingBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindDouble(2, entity.getLatitude());
 
        stmt.bindDouble(3, entity.getLongitude());
 
        // The int altitude is widened to long for bindLong, and readEntity narrows it back with
        // getInt, so values within int range round-trip exactly.
        stmt.bindLong(4, entity.getAltitude());
 
        // The long time is bound unchanged. For example, 1500000000000 goes in and comes back out
        // through getLong as the same number.
        stmt.bindLong(5, entity.getTime());
 
        String uploadTime = entity.getUploadTime();
        // Only uploadTime may be skipped. Left unbound after clearBindings, it is written as NULL,
        // and readEntity turns NULL back into null.
        if (uploadTime != null) {
            stmt.bindString(6, uploadTime);
        }
    }

    /**
     * Uses the same column mapping as the DatabaseStatement overload, so a change to one must be
     * made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupUploadingBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindDouble(2, entity.getLatitude());
 
        stmt.bindDouble(3, entity.getLongitude());
 
        stmt.bindLong(4, entity.getAltitude());
 
        stmt.bindLong(5, entity.getTime());
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(6, uploadTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL at the key column, such as from an outer join with no match, yields a null key
        // instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupUploadingBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the bean's constructor order (id, latitude, longitude, altitude, time,
        // uploadTime), matching cursor offsets 0 to 5.
        GroupUploadingBean entity = new GroupUploadingBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // latitude
            cursor.getDouble(offset + 2), // longitude
            cursor.getInt(offset + 3), // altitude
            cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // uploadTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupUploadingBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setAltitude(cursor.getInt(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setUploadTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupUploadingBean entity, long rowId) {
        // Keeps the in-memory entity in step with the database, so a later update or delete
        // targets this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupUploadingBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupUploadingBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
