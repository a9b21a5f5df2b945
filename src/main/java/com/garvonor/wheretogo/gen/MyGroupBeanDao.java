/*
 * Saves MyGroupBean entries, each a team id, a name and a time text, in the four-column
 * MY_GROUP_BEAN table through greenDAO's AbstractDao. All three data columns are nullable TEXT.
 * Each field is bound only when non-null and read back as null when its column is NULL. The
 * Properties constants give query builders the column names, and their ordinals are the shared
 * positions that createTable, bindValues and readEntity all rely on.
 */
package com.garvonor.wheretogo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvonor.wheretogo.gen.bean.MyGroupBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "MY_GROUP_BEAN".
*/
public class MyGroupBeanDao extends AbstractDao<MyGroupBean, Long> {

    public static final String TABLENAME = "MY_GROUP_BEAN";

    /**
     * Properties of entity MyGroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TeamId is an ordinary nullable TEXT column with no UNIQUE constraint, so the same team
         * id can appear in several rows. Only _id identifies a row.
         */
        public final static Property TeamId = new Property(1, String.class, "teamId", false, "TEAM_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
    }

    public MyGroupBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MyGroupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the cursor offsets readEntity uses: _id at 0, TEAM_ID at 1, NAME
        // at 2 and TIME at 3.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_GROUP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"TEAM_ID\" TEXT," + // 1: teamId
                "\"NAME\" TEXT," + // 2: name
                "\"TIME\" TEXT);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_GROUP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyGroupBean entity) {
        // Each bind below targets the Property ordinal plus one, so teamId goes to index 2 and
        // time to index 4.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String teamId = entity.getTeamId();
        // Skipping the bind for null works only because clearBindings has reset every slot. A
        // non-null value of any length is bound as given.
        if (teamId != null) {
            stmt.bindString(2, teamId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    /**
     * Mirrors the overload above for Android's SQLiteStatement, and both must bind identical
     * indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyGroupBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindString(2, teamId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MyGroupBean readEntity(Cursor cursor, int offset) {
        // The constructor receives id, teamId, name and time in that order. A mismatch would
        // silently swap strings, because all three share a type.
        MyGroupBean entity = new MyGroupBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // teamId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MyGroupBean entity, int offset) {
        // Every field, id included, is overwritten, so stale values on the passed entity do not
        // survive a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MyGroupBean entity, long rowId) {
        // rowId comes from SQLite after the insert. Since _id aliases the rowid, the entity now
        // carries its table key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MyGroupBean entity) {
        // This method is null-safe: a null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyGroupBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
