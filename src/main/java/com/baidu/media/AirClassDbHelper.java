/*
 * Opens the SQLite file airclass.db at schema version 1 and creates a user table (autoincrement
 * _id, name, sex, age) when the file is first created. getDatabase hands out one writable database
 * held in a static field, so every helper instance shares it after the first call.
 */
package com.baidu.media;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AirClassDbHelper extends SQLiteOpenHelper {
    /**
     * Static, so the database opened by the first getDatabase call is reused by all instances for
     * the life of the process.
     */
    private static SQLiteDatabase sDatabase;
    private Context context;

    public AirClassDbHelper(Context context) {
        this(context, "airclass.db", null, 1);
        this.context = context;
    }

    public AirClassDbHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    public SQLiteDatabase getDatabase() {
        if (sDatabase == null) {
            // Only the first call on any instance opens the database, through a freshly built
            // helper; later calls return the cached one whichever instance they come from.
            sDatabase = new AirClassDbHelper(this.context).getWritableDatabase();
        }
        return sDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS user" +
                "(_id integer NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "                                name text,\n" +
                "                                sex text,\n" +
                "                                age integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
