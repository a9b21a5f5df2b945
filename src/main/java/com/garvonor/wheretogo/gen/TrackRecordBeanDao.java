/*
 * Stores TrackRecordBean objects in TRACK_RECORD_BEAN, one row of 21 columns per entity, through
 * greenDAO's AbstractDao. On a write, entity getters feed bindValues, which fills statement
 * positions 1 to 21. On a read, cursor columns offset+0 to offset+20 go into the entity's
 * constructor or setters. Scalar fields go straight to INTEGER and REAL columns, while the two
 * List<TrackBean> fields and the List<LocalMedia> field are turned into text by converters
 * declared on TrackRecordBean and turned back into lists on read. The Properties ordinals, the
 * CREATE TABLE column order, the bind positions and the read offsets must stay in step; moving a
 * column in one place without the others shifts every later value.
 */
package com.garvonor.wheretogo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.gen.bean.TrackRecordBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "TRACK_RECORD_BEAN".
*/
public class TrackRecordBeanDao extends AbstractDao<TrackRecordBean, Long> {

    public static final String TABLENAME = "TRACK_RECORD_BEAN";

    /**
     * Properties of entity TrackRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal in each Property is the column's zero-based place in a row: readEntity reads
         * property n at offset+n and bindValues binds it at position n+1, so LAT (3) is bound at 4
         * and read at offset+3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Declared as primitive boolean, so the column is NOT NULL and holds 1 or 0 rather than a
         * SQL boolean.
         */
        public final static Property IsPause = new Property(2, boolean.class, "isPause", false, "IS_PAUSE");
        public final static Property Lat = new Property(3, double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(4, double.class, "lon", false, "LON");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property StartLat = new Property(6, double.class, "startLat", false, "START_LAT");
        public final static Property StartLon = new Property(7, double.class, "startLon", false, "START_LON");
        public final static Property StartTime = new Property(8, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(9, long.class, "endTime", false, "END_TIME");
        public final static Property StartTime_str = new Property(10, String.class, "startTime_str", false, "START_TIME_STR");
        public final static Property StartTime_new_str = new Property(11, String.class, "startTime_new_str", false, "START_TIME_NEW_STR");
        public final static Property SumTime = new Property(12, long.class, "sumTime", false, "SUM_TIME");
        public final static Property SumTime_sum = new Property(13, long.class, "sumTime_sum", false, "SUM_TIME_SUM");
        public final static Property Walk = new Property(14, double.class, "walk", false, "WALK");
        public final static Property Walk_sum = new Property(15, double.class, "walk_sum", false, "WALK_SUM");
        public final static Property LocationName = new Property(16, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property LocationExplain = new Property(17, String.class, "locationExplain", false, "LOCATION_EXPLAIN");
        /**
         * These three properties are typed String because text is the stored column type; the
         * entity itself holds lists, which the converters below translate.
         */
        public final static Property TrackPoints = new Property(18, String.class, "trackPoints", false, "TRACK_POINTS");
        public final static Property TrackingPoints = new Property(19, String.class, "trackingPoints", false, "TRACKING_POINTS");
        public final static Property PicturesList = new Property(20, String.class, "picturesList", false, "PICTURES_LIST");
    }

    /**
     * Each converter is created once per DAO and reused for every bind and read of its column.
     */
    private final TrackRecordBean.TrackBeanConverter trackPointsConverter = new TrackRecordBean.TrackBeanConverter();
    private final TrackRecordBean.TrackBeanConverter trackingPointsConverter = new TrackRecordBean.TrackBeanConverter();
    private final TrackRecordBean.LocalMediaConverter picturesListConverter = new TrackRecordBean.LocalMediaConverter();

    public TrackRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TrackRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive Java fields get NOT NULL because a primitive can never be null,
        // while String and list columns stay nullable, so a null field is stored and read back as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CREATE_TIME\" TEXT," + // 1: createTime
                "\"IS_PAUSE\" INTEGER NOT NULL," + // 2: isPause
                "\"LAT\" REAL NOT NULL," + // 3: lat
                "\"LON\" REAL NOT NULL," + // 4: lon
                "\"TIME\" INTEGER NOT NULL," + // 5: time
                "\"START_LAT\" REAL NOT NULL," + // 6: startLat
                "\"START_LON\" REAL NOT NULL," + // 7: startLon
                "\"START_TIME\" INTEGER NOT NULL," + // 8: startTime
                "\"END_TIME\" INTEGER NOT NULL," + // 9: endTime
                "\"START_TIME_STR\" TEXT," + // 10: startTime_str
                "\"START_TIME_NEW_STR\" TEXT," + // 11: startTime_new_str
                "\"SUM_TIME\" INTEGER NOT NULL," + // 12: sumTime
                "\"SUM_TIME_SUM\" INTEGER NOT NULL," + // 13: sumTime_sum
                "\"WALK\" REAL NOT NULL," + // 14: walk
                "\"WALK_SUM\" REAL NOT NULL," + // 15: walk_sum
                "\"LOCATION_NAME\" TEXT," + // 16: locationName
                "\"LOCATION_EXPLAIN\" TEXT," + // 17: locationExplain
                "\"TRACK_POINTS\" TEXT," + // 18: trackPoints
                "\"TRACKING_POINTS\" TEXT," + // 19: trackingPoints
                "\"PICTURES_LIST\" TEXT);"); // 20: picturesList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACK_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackRecordBean entity) {
        // Statements are compiled once and reused, so old bindings are cleared first; otherwise a
        // null field would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 unbound, so AUTOINCREMENT picks the key and
        // updateKeyAfterInsert later copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
 
        // The boolean is written as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(3, entity.getIsPause() ? 1L: 0L);
 
        stmt.bindDouble(4, entity.getLat());
 
        stmt.bindDouble(5, entity.getLon());
 
        // Primitive longs and doubles are bound without a null check, so an entity whose fields
        // the caller never set still writes 0 to these columns.
        stmt.bindLong(6, entity.getTime());
 
        stmt.bindDouble(7, entity.getStartLat());
 
        stmt.bindDouble(8, entity.getStartLon());
 
        stmt.bindLong(9, entity.getStartTime());
 
        stmt.bindLong(10, entity.getEndTime());
 
        String startTime_str = entity.getStartTime_str();
        if (startTime_str != null) {
            stmt.bindString(11, startTime_str);
        }
 
        String startTime_new_str = entity.getStartTime_new_str();
        if (startTime_new_str != null) {
            stmt.bindString(12, startTime_new_str);
        }
 
        stmt.bindLong(13, entity.getSumTime());
 
        stmt.bindLong(14, entity.getSumTime_sum());
 
        stmt.bindDouble(15, entity.getWalk());
 
        stmt.bindDouble(16, entity.getWalk_sum());
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(17, locationName);
        }
 
        String locationExplain = entity.getLocationExplain();
        if (locationExplain != null) {
            stmt.bindString(18, locationExplain);
        }
 
        List<TrackBean> trackPoints = entity.getTrackPoints();
        if (trackPoints != null) {
            // Only a non-null list reaches the converter; an empty list is still converted and
            // stored as text, which differs from NULL and reads back through the converter rather
            // than as null.
            stmt.bindString(19, trackPointsConverter.convertToDatabaseValue(trackPoints));
        }
 
        List<TrackBean> trackingPoints = entity.getTrackingPoints();
        if (trackingPoints != null) {
            stmt.bindString(20, trackingPointsConverter.convertToDatabaseValue(trackingPoints));
        }
 
        List<LocalMedia> picturesList = entity.getPicturesList();
        if (picturesList != null) {
            // LocalMedia lists use their own converter; a null list leaves position 21 as NULL.
            stmt.bindString(21, picturesListConverter.convertToDatabaseValue(picturesList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackRecordBean entity) {
        // Same bindings as the DatabaseStatement overload above, but for a raw SQLiteStatement;
        // greenDAO calls whichever matches the statement it holds, so any change must be made in
        // both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
 
        stmt.bindLong(3, entity.getIsPause() ? 1L: 0L);
 
        stmt.bindDouble(4, entity.getLat());
 
        stmt.bindDouble(5, entity.getLon());
 
        stmt.bindLong(6, entity.getTime());
 
        stmt.bindDouble(7, entity.getStartLat());
 
        stmt.bindDouble(8, entity.getStartLon());
 
        stmt.bindLong(9, entity.getStartTime());
 
        stmt.bindLong(10, entity.getEndTime());
 
        String startTime_str = entity.getStartTime_str();
        if (startTime_str != null) {
            stmt.bindString(11, startTime_str);
        }
 
        String startTime_new_str = entity.getStartTime_new_str();
        if (startTime_new_str != null) {
            stmt.bindString(12, startTime_new_str);
        }
 
        stmt.bindLong(13, entity.getSumTime());
 
        stmt.bindLong(14, entity.getSumTime_sum());
 
        stmt.bindDouble(15, entity.getWalk());
 
        stmt.bindDouble(16, entity.getWalk_sum());
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(17, locationName);
        }
 
        String locationExplain = entity.getLocationExplain();
        if (locationExplain != null) {
            stmt.bindString(18, locationExplain);
        }
 
        List<TrackBean> trackPoints = entity.getTrackPoints();
        if (trackPoints != null) {
            stmt.bindString(19, trackPointsConverter.convertToDatabaseValue(trackPoints));
        }
 
        List<TrackBean> trackingPoints = entity.getTrackingPoints();
        if (trackingPoints != null) {
            stmt.bindString(20, trackingPointsConverter.convertToDatabaseValue(trackingPoints));
        }
 
        List<LocalMedia> picturesList = entity.getPicturesList();
        if (picturesList != null) {
            stmt.bindString(21, picturesListConverter.convertToDatabaseValue(picturesList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, which lets the same code
        // read rows whose columns do not begin at 0; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrackRecordBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose parameter order must match
        // the column order. With offset 0, a row whose IS_PAUSE is 1 gives isPause true, and a
        // NULL TRACK_POINTS gives a null list without calling the converter.
        TrackRecordBean entity = new TrackRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createTime
            cursor.getShort(offset + 2) != 0, // isPause
            cursor.getDouble(offset + 3), // lat
            cursor.getDouble(offset + 4), // lon
            cursor.getLong(offset + 5), // time
            cursor.getDouble(offset + 6), // startLat
            cursor.getDouble(offset + 7), // startLon
            cursor.getLong(offset + 8), // startTime
            cursor.getLong(offset + 9), // endTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // startTime_str
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // startTime_new_str
            cursor.getLong(offset + 12), // sumTime
            cursor.getLong(offset + 13), // sumTime_sum
            cursor.getDouble(offset + 14), // walk
            cursor.getDouble(offset + 15), // walk_sum
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // locationName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // locationExplain
            cursor.isNull(offset + 18) ? null : trackPointsConverter.convertToEntityProperty(cursor.getString(offset + 18)), // trackPoints
            cursor.isNull(offset + 19) ? null : trackingPointsConverter.convertToEntityProperty(cursor.getString(offset + 19)), // trackingPoints
            cursor.isNull(offset + 20) ? null : picturesListConverter.convertToEntityProperty(cursor.getString(offset + 20)) // picturesList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrackRecordBean entity, int offset) {
        // Overwrites every field of an entity that already exists from the current row, as
        // greenDAO does when refreshing an instance it holds. Nullable columns may set null, and
        // list columns go through the same converters as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read as a short and compared with 0, matching the 1 or 0 written by bindValues.
        entity.setIsPause(cursor.getShort(offset + 2) != 0);
        entity.setLat(cursor.getDouble(offset + 3));
        entity.setLon(cursor.getDouble(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setStartLat(cursor.getDouble(offset + 6));
        entity.setStartLon(cursor.getDouble(offset + 7));
        entity.setStartTime(cursor.getLong(offset + 8));
        entity.setEndTime(cursor.getLong(offset + 9));
        entity.setStartTime_str(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStartTime_new_str(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSumTime(cursor.getLong(offset + 12));
        entity.setSumTime_sum(cursor.getLong(offset + 13));
        entity.setWalk(cursor.getDouble(offset + 14));
        entity.setWalk_sum(cursor.getDouble(offset + 15));
        entity.setLocationName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLocationExplain(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // A NULL column sets the list to null rather than to an empty list.
        entity.setTrackPoints(cursor.isNull(offset + 18) ? null : trackPointsConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setTrackingPoints(cursor.isNull(offset + 19) ? null : trackingPointsConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setPicturesList(cursor.isNull(offset + 20) ? null : picturesListConverter.convertToEntityProperty(cursor.getString(offset + 20)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrackRecordBean entity, long rowId) {
        // SQLite's new row id becomes the entity's id, so the same object can be updated or
        // deleted afterwards without reloading it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrackRecordBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrackRecordBean entity) {
        // A null id means the entity has no key yet; the entity itself must not be null here,
        // since getId is called on it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table in place.
        return true;
    }
    
}
