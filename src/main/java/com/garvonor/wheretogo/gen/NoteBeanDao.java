/*
 * Maps NoteBean objects to rows of the SQLite table NOTE_BEAN through greenDAO's AbstractDao,
 * keyed by a nullable Long id. Four places describe the same 33 columns in the same order: the
 * Properties ordinals, the column order in createTable, the 1-based bind indexes in bindValues and
 * the cursor offsets in readEntity. A column that is added or moved must be changed in all four.
 * On write, bindValues copies each field into a prepared statement, turning the boolean into 1 or
 * 0 and the picture list into text through the converter. On read, readEntity reverses this from a
 * cursor, and after an insert updateKeyAfterInsert stores the new row id back on the entity.
 */
package com.garvonor.wheretogo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvonor.wheretogo.gen.bean.NoteBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOTE_BEAN".
*/
public class NoteBeanDao extends AbstractDao<NoteBean, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "NOTE_BEAN";

    /**
     * Properties of entity NoteBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key: it is the only property flagged as primary key, it is stored in
         * column _id, and readKey reads it at cursor offset 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The first Property argument is the ordinal. It equals the offset added in readEntity and
         * is one less than the bind index in bindValues. For example, Number has ordinal 1, is
         * bound at index 2 and is read at offset + 1.
         */
        public final static Property Number = new Property(1, int.class, "number", false, "NUMBER");
        public final static Property ServiceId = new Property(2, long.class, "serviceId", false, "SERVICE_ID");
        public final static Property PhotographerId = new Property(3, String.class, "photographerId", false, "PHOTOGRAPHER_ID");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Context = new Property(6, String.class, "context", false, "CONTEXT");
        public final static Property VoicePath = new Property(7, String.class, "voicePath", false, "VOICE_PATH");
        public final static Property VoiceTime = new Property(8, long.class, "voiceTime", false, "VOICE_TIME");
        public final static Property LatIng = new Property(9, double.class, "latIng", false, "LAT_ING");
        public final static Property LonIng = new Property(10, double.class, "lonIng", false, "LON_ING");
        public final static Property AltitudeIng = new Property(11, int.class, "altitudeIng", false, "ALTITUDE_ING");
        /**
         * Held as a Java boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsUpload = new Property(12, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
        public final static Property AddressIng = new Property(14, String.class, "addressIng", false, "ADDRESS_ING");
        public final static Property DataTime = new Property(15, String.class, "dataTime", false, "DATA_TIME");
        public final static Property Address = new Property(16, String.class, "address", false, "ADDRESS");
        public final static Property Lon = new Property(17, double.class, "lon", false, "LON");
        public final static Property Lat = new Property(18, double.class, "lat", false, "LAT");
        public final static Property Altitude = new Property(19, int.class, "altitude", false, "ALTITUDE");
        public final static Property Reserve1 = new Property(20, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(21, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(22, String.class, "reserve3", false, "RESERVE3");
        public final static Property Reserve4 = new Property(23, String.class, "reserve4", false, "RESERVE4");
        public final static Property Reserve5 = new Property(24, String.class, "reserve5", false, "RESERVE5");
        public final static Property Reserve6 = new Property(25, String.class, "reserve6", false, "RESERVE6");
        public final static Property Reserve7 = new Property(26, String.class, "reserve7", false, "RESERVE7");
        public final static Property Reserve8 = new Property(27, String.class, "reserve8", false, "RESERVE8");
        public final static Property Reserve9 = new Property(28, String.class, "reserve9", false, "RESERVE9");
        public final static Property Reserve10 = new Property(29, String.class, "reserve10", false, "RESERVE10");
        public final static Property Reserve11 = new Property(30, String.class, "reserve11", false, "RESERVE11");
        public final static Property Reserve12 = new Property(31, String.class, "reserve12", false, "RESERVE12");
        /**
         * Typed String because the column holds the converter's text form, while the entity
         * exposes a List of LocalMedia.
         */
        public final static Property PicturesList = new Property(32, String.class, "picturesList", false, "PICTURES_LIST");
    }

    /**
     * One converter instance per DAO, shared by both bindValues overloads and both readEntity
     * methods to turn the picture list into column text and back.
     */
    private final NoteBean.LocalMediaConverter picturesListConverter = new NoteBean.LocalMediaConverter();

    /**
     * Builds the DAO from its table configuration alone, with no DaoSession attached.
     */
    public NoteBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the owning DaoSession to AbstractDao.
     */
    public NoteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives are NOT NULL, since the entity cannot hold null for
        // them, while String and list columns are nullable TEXT. _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so a row inserted with a NULL id gets a fresh rowid that SQLite does not
        // reuse after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NUMBER\" INTEGER NOT NULL ," + // 1: number
                "\"SERVICE_ID\" INTEGER NOT NULL ," + // 2: serviceId
                "\"PHOTOGRAPHER_ID\" TEXT," + // 3: photographerId
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"TITLE\" TEXT," + // 5: title
                "\"CONTEXT\" TEXT," + // 6: context
                "\"VOICE_PATH\" TEXT," + // 7: voicePath
                "\"VOICE_TIME\" INTEGER NOT NULL ," + // 8: voiceTime
                "\"LAT_ING\" REAL NOT NULL ," + // 9: latIng
                "\"LON_ING\" REAL NOT NULL ," + // 10: lonIng
                "\"ALTITUDE_ING\" INTEGER NOT NULL ," + // 11: altitudeIng
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 12: isUpload
                "\"CREATE_TIME\" TEXT," + // 13: createTime
                "\"ADDRESS_ING\" TEXT," + // 14: addressIng
                "\"DATA_TIME\" TEXT," + // 15: dataTime
                "\"ADDRESS\" TEXT," + // 16: address
                "\"LON\" REAL NOT NULL ," + // 17: lon
                "\"LAT\" REAL NOT NULL ," + // 18: lat
                "\"ALTITUDE\" INTEGER NOT NULL ," + // 19: altitude
                "\"RESERVE1\" TEXT," + // 20: reserve1
                "\"RESERVE2\" TEXT," + // 21: reserve2
                "\"RESERVE3\" TEXT," + // 22: reserve3
                "\"RESERVE4\" TEXT," + // 23: reserve4
                "\"RESERVE5\" TEXT," + // 24: reserve5
                "\"RESERVE6\" TEXT," + // 25: reserve6
                "\"RESERVE7\" TEXT," + // 26: reserve7
                "\"RESERVE8\" TEXT," + // 27: reserve8
                "\"RESERVE9\" TEXT," + // 28: reserve9
                "\"RESERVE10\" TEXT," + // 29: reserve10
                "\"RESERVE11\" TEXT," + // 30: reserve11
                "\"RESERVE12\" TEXT," + // 31: reserve12
                "\"PICTURES_LIST\" TEXT);"); // 32: picturesList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binding used when greenDAO works through its Database abstraction. The SQLiteStatement
     * overload below must bind exactly the same indexes with the same values.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteBean entity) {
        // The statement is reused across entities. Clearing it first makes every nullable field
        // skipped below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, that is NULL, so SQLite assigns the key on insert. A set id
        // is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound without a check because their columns are NOT NULL. Bind
        // indexes are 1-based, so index = property ordinal + 1.
        stmt.bindLong(2, entity.getNumber());
        stmt.bindLong(3, entity.getServiceId());
 
        // Each nullable String follows the same pattern: it is bound only when non-null and is
        // otherwise left as NULL by clearBindings.
        String photographerId = entity.getPhotographerId();
        if (photographerId != null) {
            stmt.bindString(4, photographerId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String context = entity.getContext();
        if (context != null) {
            stmt.bindString(7, context);
        }
 
        String voicePath = entity.getVoicePath();
        if (voicePath != null) {
            stmt.bindString(8, voicePath);
        }
        // voiceTime, latIng, lonIng and altitudeIng are primitives, so they are bound even when
        // zero; a zero is stored as 0, not NULL.
        stmt.bindLong(9, entity.getVoiceTime());
        stmt.bindDouble(10, entity.getLatIng());
        stmt.bindDouble(11, entity.getLonIng());
        stmt.bindLong(12, entity.getAltitudeIng());
        // true is stored as 1 and false as 0; readEntity maps any non-zero value back to true.
        stmt.bindLong(13, entity.getIsUpload() ? 1L: 0L);
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        String addressIng = entity.getAddressIng();
        if (addressIng != null) {
            stmt.bindString(15, addressIng);
        }
 
        String dataTime = entity.getDataTime();
        if (dataTime != null) {
            stmt.bindString(16, dataTime);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(17, address);
        }
        // lon is bound at 18 before lat at 19, matching the column order LON then LAT, whereas the
        // earlier pair binds latIng before lonIng.
        stmt.bindDouble(18, entity.getLon());
        stmt.bindDouble(19, entity.getLat());
        stmt.bindLong(20, entity.getAltitude());
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(21, reserve1);
        }
 
        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(22, reserve2);
        }
 
        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(23, reserve3);
        }
 
        String reserve4 = entity.getReserve4();
        if (reserve4 != null) {
            stmt.bindString(24, reserve4);
        }
 
        String reserve5 = entity.getReserve5();
        if (reserve5 != null) {
            stmt.bindString(25, reserve5);
        }
 
        String reserve6 = entity.getReserve6();
        if (reserve6 != null) {
            stmt.bindString(26, reserve6);
        }
 
        String reserve7 = entity.getReserve7();
        if (reserve7 != null) {
            stmt.bindString(27, reserve7);
        }
 
        String reserve8 = entity.getReserve8();
        if (reserve8 != null) {
            stmt.bindString(28, reserve8);
        }
 
        String reserve9 = entity.getReserve9();
        if (reserve9 != null) {
            stmt.bindString(29, reserve9);
        }
 
        String reserve10 = entity.getReserve10();
        if (reserve10 != null) {
            stmt.bindString(30, reserve10);
        }
 
        String reserve11 = entity.getReserve11();
        if (reserve11 != null) {
            stmt.bindString(31, reserve11);
        }
 
        String reserve12 = entity.getReserve12();
        if (reserve12 != null) {
            stmt.bindString(32, reserve12);
        }
 
        // A null list leaves PICTURES_LIST as NULL. A non-null list is passed to the converter,
        // and its text result is bound.
        List<LocalMedia> picturesList = entity.getPicturesList();
        if (picturesList != null) {
            stmt.bindString(33, picturesListConverter.convertToDatabaseValue(picturesList));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement; edit
     * the two together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteBean entity) {
        // Cleared for the same reason as in the other overload, so skipped nullable fields become
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNumber());
        stmt.bindLong(3, entity.getServiceId());
 
        String photographerId = entity.getPhotographerId();
        if (photographerId != null) {
            stmt.bindString(4, photographerId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String context = entity.getContext();
        if (context != null) {
            stmt.bindString(7, context);
        }
 
        String voicePath = entity.getVoicePath();
        if (voicePath != null) {
            stmt.bindString(8, voicePath);
        }
        stmt.bindLong(9, entity.getVoiceTime());
        stmt.bindDouble(10, entity.getLatIng());
        stmt.bindDouble(11, entity.getLonIng());
        stmt.bindLong(12, entity.getAltitudeIng());
        // Same 1/0 encoding of the boolean as in the other overload.
        stmt.bindLong(13, entity.getIsUpload() ? 1L: 0L);
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
 
        String addressIng = entity.getAddressIng();
        if (addressIng != null) {
            stmt.bindString(15, addressIng);
        }
 
        String dataTime = entity.getDataTime();
        if (dataTime != null) {
            stmt.bindString(16, dataTime);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(17, address);
        }
        stmt.bindDouble(18, entity.getLon());
        stmt.bindDouble(19, entity.getLat());
        stmt.bindLong(20, entity.getAltitude());
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(21, reserve1);
        }
 
        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(22, reserve2);
        }
 
        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(23, reserve3);
        }
 
        String reserve4 = entity.getReserve4();
        if (reserve4 != null) {
            stmt.bindString(24, reserve4);
        }
 
        String reserve5 = entity.getReserve5();
        if (reserve5 != null) {
            stmt.bindString(25, reserve5);
        }
 
        String reserve6 = entity.getReserve6();
        if (reserve6 != null) {
            stmt.bindString(26, reserve6);
        }
 
        String reserve7 = entity.getReserve7();
        if (reserve7 != null) {
            stmt.bindString(27, reserve7);
        }
 
        String reserve8 = entity.getReserve8();
        if (reserve8 != null) {
            stmt.bindString(28, reserve8);
        }
 
        String reserve9 = entity.getReserve9();
        if (reserve9 != null) {
            stmt.bindString(29, reserve9);
        }
 
        String reserve10 = entity.getReserve10();
        if (reserve10 != null) {
            stmt.bindString(30, reserve10);
        }
 
        String reserve11 = entity.getReserve11();
        if (reserve11 != null) {
            stmt.bindString(31, reserve11);
        }
 
        String reserve12 = entity.getReserve12();
        if (reserve12 != null) {
            stmt.bindString(32, reserve12);
        }
 
        // Same null rule for the picture list as in the other overload.
        List<LocalMedia> picturesList = entity.getPicturesList();
        if (picturesList != null) {
            stmt.bindString(33, picturesListConverter.convertToDatabaseValue(picturesList));
        }
    }

    /**
     * Reads only the key column at the start of this entity's columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL instead of letting getLong turn it into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NoteBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's first column sits, so each value is read
        // from offset + ordinal. With offset 0 title comes from column 5; with offset 10 it would
        // come from column 15. Nullable columns are checked with isNull first so they come back as
        // Java null, and NOT NULL columns are read directly into primitives. The constructor
        // arguments follow the property order.
        NoteBean entity = new NoteBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // number
            cursor.getLong(offset + 2), // serviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photographerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // context
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // voicePath
            cursor.getLong(offset + 8), // voiceTime
            cursor.getDouble(offset + 9), // latIng
            cursor.getDouble(offset + 10), // lonIng
            cursor.getInt(offset + 11), // altitudeIng
            cursor.getShort(offset + 12) != 0, // isUpload
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // addressIng
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // dataTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // address
            cursor.getDouble(offset + 17), // lon
            cursor.getDouble(offset + 18), // lat
            cursor.getInt(offset + 19), // altitude
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // reserve1
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // reserve2
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // reserve3
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // reserve4
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // reserve5
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // reserve6
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // reserve7
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // reserve8
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // reserve9
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // reserve10
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // reserve11
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // reserve12
            cursor.isNull(offset + 32) ? null : picturesListConverter.convertToEntityProperty(cursor.getString(offset + 32)) // picturesList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NoteBean entity, int offset) {
        // Refills an existing instance instead of creating one. Every field, including id, is
        // overwritten from the row, so none of the entity's earlier values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.getInt(offset + 1));
        entity.setServiceId(cursor.getLong(offset + 2));
        entity.setPhotographerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContext(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVoicePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVoiceTime(cursor.getLong(offset + 8));
        entity.setLatIng(cursor.getDouble(offset + 9));
        entity.setLonIng(cursor.getDouble(offset + 10));
        entity.setAltitudeIng(cursor.getInt(offset + 11));
        // Any non-zero stored value reads as true, so 1 becomes true and 0 becomes false.
        entity.setIsUpload(cursor.getShort(offset + 12) != 0);
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddressIng(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDataTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddress(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLon(cursor.getDouble(offset + 17));
        entity.setLat(cursor.getDouble(offset + 18));
        entity.setAltitude(cursor.getInt(offset + 19));
        entity.setReserve1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReserve2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setReserve3(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setReserve4(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setReserve5(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setReserve6(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setReserve7(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setReserve8(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setReserve9(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setReserve10(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setReserve11(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setReserve12(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // A NULL column yields a null list, not an empty one; non-null text goes through the
        // converter.
        entity.setPicturesList(cursor.isNull(offset + 32) ? null : picturesListConverter.convertToEntityProperty(cursor.getString(offset + 32)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NoteBean entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so after the insert the object
        // carries its key and later updates or deletes can find the row. The same value is
        // returned as the boxed key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NoteBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteBean entity) {
        // An entity with a null id counts as not yet stored. Unlike getKey, this dereferences
        // entity directly, so a non-null argument is expected.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on NoteBean rows.
        return true;
    }
    
}
