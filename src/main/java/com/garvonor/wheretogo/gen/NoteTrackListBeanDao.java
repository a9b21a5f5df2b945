/*
 * Stores NoteTrackListBean objects as rows of a five-column SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. The id lives in an integer primary key, while one bean field
 * and three list fields are turned into TEXT by per-field converters when written and rebuilt by
 * the same converters when read. bindValues fills insert and update statements, readKey and
 * readEntity read cursor columns from a caller-given offset, and updateKeyAfterInsert copies the
 * new row id back onto the entity. Column order in Properties, createTable, bindValues and
 * readEntity must stay identical.
 */
package com.garvonor.wheretogo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvonor.wheretogo.bean.ImageBean;
import com.garvonor.wheretogo.bean.NoteServiceBean;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.bean.TraceDetailsBean;
import com.garvonor.wheretogo.bean.TrackBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "NOTE_TRACK_LIST_BEAN".
*/
public class NoteTrackListBeanDao extends AbstractDao<NoteTrackListBean, Long> {

    public static final String TABLENAME = "NOTE_TRACK_LIST_BEAN";

    /**
     * Properties of entity NoteTrackListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used as the cursor offset in readEntity;
         * statement bind positions are one higher. The true flag marks "_id" as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TraceDetails = new Property(1, String.class, "traceDetails", false, "TRACE_DETAILS");
        public final static Property ImageAll = new Property(2, String.class, "imageAll", false, "IMAGE_ALL");
        public final static Property TraceList = new Property(3, String.class, "traceList", false, "TRACE_LIST");
        public final static Property FootprintNotes = new Property(4, String.class, "footprintNotes", false, "FOOTPRINT_NOTES");
    }

    /**
     * Each field is written and read through the same converter instance, so the text a converter
     * stores is the text it later parses.
     */
    private final NoteTrackListBean.TraceDetailsConverter traceDetailsConverter = new NoteTrackListBean.TraceDetailsConverter();
    private final NoteTrackListBean.ImageBeanConverter imageAllConverter = new NoteTrackListBean.ImageBeanConverter();
    private final NoteTrackListBean.TrackBeanConverter traceListConverter = new NoteTrackListBean.TrackBeanConverter();
    private final NoteTrackListBean.NoteServiceBeanConverter footprintNotesConverter = new NoteTrackListBean.NoteServiceBeanConverter();

    public NoteTrackListBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session variant lets the base class reach the DaoSession that owns this DAO.
     */
    public NoteTrackListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating the table a second time is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_TRACK_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRACE_DETAILS\" TEXT," + // 1: traceDetails
                "\"IMAGE_ALL\" TEXT," + // 2: imageAll
                "\"TRACE_LIST\" TEXT," + // 3: traceList
                "\"FOOTPRINT_NOTES\" TEXT);"); // 4: footprintNotes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_TRACK_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteTrackListBean entity) {
        // Statements are reused across entities and null fields are skipped below, so without
        // clearing, a previous entity's value would be written in their place; cleared parameters
        // bind as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns a new id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        TraceDetailsBean traceDetails = entity.getTraceDetails();
        if (traceDetails != null) {
            // Bind positions are one-based: traceDetails has ordinal 1 and binds at index 2,
            // footprintNotes has ordinal 4 and binds at 5.
            stmt.bindString(2, traceDetailsConverter.convertToDatabaseValue(traceDetails));
        }
 
        List<ImageBean> imageAll = entity.getImageAll();
        if (imageAll != null) {
            stmt.bindString(3, imageAllConverter.convertToDatabaseValue(imageAll));
        }
 
        List<TrackBean> traceList = entity.getTraceList();
        if (traceList != null) {
            stmt.bindString(4, traceListConverter.convertToDatabaseValue(traceList));
        }
 
        List<NoteServiceBean> footprintNotes = entity.getFootprintNotes();
        if (footprintNotes != null) {
            stmt.bindString(5, footprintNotesConverter.convertToDatabaseValue(footprintNotes));
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; any column change must be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteTrackListBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        TraceDetailsBean traceDetails = entity.getTraceDetails();
        if (traceDetails != null) {
            stmt.bindString(2, traceDetailsConverter.convertToDatabaseValue(traceDetails));
        }
 
        List<ImageBean> imageAll = entity.getImageAll();
        if (imageAll != null) {
            stmt.bindString(3, imageAllConverter.convertToDatabaseValue(imageAll));
        }
 
        List<TrackBean> traceList = entity.getTraceList();
        if (traceList != null) {
            stmt.bindString(4, traceListConverter.convertToDatabaseValue(traceList));
        }
 
        List<NoteServiceBean> footprintNotes = entity.getFootprintNotes();
        if (footprintNotes != null) {
            stmt.bindString(5, footprintNotesConverter.convertToDatabaseValue(footprintNotes));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider row; the key is
        // always its first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NoteTrackListBean readEntity(Cursor cursor, int offset) {
        // A NULL column yields a null field without calling the converter, so converters only ever
        // parse non-null strings here.
        NoteTrackListBean entity = new NoteTrackListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : traceDetailsConverter.convertToEntityProperty(cursor.getString(offset + 1)), // traceDetails
            cursor.isNull(offset + 2) ? null : imageAllConverter.convertToEntityProperty(cursor.getString(offset + 2)), // imageAll
            cursor.isNull(offset + 3) ? null : traceListConverter.convertToEntityProperty(cursor.getString(offset + 3)), // traceList
            cursor.isNull(offset + 4) ? null : footprintNotesConverter.convertToEntityProperty(cursor.getString(offset + 4)) // footprintNotes
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoteTrackListBean entity, int offset) {
        // Refreshes an existing entity in place, using the same column order and null handling as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTraceDetails(cursor.isNull(offset + 1) ? null : traceDetailsConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setImageAll(cursor.isNull(offset + 2) ? null : imageAllConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setTraceList(cursor.isNull(offset + 3) ? null : traceListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setFootprintNotes(cursor.isNull(offset + 4) ? null : footprintNotesConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NoteTrackListBean entity, long rowId) {
        // Because "_id" is an INTEGER PRIMARY KEY, the SQLite row id returned by the insert is the
        // id itself.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NoteTrackListBean entity) {
        // Accepts a null entity and returns a null key for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteTrackListBean entity) {
        // Unlike getKey, this needs a non-null entity; false means it has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on stored entities of this type.
        return true;
    }
    
}
