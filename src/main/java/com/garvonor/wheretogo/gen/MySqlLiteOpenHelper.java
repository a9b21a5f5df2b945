package com.garvonor.wheretogo.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper used by App. On a schema version change every table is dropped and created again,
 * so locally stored rows do not survive an upgrade.
 */
public class MySqlLiteOpenHelper extends DaoMaster.OpenHelper {

    /**
     * The context, database name and cursor factory are passed straight to greenDAO's OpenHelper,
     * which owns the SQLite open and version check.
     */
    public MySqlLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // Passing true adds IF EXISTS, so a table absent in the old schema does not make the drop
        // throw.
        DaoMaster.dropAllTables(db, true);
        // Passing false is fine because every table was just dropped.
        DaoMaster.createAllTables(db, false);
    }
}
