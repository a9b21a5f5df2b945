/*
 * Maps SaveLocationBean objects to rows of the SQLite table SAVE_LOCATION_BEAN through greenDAO's
 * AbstractDao, keyed by a Long id. Properties fixes each field's column position and name.
 * createTable and dropTable manage the schema, the two bindValues overloads write an entity into
 * an insert or update statement, and the two readEntity methods rebuild an entity from a cursor
 * row. All of these share one column order: Property ordinal n is cursor column offset + n and
 * statement parameter n + 1, so adding or moving a column means changing every one of them
 * together. Three list fields pass through converters held by the DAO and are stored as TEXT.
 */
package com.garvonor.wheretogo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvonor.wheretogo.bean.ImageBean;
import com.garvonor.wheretogo.bean.TrackBean;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAVE_LOCATION_BEAN".
*/
public class SaveLocationBeanDao extends AbstractDao<SaveLocationBean, Long> {

    /**
     * Same name that createTable and dropTable quote literally, so a rename has to touch all three
     * places.
     */
    public static final String TABLENAME = "SAVE_LOCATION_BEAN";

    /**
     * Properties of entity SaveLocationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes, in order, its ordinal, Java type, field name, whether it is the
         * primary key, and column name; Id is the only key and maps to the _id column. The ordinal
         * must equal the column's position in createTable and in readEntity, because query
         * builders use these objects to name columns while the read methods go by position alone.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServiceId = new Property(1, Long.class, "serviceId", false, "SERVICE_ID");
        public final static Property TraceId = new Property(2, String.class, "traceId", false, "TRACE_ID");
        public final static Property PicId = new Property(3, String.class, "picId", false, "PIC_ID");
        public final static Property PicPath = new Property(4, String.class, "picPath", false, "PIC_PATH");
        public final static Property NavigationId = new Property(5, String.class, "navigationId", false, "NAVIGATION_ID");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        /**
         * Fields with primitive types (int, double), such as this one, become NOT NULL columns in
         * createTable and are bound and read without null checks; the Long and String fields are
         * nullable.
         */
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property Lat = new Property(8, double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(9, double.class, "lon", false, "LON");
        public final static Property ParkLongitude = new Property(10, String.class, "parkLongitude", false, "PARK_LONGITUDE");
        public final static Property ParkLatitude = new Property(11, String.class, "parkLatitude", false, "PARK_LATITUDE");
        public final static Property ShootingLocLongitude = new Property(12, String.class, "shootingLocLongitude", false, "SHOOTING_LOC_LONGITUDE");
        public final static Property ShootingLocLatitude = new Property(13, String.class, "shootingLocLatitude", false, "SHOOTING_LOC_LATITUDE");
        public final static Property Altitude = new Property(14, int.class, "altitude", false, "ALTITUDE");
        public final static Property TrackStartingAltitude = new Property(15, int.class, "trackStartingAltitude", false, "TRACK_STARTING_ALTITUDE");
        public final static Property AltitudeChange = new Property(16, int.class, "altitudeChange", false, "ALTITUDE_CHANGE");
        public final static Property UploadStatus = new Property(17, int.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property TripType = new Property(18, String.class, "tripType", false, "TRIP_TYPE");
        public final static Property IsReversal = new Property(19, int.class, "isReversal", false, "IS_REVERSAL");
        public final static Property StarLevel = new Property(20, int.class, "starLevel", false, "STAR_LEVEL");
        public final static Property CreateTime = new Property(21, String.class, "createTime", false, "CREATE_TIME");
        public final static Property SaveTime = new Property(22, String.class, "saveTime", false, "SAVE_TIME");
        public final static Property LocationType = new Property(23, String.class, "locationType", false, "LOCATION_TYPE");
        public final static Property LocationName = new Property(24, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property LocationExplain = new Property(25, String.class, "locationExplain", false, "LOCATION_EXPLAIN");
        public final static Property LocalImage = new Property(26, String.class, "localImage", false, "LOCAL_IMAGE");
        public final static Property Letter = new Property(27, String.class, "letter", false, "LETTER");
        public final static Property Distance = new Property(28, double.class, "distance", false, "DISTANCE");
        public final static Property Distances = new Property(29, int.class, "distances", false, "DISTANCES");
        public final static Property LastTime = new Property(30, String.class, "lastTime", false, "LAST_TIME");
        public final static Property CumulativeTime = new Property(31, String.class, "cumulativeTime", false, "CUMULATIVE_TIME");
        public final static Property Temp1 = new Property(32, String.class, "temp1", false, "TEMP1");
        /**
         * The last three properties are lists in the entity but String here, because they are
         * stored as TEXT produced by the converters below.
         */
        public final static Property PicturesList = new Property(33, String.class, "picturesList", false, "PICTURES_LIST");
        public final static Property TracePicList = new Property(34, String.class, "tracePicList", false, "TRACE_PIC_LIST");
        public final static Property TrackPoints = new Property(35, String.class, "trackPoints", false, "TRACK_POINTS");
    }

    /**
     * One converter per list column, created with the DAO and reused by every bind and read.
     * bindValues calls convertToDatabaseValue to turn a list into a string, and both readEntity
     * methods call convertToEntityProperty to turn that string back; a NULL column skips the
     * converter and yields a null list.
     */
    private final SaveLocationBean.LocalMediaConverter picturesListConverter = new SaveLocationBean.LocalMediaConverter();
    private final SaveLocationBean.TracePicConverter tracePicListConverter = new SaveLocationBean.TracePicConverter();
    private final SaveLocationBean.TrackBeanConverter trackPointsConverter = new SaveLocationBean.TrackBeanConverter();

    /**
     * Builds the DAO from the table configuration alone, with no session handed to the base class.
     */
    public SaveLocationBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also passes the owning DaoSession to AbstractDao.
     */
    public SaveLocationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this on a database that already has the table leaves it
        // untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the physical positions that readEntity reads back, so it must
        // match the Property ordinals. _id is INTEGER PRIMARY KEY AUTOINCREMENT, which is why an
        // entity with a null id can be inserted: SQLite picks the row id. Columns for primitive
        // fields carry NOT NULL, while all TEXT columns and SERVICE_ID accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SAVE_LOCATION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERVICE_ID\" INTEGER," + // 1: serviceId
                "\"TRACE_ID\" TEXT," + // 2: traceId
                "\"PIC_ID\" TEXT," + // 3: picId
                "\"PIC_PATH\" TEXT," + // 4: picPath
                "\"NAVIGATION_ID\" TEXT," + // 5: navigationId
                "\"USER_ID\" TEXT," + // 6: userId
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"LAT\" REAL NOT NULL ," + // 8: lat
                "\"LON\" REAL NOT NULL ," + // 9: lon
                "\"PARK_LONGITUDE\" TEXT," + // 10: parkLongitude
                "\"PARK_LATITUDE\" TEXT," + // 11: parkLatitude
                "\"SHOOTING_LOC_LONGITUDE\" TEXT," + // 12: shootingLocLongitude
                "\"SHOOTING_LOC_LATITUDE\" TEXT," + // 13: shootingLocLatitude
                "\"ALTITUDE\" INTEGER NOT NULL ," + // 14: altitude
                "\"TRACK_STARTING_ALTITUDE\" INTEGER NOT NULL ," + // 15: trackStartingAltitude
                "\"ALTITUDE_CHANGE\" INTEGER NOT NULL ," + // 16: altitudeChange
                "\"UPLOAD_STATUS\" INTEGER NOT NULL ," + // 17: uploadStatus
                "\"TRIP_TYPE\" TEXT," + // 18: tripType
                "\"IS_REVERSAL\" INTEGER NOT NULL ," + // 19: isReversal
                "\"STAR_LEVEL\" INTEGER NOT NULL ," + // 20: starLevel
                "\"CREATE_TIME\" TEXT," + // 21: createTime
                "\"SAVE_TIME\" TEXT," + // 22: saveTime
                "\"LOCATION_TYPE\" TEXT," + // 23: locationType
                "\"LOCATION_NAME\" TEXT," + // 24: locationName
                "\"LOCATION_EXPLAIN\" TEXT," + // 25: locationExplain
                "\"LOCAL_IMAGE\" TEXT," + // 26: localImage
                "\"LETTER\" TEXT," + // 27: letter
                "\"DISTANCE\" REAL NOT NULL ," + // 28: distance
                "\"DISTANCES\" INTEGER NOT NULL ," + // 29: distances
                "\"LAST_TIME\" TEXT," + // 30: lastTime
                "\"CUMULATIVE_TIME\" TEXT," + // 31: cumulativeTime
                "\"TEMP1\" TEXT," + // 32: temp1
                "\"PICTURES_LIST\" TEXT," + // 33: picturesList
                "\"TRACE_PIC_LIST\" TEXT," + // 34: tracePicList
                "\"TRACK_POINTS\" TEXT);"); // 35: trackPoints
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; true turns
        // that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVE_LOCATION_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of entity into stmt as 1-based SQL parameters, parameter n + 1 for
     * Property ordinal n, so the statement's column list must follow createTable order. Nullable
     * fields are bound only when non-null, primitive fields always. This overload takes greenDAO's
     * DatabaseStatement wrapper; the SQLiteStatement overload below must stay identical to it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SaveLocationBean entity) {
        // Statements keep their bindings between executions, so without this a null field would
        // silently reuse the value bound for the previous entity; after clearing, every parameter
        // skipped below is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert the AUTOINCREMENT column assigns a new
        // key, which updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long serviceId = entity.getServiceId();
        if (serviceId != null) {
            stmt.bindLong(2, serviceId);
        }
 
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(3, traceId);
        }
 
        String picId = entity.getPicId();
        if (picId != null) {
            stmt.bindString(4, picId);
        }
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(5, picPath);
        }
 
        String navigationId = entity.getNavigationId();
        if (navigationId != null) {
            stmt.bindString(6, navigationId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        // Primitive getters cannot return null, so type, lat and lon are bound unconditionally,
        // matching their NOT NULL columns; type goes in as a long and readEntity narrows it back
        // with getInt.
        stmt.bindLong(8, entity.getType());
        stmt.bindDouble(9, entity.getLat());
        stmt.bindDouble(10, entity.getLon());
 
        String parkLongitude = entity.getParkLongitude();
        if (parkLongitude != null) {
            stmt.bindString(11, parkLongitude);
        }
 
        String parkLatitude = entity.getParkLatitude();
        if (parkLatitude != null) {
            stmt.bindString(12, parkLatitude);
        }
 
        String shootingLocLongitude = entity.getShootingLocLongitude();
        if (shootingLocLongitude != null) {
            stmt.bindString(13, shootingLocLongitude);
        }
 
        String shootingLocLatitude = entity.getShootingLocLatitude();
        if (shootingLocLatitude != null) {
            stmt.bindString(14, shootingLocLatitude);
        }
        // These four int fields are widened to long for binding and read back with getInt, so the
        // round trip keeps any int value unchanged.
        stmt.bindLong(15, entity.getAltitude());
        stmt.bindLong(16, entity.getTrackStartingAltitude());
        stmt.bindLong(17, entity.getAltitudeChange());
        stmt.bindLong(18, entity.getUploadStatus());
 
        String tripType = entity.getTripType();
        if (tripType != null) {
            stmt.bindString(19, tripType);
        }
        stmt.bindLong(20, entity.getIsReversal());
        stmt.bindLong(21, entity.getStarLevel());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(22, createTime);
        }
 
        String saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindString(23, saveTime);
        }
 
        String locationType = entity.getLocationType();
        if (locationType != null) {
            stmt.bindString(24, locationType);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(25, locationName);
        }
 
        String locationExplain = entity.getLocationExplain();
        if (locationExplain != null) {
            stmt.bindString(26, locationExplain);
        }
 
        String localImage = entity.getLocalImage();
        if (localImage != null) {
            stmt.bindString(27, localImage);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(28, letter);
        }
        // distance is a double stored as REAL and distances is an int stored as INTEGER; they are
        // separate columns at parameters 29 and 30.
        stmt.bindDouble(29, entity.getDistance());
        stmt.bindLong(30, entity.getDistances());
 
        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(31, lastTime);
        }
 
        String cumulativeTime = entity.getCumulativeTime();
        if (cumulativeTime != null) {
            stmt.bindString(32, cumulativeTime);
        }
 
        String temp1 = entity.getTemp1();
        if (temp1 != null) {
            stmt.bindString(33, temp1);
        }
 
        // Example of the index shift: picturesList has ordinal 33, so it binds to parameter 34
        // here and is read from cursor column offset + 33.
        List<LocalMedia> picturesList = entity.getPicturesList();
        if (picturesList != null) {
            // An empty list is still non-null and goes through the converter; only a null list
            // leaves the column NULL.
            stmt.bindString(34, picturesListConverter.convertToDatabaseValue(picturesList));
        }
 
        List<ImageBean> tracePicList = entity.getTracePicList();
        if (tracePicList != null) {
            stmt.bindString(35, tracePicListConverter.convertToDatabaseValue(tracePicList));
        }
 
        List<TrackBean> trackPoints = entity.getTrackPoints();
        if (trackPoints != null) {
            stmt.bindString(36, trackPointsConverter.convertToDatabaseValue(trackPoints));
        }
    }

    /**
     * Android SQLiteStatement version of the method above, binding the same values to the same
     * indexes; a change to either overload has to be made to both, or inserts and updates would
     * differ depending on which statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SaveLocationBean entity) {
        // Cleared for the same reason as in the other overload: any parameter skipped below must
        // be NULL, not a leftover from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long serviceId = entity.getServiceId();
        if (serviceId != null) {
            stmt.bindLong(2, serviceId);
        }
 
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(3, traceId);
        }
 
        String picId = entity.getPicId();
        if (picId != null) {
            stmt.bindString(4, picId);
        }
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(5, picPath);
        }
 
        String navigationId = entity.getNavigationId();
        if (navigationId != null) {
            stmt.bindString(6, navigationId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindDouble(9, entity.getLat());
        stmt.bindDouble(10, entity.getLon());
 
        String parkLongitude = entity.getParkLongitude();
        if (parkLongitude != null) {
            stmt.bindString(11, parkLongitude);
        }
 
        String parkLatitude = entity.getParkLatitude();
        if (parkLatitude != null) {
            stmt.bindString(12, parkLatitude);
        }
 
        String shootingLocLongitude = entity.getShootingLocLongitude();
        if (shootingLocLongitude != null) {
            stmt.bindString(13, shootingLocLongitude);
        }
 
        String shootingLocLatitude = entity.getShootingLocLatitude();
        if (shootingLocLatitude != null) {
            stmt.bindString(14, shootingLocLatitude);
        }
        stmt.bindLong(15, entity.getAltitude());
        stmt.bindLong(16, entity.getTrackStartingAltitude());
        stmt.bindLong(17, entity.getAltitudeChange());
        stmt.bindLong(18, entity.getUploadStatus());
 
        String tripType = entity.getTripType();
        if (tripType != null) {
            stmt.bindString(19, tripType);
        }
        stmt.bindLong(20, entity.getIsReversal());
        stmt.bindLong(21, entity.getStarLevel());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(22, createTime);
        }
 
        String saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindString(23, saveTime);
        }
 
        String locationType = entity.getLocationType();
        if (locationType != null) {
            stmt.bindString(24, locationType);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(25, locationName);
        }
 
        String locationExplain = entity.getLocationExplain();
        if (locationExplain != null) {
            stmt.bindString(26, locationExplain);
        }
 
        String localImage = entity.getLocalImage();
        if (localImage != null) {
            stmt.bindString(27, localImage);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(28, letter);
        }
        stmt.bindDouble(29, entity.getDistance());
        stmt.bindLong(30, entity.getDistances());
 
        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(31, lastTime);
        }
 
        String cumulativeTime = entity.getCumulativeTime();
        if (cumulativeTime != null) {
            stmt.bindString(32, cumulativeTime);
        }
 
        String temp1 = entity.getTemp1();
        if (temp1 != null) {
            stmt.bindString(33, temp1);
        }
 
        List<LocalMedia> picturesList = entity.getPicturesList();
        if (picturesList != null) {
            stmt.bindString(34, picturesListConverter.convertToDatabaseValue(picturesList));
        }
 
        List<ImageBean> tracePicList = entity.getTracePicList();
        if (tracePicList != null) {
            stmt.bindString(35, tracePicListConverter.convertToDatabaseValue(tracePicList));
        }
 
        List<TrackBean> trackPoints = entity.getTrackPoints();
        if (trackPoints != null) {
            stmt.bindString(36, trackPointsConverter.convertToDatabaseValue(trackPoints));
        }
    }

    /**
     * Reads only the primary key from the first of this entity's columns at offset; a NULL _id
     * gives null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new SaveLocationBean from the 36 columns starting at offset, passing them to the
     * constructor in column order, so the constructor's parameter list must line up with
     * createTable. offset is where this table's columns begin in the cursor: 0 for a plain query,
     * larger when other columns come first; offset 36, for example, puts id at column 36 and
     * trackPoints at 71. Nullable columns are checked with isNull so they come back as null;
     * primitive columns are read directly, relying on NOT NULL.
     */
    @Override
    public SaveLocationBean readEntity(Cursor cursor, int offset) {
        SaveLocationBean entity = new SaveLocationBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // traceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // navigationId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.getInt(offset + 7), // type
            cursor.getDouble(offset + 8), // lat
            cursor.getDouble(offset + 9), // lon
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // parkLongitude
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // parkLatitude
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // shootingLocLongitude
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // shootingLocLatitude
            cursor.getInt(offset + 14), // altitude
            cursor.getInt(offset + 15), // trackStartingAltitude
            cursor.getInt(offset + 16), // altitudeChange
            cursor.getInt(offset + 17), // uploadStatus
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // tripType
            cursor.getInt(offset + 19), // isReversal
            cursor.getInt(offset + 20), // starLevel
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // createTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // saveTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // locationType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // locationName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // locationExplain
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // localImage
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // letter
            cursor.getDouble(offset + 28), // distance
            cursor.getInt(offset + 29), // distances
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // lastTime
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // cumulativeTime
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // temp1
            cursor.isNull(offset + 33) ? null : picturesListConverter.convertToEntityProperty(cursor.getString(offset + 33)), // picturesList
            cursor.isNull(offset + 34) ? null : tracePicListConverter.convertToEntityProperty(cursor.getString(offset + 34)), // tracePicList
            cursor.isNull(offset + 35) ? null : trackPointsConverter.convertToEntityProperty(cursor.getString(offset + 35)) // trackPoints
        );
        return entity;
    }
     
    /**
     * Overwrites every persisted field of an existing entity, including its id, from the row at
     * offset through its setters, using the same column positions and null handling as the
     * constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, SaveLocationBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServiceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTraceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNavigationId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setLat(cursor.getDouble(offset + 8));
        entity.setLon(cursor.getDouble(offset + 9));
        entity.setParkLongitude(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setParkLatitude(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShootingLocLongitude(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShootingLocLatitude(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAltitude(cursor.getInt(offset + 14));
        entity.setTrackStartingAltitude(cursor.getInt(offset + 15));
        entity.setAltitudeChange(cursor.getInt(offset + 16));
        entity.setUploadStatus(cursor.getInt(offset + 17));
        entity.setTripType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsReversal(cursor.getInt(offset + 19));
        entity.setStarLevel(cursor.getInt(offset + 20));
        entity.setCreateTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSaveTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLocationType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLocationName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLocationExplain(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLocalImage(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLetter(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setDistance(cursor.getDouble(offset + 28));
        entity.setDistances(cursor.getInt(offset + 29));
        entity.setLastTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCumulativeTime(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setTemp1(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // isNull is tested before the converter runs, so a NULL column never reaches
        // convertToEntityProperty.
        entity.setPicturesList(cursor.isNull(offset + 33) ? null : picturesListConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setTracePicList(cursor.isNull(offset + 34) ? null : tracePicListConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setTrackPoints(cursor.isNull(offset + 35) ? null : trackPointsConverter.convertToEntityProperty(cursor.getString(offset + 35)));
     }
    
    /**
     * Receives the row id SQLite returned for an insert; writing it into the entity lets a later
     * update or delete of the same object address the row just created. Example: inserting a bean
     * with a null id when the largest id ever used in the table is 7 gives rowId 8 here, and getId
     * then returns 8.
     */
    @Override
    protected final Long updateKeyAfterInsert(SaveLocationBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity yields a null key instead of failing.
     */
    @Override
    public Long getKey(SaveLocationBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getId directly, so entity must not be null. A bean built without
     * an id and not yet inserted reports false.
     */
    @Override
    public boolean hasKey(SaveLocationBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true so the base class treats this entity type as mutable, which the setter-based
     * updateKeyAfterInsert and the in-place readEntity depend on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
