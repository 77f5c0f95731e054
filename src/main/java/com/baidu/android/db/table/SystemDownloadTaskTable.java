package com.baidu.android.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.android.db.core.PerformanceLogger;
import com.baidu.android.db.model.SystemDownloadTaskModel;

/** Access to the SystemDownloadTaskModel table: the system DownloadManager tasks the app started. */
public final class SystemDownloadTaskTable {
    public static final String TABLE_NAME = SystemDownloadTaskModel.class.getSimpleName();

    private SystemDownloadTaskTable() {
    }

    /** Stores the task, replacing a stored task with the same id; false when there is no database or it failed. */
    public static boolean replace(SystemDownloadTaskModel model) {
        SQLiteDatabase db = DatabaseManager.getDatabaseSafely();
        if (db == null || model == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("id", model.id);
        values.put("url", model.url);
        values.put("extra", model.extra);
        values.put("type", model.type);
        values.put("time", model.time);
        long start = SystemClock.elapsedRealtime();
        long row = db.replace(TABLE_NAME, null, values);
        PerformanceLogger logger = DatabaseManager.getPerformanceLogger();
        if (logger != null) {
            logger.logInsertSingle(TABLE_NAME, SystemClock.elapsedRealtime() - start, row != -1);
        }
        return row != -1;
    }

    /** Deletes the tasks matching where, whose ? placeholders take args in order; returns how many went. */
    public static int delete(String where, Object... args) {
        SQLiteDatabase db = DatabaseManager.getDatabaseSafely();
        if (db == null) {
            return 0;
        }
        String[] whereArgs = null;
        if (args != null) {
            whereArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                whereArgs[i] = String.valueOf(args[i]);
            }
        }
        long start = SystemClock.elapsedRealtime();
        int count = db.delete(TABLE_NAME, where, whereArgs);
        PerformanceLogger logger = DatabaseManager.getPerformanceLogger();
        if (logger != null) {
            logger.logDelete(TABLE_NAME, SystemClock.elapsedRealtime() - start, where, count);
        }
        return count;
    }
}
