/*
 * Keeps MyGroupListBean rows in the MY_GROUP_LIST_BEAN table via greenDAO's AbstractDao. Each row
 * holds a user name, a latitude/longitude pair and two time texts. Saving runs bindValues to copy
 * fields into a prepared statement by position, then updateKeyAfterInsert to record the new id.
 * Loading runs readKey and readEntity over a cursor starting at a given offset. The layout matches
 * the group personnel track table, except that a user name takes the place of the photographer id
 * and there is no times column.
 */
package com.garvonor.wheretogo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvonor.wheretogo.gen.bean.MyGroupListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "MY_GROUP_LIST_BEAN".
*/
public class MyGroupListBeanDao extends AbstractDao<MyGroupListBean, Long> {

    public static final String TABLENAME = "MY_GROUP_LIST_BEAN";

    /**
     * Properties of entity MyGroupListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id is a Long rather than a long, so an entity can exist with no key; hasKey reports
         * that state.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property UploadTime = new Property(5, String.class, "uploadTime", false, "UPLOAD_TIME");
    }

    public MyGroupListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MyGroupListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Coordinates are REAL NOT NULL, so every row stores a number. For a bean whose
        // coordinates were never set, both read back as 0.0.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_GROUP_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"LATITUDE\" REAL NOT NULL," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL," + // 3: longitude
                "\"TIME\" TEXT," + // 4: time
                "\"UPLOAD_TIME\" TEXT);"); // 5: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_GROUP_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyGroupListBean entity) {
        // Resets earlier bindings, so any nullable field skipped below lands as NULL instead of a
        // leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        // A null userName is not bound, which leaves USER_NAME NULL for this row.
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        // Latitude and longitude go to indices 3 and 4, one above their ordinals 2 and 3.
        stmt.bindDouble(3, entity.getLatitude());
 
        stmt.bindDouble(4, entity.getLongitude());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        // uploadTime follows the same null rule as time, at index 6.
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(6, uploadTime);
        }
    }

    /**
     * This is the Android SQLiteStatement variant; its indices and null handling must match the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyGroupListBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key alone, letting the identity scope find a cached entity before a full
        // read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MyGroupListBean readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 5 follow the CREATE TABLE order. With offset 2, for example, userName comes
        // from cursor column 3 and uploadTime from column 7.
        MyGroupListBean entity = new MyGroupListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.getDouble(offset + 2), // latitude
            cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // uploadTime
        );
        return entity;
    }
     
    /**
     * Updates the given entity in place rather than creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, MyGroupListBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUploadTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MyGroupListBean entity, long rowId) {
        // Without this write-back, the entity would keep a null id, and a later save would insert
        // another row instead of updating this one.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MyGroupListBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyGroupListBean entity) {
        // A null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update and updateInTx on this entity type.
        return true;
    }
    
}
