/*
 * Persists GroupPersonnelTrackBean points in the seven-column GROUP_PERSONNEL_TRACK_BEAN table
 * using greenDAO's AbstractDao. Writes go through bindValues, which fills a prepared statement in
 * column order. Reads go through readEntity, which either builds a new bean or refills an existing
 * one from the same column positions. After an insert, the row id is copied back into the entity,
 * so the same object can later be updated or deleted by key.
 */
package com.garvonor.wheretogo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvonor.wheretogo.gen.bean.GroupPersonnelTrackBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "GROUP_PERSONNEL_TRACK_BEAN".
*/
public class GroupPersonnelTrackBeanDao extends AbstractDao<GroupPersonnelTrackBean, Long> {

    public static final String TABLENAME = "GROUP_PERSONNEL_TRACK_BEAN";

    /**
     * Properties of entity GroupPersonnelTrackBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal equals its position in CREATE TABLE and its cursor offset.
         * Adding or reordering a column means changing createTable, both bindValues methods, both
         * readEntity methods and these ordinals together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PhotographerId = new Property(1, String.class, "photographerId", false, "PHOTOGRAPHER_ID");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property UploadTime = new Property(5, String.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property Times = new Property(6, long.class, "times", false, "TIMES");
    }

    public GroupPersonnelTrackBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GroupPersonnelTrackBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL columns and String fields to nullable TEXT. With
        // ifNotExists false, the statement fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_PERSONNEL_TRACK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PHOTOGRAPHER_ID\" TEXT," + // 1: photographerId
                "\"LATITUDE\" REAL NOT NULL," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL," + // 3: longitude
                "\"TIME\" TEXT," + // 4: time
                "\"UPLOAD_TIME\" TEXT," + // 5: uploadTime
                "\"TIMES\" INTEGER NOT NULL);"); // 6: times
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_PERSONNEL_TRACK_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * There are two overloads because greenDAO may pass either its own DatabaseStatement wrapper
     * or a raw Android SQLiteStatement. Their bodies must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupPersonnelTrackBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String photographerId = entity.getPhotographerId();
        // A null string is skipped rather than bound. Because clearBindings has already reset the
        // slot, the column is stored as NULL.
        if (photographerId != null) {
            stmt.bindString(2, photographerId);
        }
 
        // latitude and longitude are primitive doubles, so they are always bound. A bean whose
        // coordinates were never set stores 0.0 in both.
        stmt.bindDouble(3, entity.getLatitude());
 
        stmt.bindDouble(4, entity.getLongitude());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(6, uploadTime);
        }
 
        // times is a long, bound at index 7 for Property ordinal 6.
        stmt.bindLong(7, entity.getTimes());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupPersonnelTrackBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String photographerId = entity.getPhotographerId();
        if (photographerId != null) {
            stmt.bindString(2, photographerId);
        }
 
        stmt.bindDouble(3, entity.getLatitude());
 
        stmt.bindDouble(4, entity.getLongitude());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(6, uploadTime);
        }
 
        stmt.bindLong(7, entity.getTimes());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupPersonnelTrackBean readEntity(Cursor cursor, int offset) {
        // Builds the bean through its all-fields constructor, so the argument order must match the
        // constructor's parameter order as well as the column order.
        GroupPersonnelTrackBean entity = new GroupPersonnelTrackBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photographerId
            cursor.getDouble(offset + 2), // latitude
            cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uploadTime
            cursor.getLong(offset + 6) // times
        );
        return entity;
    }
     
    /**
     * Refills an existing object in place, as when an entity is refreshed. Every field, including
     * id, is overwritten.
     */
    @Override
    public void readEntity(Cursor cursor, GroupPersonnelTrackBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhotographerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUploadTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimes(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupPersonnelTrackBean entity, long rowId) {
        // rowId is SQLite's rowid for the new row. It equals _id because _id is declared INTEGER
        // PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupPersonnelTrackBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupPersonnelTrackBean entity) {
        // Decides whether the entity counts as stored: a null id means it has not been inserted
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls write changed fields back for an existing key.
        return true;
    }
    
}
