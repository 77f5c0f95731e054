/*
 * Each method writes one debug line under the DBPerformance tag for one kind of database
 * operation; callers time the operation themselves and pass the elapsed milliseconds, and nothing
 * is stored or totalled here.
 */
package com.baidu.android.db.core;

import android.util.Log;

/** Logs how long each database operation took (ms), with its table and outcome, at debug level. */
public class PerformanceLogger {
    private static final String TAG = "DBPerformance";

    /**
     * rowCount is the number of rows the query returned, and sql is appended verbatim to the line.
     */
    public void logQuery(String table, long costMs, String sql, int rowCount) {
        Log.d(TAG, "query " + table + " " + costMs + "ms rows=" + rowCount + " sql=" + sql);
    }

    public void logInsertSingle(String table, long costMs, boolean success) {
        Log.d(TAG, "insert " + table + " " + costMs + "ms success=" + success);
    }

    public void logUpdateSingle(String table, long costMs, boolean success) {
        Log.d(TAG, "update " + table + " " + costMs + "ms success=" + success);
    }

    /**
     * where is logged with its ? placeholders, as SystemDownloadTaskTable.delete passes it, so the
     * bound values never appear.
     */
    public void logDelete(String table, long costMs, String where, int rowCount) {
        Log.d(TAG, "delete " + table + " " + costMs + "ms rows=" + rowCount + " where=" + where);
    }

    public void logDeleteAll(String table, long costMs) {
        Log.d(TAG, "deleteAll " + table + " " + costMs + "ms");
    }

    public void logInsertAndGetSingle(String table, long costMs, boolean success) {
        Log.d(TAG, "insertAndGet " + table + " " + costMs + "ms success=" + success);
    }

    public void logReplaceSingle(String table, long costMs, boolean success) {
        Log.d(TAG, "replace " + table + " " + costMs + "ms success=" + success);
    }

    /**
     * count is the number of rows in the batch, unlike rowCount elsewhere, which counts rows
     * returned or deleted.
     */
    public void logInsert(String table, long costMs, int count, boolean success) {
        Log.d(TAG, "insert " + table + " " + costMs + "ms count=" + count + " success=" + success);
    }

    public void logReplace(String table, long costMs, int count, boolean success) {
        Log.d(TAG, "replace " + table + " " + costMs + "ms count=" + count + " success=" + success);
    }
}
