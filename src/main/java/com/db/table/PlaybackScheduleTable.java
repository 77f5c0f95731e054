/*
 * Maps PlaybackScheduleModel objects to rows of a SQLite table and back. Each public database
 * method gets the shared database from DatabaseManager and does nothing when it is null or closed.
 * Otherwise it runs one insert, query, update or delete, or a transaction of deletes, and logs the
 * elapsed time through the performance logger; exceptions are printed and swallowed, not thrown.
 * Writes build ContentValues with getContentValues, reads rebuild models with getModelByCursor,
 * and every where-argument passes through getConvertedArgs. The database methods are static
 * synchronized, so within the process they run one at a time on the class lock.
 */
package com.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.SystemClock;

import com.baidu.android.db.core.DatabaseManager;
import com.db.model.PlaybackScheduleModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaybackScheduleTable {
    /**
     * The table name is the model class's simple name, so renaming the model class changes which
     * table every method here reads and writes.
     */
    public static final String TABLE_NAME = PlaybackScheduleModel.class.getSimpleName();

    /**
     * These column-name constants are the keys used by both getContentValues and getModelByCursor,
     * so each value must match the real column name exactly, including case.
     */
    public static final String USERID = "userid";

    public static final String VIDEOID = "videoId";

    public static final String VIDEONAME = "videoName";

    public static final String EXPDATE = "expDate";

    public static final String DOWNLOADVIDEOBYTE = "downloadVideoByte";

    public static final String EXPDATESTATE = "expDateState";

    public static final String COURSEID = "courseId";

    public static final String COURSENAME = "courseName";

    public static final String LESSONINDEX = "lessonIndex";

    public static final String COURSETAG = "courseTag";

    public static final String JMPURLFORPLAYBACK = "jmpUrlForPlayback";

    public static final String JMPURLFORCOURSEINDEX = "jmpUrlForCourseIndex";

    public static final String SUBTITLE = "subTitle";

    public static final String TEACHERAVATAR1 = "teacherAvatar1";

    public static final String TEACHERAVATAR2 = "teacherAvatar2";

    public static final String TEACHERAVATAR3 = "teacherAvatar3";

    public static final String TEACHERNAME1 = "teacherName1";

    public static final String TEACHERNAME2 = "teacherName2";

    public static final String TEACHERNAME3 = "teacherName3";

    public static final String COURSEDATETITLE = "courseDateTitle";

    public static final String COURSETYPE = "courseType";

    /**
     * This column holds the model's part list as a Java-serialized blob rather than as text.
     */
    public static final String VIDEOPARTLIST = "videoPartList";

    public static final String ISRHLESSON = "isRhLesson";

    public static final String PRE_JSON = "preJson";

    public static final String ENTER_JSON = "enterJson";

    public static final String TEACHERINFO = "teacherInfo";

    /**
     * 插入单条记录
     */
    public synchronized static boolean insert(PlaybackScheduleModel courseModel) {
        // Returns true only when a row id above 0 comes back. A null model or a serialization
        // failure returns false before anything is logged, and so does a missing or closed
        // database.
        long start = SystemClock.elapsedRealtime();
        boolean result = false;
        SQLiteDatabase database = DatabaseManager.getDatabase();
        ContentValues cv = null;
        try {
            // Passing null as the field list writes every column; an IOException from serializing
            // videoPartList, or a null model, lands in the catch below.
            cv = getContentValues(courseModel, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (database != null && database.isOpen()) {
            long id = -1L;
            try {
                // insertOrThrow throws on a constraint violation, such as a duplicate key if the
                // table has one; the id then stays -1, so the insert is reported and logged as
                // failed.
                id = database.insertOrThrow(TABLE_NAME, null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = id > 0;
            DatabaseManager.getPerformanceLogger()
                    .logInsertSingle(TABLE_NAME, (SystemClock.elapsedRealtime() - start), result);
            return result;
        }
        return false;
    }

    /**
     * Callers must handle a null return, which comes back both when no row matches and when the
     * database is unavailable.
     */
    public static List<PlaybackScheduleModel> query(String where, Object... whereArgs) {
        return query(false, null, where, whereArgs, null, null, null, null);
    }

    /**
     * columns is a projection, so any column left out keeps its model field at the default value.
     * Rows that getModelByCursor cannot convert are skipped, so the list can be shorter than the
     * row count. An exception part way through leaves the rows read so far in the returned list.
     */
    public synchronized static List<PlaybackScheduleModel> query(boolean distinct, String[] columns, String where,
                                                             Object[] whereArgs, String groupBy, String having,
                                                             String orderBy, String limit) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase database = DatabaseManager.getDatabase();
        List<PlaybackScheduleModel> result = null;
        Cursor cursor = null;
        if (database != null && database.isOpen()) {
            try {
                cursor = database.query(distinct, TABLE_NAME, columns, where, getConvertedArgs(whereArgs), groupBy,
                        having, orderBy, limit);
                // An empty result leaves result null instead of an empty list, and the log then
                // records a count of 0.
                if (cursor != null && cursor.getCount() > 0) {
                    result = new ArrayList<PlaybackScheduleModel>();
                    PlaybackScheduleModel model;
                    while (cursor.moveToNext()) {
                        model = getModelByCursor(cursor);
                        if (model != null) {
                            result.add(model);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally frees the cursor even when reading a row throws.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
            // The logged SQL is built from the where text alone, so the bound argument values do
            // not appear in the log.
            DatabaseManager.getPerformanceLogger()
                    .logQuery(TABLE_NAME, (SystemClock.elapsedRealtime() - start),
                            SQLiteQueryBuilder.buildQueryString(distinct, TABLE_NAME, columns, where, groupBy, having,
                                    orderBy, limit), result == null ? 0 : result.size());
            return result;
        }
        return null;
    }

    /**
     * Returns every row of every user, or null when the table is empty.
     */
    public static List<PlaybackScheduleModel> queryAll() {
        return query(false, null, null, null, null, null, null, null);
    }

    /**
     * columns limits which model fields are written, and null writes all of them. The result is
     * true only when exactly one row changed: a where clause matching three rows updates all three
     * but returns false. A null model returns false without logging.
     */
    public synchronized static boolean update(PlaybackScheduleModel courseModel, String[] columns, String where,
                                          Object... whereArgs) {
        long start = SystemClock.elapsedRealtime();
        boolean result = false;
        SQLiteDatabase database = DatabaseManager.getDatabase();
        if (courseModel == null) {
            return false;
        }
        if (database != null && database.isOpen()) {
            try {

                // If columns names only videoPartList and the model's list is null, the
                // ContentValues come back empty, SQLiteDatabase.update throws
                // IllegalArgumentException, and the catch reports false.
                int updateCount = database.update(TABLE_NAME, getContentValues(courseModel, columns), where,
                        getConvertedArgs(whereArgs));
                result = (updateCount == 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DatabaseManager.getPerformanceLogger()
                    .logUpdateSingle(TABLE_NAME, (SystemClock.elapsedRealtime() - start), result);
            return result;
        }
        return false;
    }


    /**
     * Returns the number of rows deleted, or -1 when the database is unavailable or the delete
     * threw. A null where deletes every row, and the log text then reads "where null".
     */
    public synchronized static int delete(String where, Object... whereArgs) {
        long start = SystemClock.elapsedRealtime();
        int result = -1;
        SQLiteDatabase database = DatabaseManager.getDatabase();

        if (database != null && database.isOpen()) {
            try {
                result = database.delete(TABLE_NAME, where, getConvertedArgs(whereArgs));
            } catch (Exception e) {
                e.printStackTrace();
            }
            DatabaseManager.getPerformanceLogger()
                    .logDelete(TABLE_NAME, (SystemClock.elapsedRealtime() - start),
                            "DELETE from " + TABLE_NAME + " where " + where, result);
            return result;
        }
        return -1;
    }

    /**
     * Deletes each video id for one user inside a single transaction and logs one entry per id.
     * Each logged time is measured from the start of the whole batch, so it grows along the list.
     * A failed single delete is caught and the loop continues, and the whole batch is then rolled
     * back. A null list throws into the outer catch, which ends the batch without reporting.
     */
    public synchronized static void delete(List<String> videoIds, long userId) {
        long start = SystemClock.elapsedRealtime();
        SQLiteDatabase database = DatabaseManager.getDatabase();
        int result = -1;
        boolean failed = false;
        if (database != null && database.isOpen()) {
            // All deletes in the loop share this one transaction, so they are committed or dropped
            // together.
            database.beginTransaction();
            try {
                // An empty list runs no deletes, logs nothing and still commits the empty
                // transaction.
                for (String videoId : videoIds) {
                    // The order videoId then userId matches the two placeholders; for example "v7"
                    // and 42L become {"v7", "42"}, and a null videoId becomes the text "null".
                    String[] args = getConvertedArgs(videoId, userId);
                    try {
                        result = database.delete(TABLE_NAME, "videoId = ? and userid = ?", args);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = -1;
                        failed = true;
                    }
                    DatabaseManager
                            .getPerformanceLogger()
                            .logDelete(
                                    TABLE_NAME,
                                    (SystemClock.elapsedRealtime() - start),
                                    "DELETE from " + TABLE_NAME + " where videoId = ? and userid = ?",
                                    result);
                }
                // Marking success only when no delete failed lets endTransaction commit on success
                // and roll back otherwise.
                if (!failed) {
                    database.setTransactionSuccessful();
                }
            } catch (Exception e) {
            } finally {
                // endTransaction runs in finally so the transaction is closed even when the loop
                // throws.
                database.endTransaction();
            }
        }
    }

    /**
     * Turns where-arguments into the String[] that SQLiteDatabase expects. A null or empty array
     * yields null, so the SQL runs with no bound arguments. Booleans become "1" or "0" to match
     * integer storage, and anything else goes through String.valueOf; for example (true, 5L, "x")
     * gives {"1", "5", "x"}, and a null element gives "null".
     */
    private static String[] getConvertedArgs(Object... whereArgs) {
        if (whereArgs != null && whereArgs.length > 0) {
            String[] convertedArgs = new String[whereArgs.length];
            int index = 0;
            for (Object obj : whereArgs) {
                if (obj instanceof Boolean) {
                    if ((Boolean)obj) {
                        convertedArgs[index++] = "1";
                    } else {
                        convertedArgs[index++] = "0";
                    }
                } else {
                    convertedArgs[index++] = String.valueOf(obj);
                }
            }
            return convertedArgs;
        }
        return null;
    }

    /**
     * Looks up each column by name, so a column missing from the projection, or holding SQL NULL,
     * leaves that field at the model's default. Any exception, such as a blob that fails to
     * deserialize, makes the whole row null, and query then drops it.
     */
    private static PlaybackScheduleModel getModelByCursor(Cursor cursor) {
        PlaybackScheduleModel model = new PlaybackScheduleModel();
        try {
            // getColumnIndex returns -1 for a column absent from the cursor, which the check below
            // relies on before reading.
            int index = cursor.getColumnIndex(USERID);
            if (index != -1 && !cursor.isNull(index)) {
                model.userid = cursor.getLong(index);
            }

            index = cursor.getColumnIndex(VIDEOID);
            if (index != -1 && !cursor.isNull(index)) {
                model.videoId = cursor.getString(index);
            }
            index = cursor.getColumnIndex(VIDEONAME);
            if (index != -1 && !cursor.isNull(index)) {
                model.videoName = cursor.getString(index);
            }
            index = cursor.getColumnIndex(EXPDATE);
            if (index != -1 && !cursor.isNull(index)) {
                model.expDate = cursor.getLong(index);
            }
            index = cursor.getColumnIndex(DOWNLOADVIDEOBYTE);
            if (index != -1 && !cursor.isNull(index)) {
                model.downloadVideoByte = cursor.getLong(index);
            }

            index = cursor.getColumnIndex(EXPDATESTATE);
            if (index != -1 && !cursor.isNull(index)) {
                model.expDateState = cursor.getInt(index);
            }
            index = cursor.getColumnIndex(COURSEID);
            if (index != -1 && !cursor.isNull(index)) {
                model.courseId = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(COURSENAME);
            if (index != -1 && !cursor.isNull(index)) {
                model.courseName = cursor.getString(index);
            }
            index = cursor.getColumnIndex(LESSONINDEX);
            if (index != -1 && !cursor.isNull(index)) {
                model.lessonIndex = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(COURSETAG);
            if (index != -1 && !cursor.isNull(index)) {
                model.courseTag = cursor.getString(index);
            }

            index = cursor.getColumnIndex(JMPURLFORPLAYBACK);
            if (index != -1 && !cursor.isNull(index)) {
                model.jmpUrlForPlayback = cursor.getString(index);
            }

            index = cursor.getColumnIndex(JMPURLFORCOURSEINDEX);
            if (index != -1 && !cursor.isNull(index)) {
                model.jmpUrlForCourseIndex = cursor.getString(index);
            }

            index = cursor.getColumnIndex(SUBTITLE);
            if (index != -1 && !cursor.isNull(index)) {
                model.subTitle = cursor.getString(index);
            }

            index = cursor.getColumnIndex(TEACHERNAME1);
            if (index != -1 && !cursor.isNull(index)) {
                model.teacherName1 = cursor.getString(index);
            }

            index = cursor.getColumnIndex(TEACHERAVATAR1);
            if (index != -1 && !cursor.isNull(index)) {
                model.teacherAvatar1 = cursor.getString(index);
            }

            index = cursor.getColumnIndex(TEACHERNAME2);
            if (index != -1 && !cursor.isNull(index)) {
                model.teacherName2 = cursor.getString(index);
            }

            index = cursor.getColumnIndex(TEACHERAVATAR2);
            if (index != -1 && !cursor.isNull(index)) {
                model.teacherAvatar2 = cursor.getString(index);
            }

            index = cursor.getColumnIndex(TEACHERNAME3);
            if (index != -1 && !cursor.isNull(index)) {
                model.teacherName3 = cursor.getString(index);
            }

            index = cursor.getColumnIndex(TEACHERAVATAR3);
            if (index != -1 && !cursor.isNull(index)) {
                model.teacherAvatar3 = cursor.getString(index);
            }

            index = cursor.getColumnIndex(COURSEDATETITLE);
            if (index != -1 && !cursor.isNull(index)) {
                model.courseDateTitle = cursor.getString(index);
            }

            index = cursor.getColumnIndex(COURSETYPE);
            if (index != -1 && !cursor.isNull(index)) {
                model.courseType = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(VIDEOPARTLIST);
            if (index != -1 && !cursor.isNull(index)) {
                // The blob is read back with ObjectInputStream, so it must have been written by
                // the ObjectOutputStream path in getContentValues. A ClassNotFoundException or a
                // corrupt stream discards the whole row, not just this field.
                ByteArrayInputStream bytesIn = new ByteArrayInputStream(cursor.getBlob(index));
                ObjectInputStream in = new ObjectInputStream(bytesIn);
                // The raw ArrayList cast is not checked against the element type, so a list with
                // the wrong element type only fails later, where its elements are used.
                model.videoPartList = (ArrayList) in.readObject();
                in.close();
            }

            index = cursor.getColumnIndex(ISRHLESSON);
            if (index != -1 && !cursor.isNull(index)) {
                model.isRhLesson = cursor.getInt(index);
            }

            index = cursor.getColumnIndex(PRE_JSON);
            if (index != -1 && !cursor.isNull(index)) {
                model.preJson = cursor.getString(index);
            }

            index = cursor.getColumnIndex(ENTER_JSON);
            if (index != -1 && !cursor.isNull(index)) {
                model.enterJson = cursor.getString(index);
            }

            index = cursor.getColumnIndex(TEACHERINFO);
            if (index != -1 && !cursor.isNull(index)) {
                model.teacherInfo = cursor.getString(index);
            }
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null fields array selects every column. Otherwise only names that equal a column constant
     * are written, compared case-sensitively with equals, so {"videoName", "expdate"} yields just
     * the videoName entry. Null string fields are stored as SQL NULL. Only the serialization of
     * videoPartList can throw IOException.
     */
    private static ContentValues getContentValues(PlaybackScheduleModel courseModel, String[] fields)
            throws IOException {
        ContentValues cv = new ContentValues();
        List<String> columns = null;
        if (fields != null) {
            // Arrays.asList wraps the caller's array instead of copying it, and contains on it is
            // a linear scan of that array.
            columns = Arrays.asList(fields);
        }
        if (columns == null || columns.contains(USERID)) {
            cv.put(USERID, courseModel.userid);
        }
        if (columns == null || columns.contains(VIDEOID)) {
            cv.put(VIDEOID, courseModel.videoId);
        }

        if (columns == null || columns.contains(VIDEONAME)) {
            cv.put(VIDEONAME, courseModel.videoName);
        }
        if (columns == null || columns.contains(EXPDATE)) {
            cv.put(EXPDATE, courseModel.expDate);
        }
        if (columns == null || columns.contains(DOWNLOADVIDEOBYTE)) {
            cv.put(DOWNLOADVIDEOBYTE, courseModel.downloadVideoByte);
        }

        if (columns == null || columns.contains(EXPDATESTATE)) {
            cv.put(EXPDATESTATE, courseModel.expDateState);
        }

        if (columns == null || columns.contains(COURSEID)) {
            cv.put(COURSEID, courseModel.courseId);
        }
        if (columns == null || columns.contains(COURSENAME)) {
            cv.put(COURSENAME, courseModel.courseName);
        }
        if (columns == null || columns.contains(LESSONINDEX)) {
            cv.put(LESSONINDEX, courseModel.lessonIndex);
        }
        if (columns == null || columns.contains(COURSETAG)) {
            cv.put(COURSETAG, courseModel.courseTag);
        }
        if (columns == null || columns.contains(JMPURLFORPLAYBACK)) {
            cv.put(JMPURLFORPLAYBACK, courseModel.jmpUrlForPlayback);
        }
        if (columns == null || columns.contains(JMPURLFORCOURSEINDEX)) {
            cv.put(JMPURLFORCOURSEINDEX, courseModel.jmpUrlForCourseIndex);
        }
        if (columns == null || columns.contains(SUBTITLE)) {
            cv.put(SUBTITLE, courseModel.subTitle);
        }

        if (columns == null || columns.contains(TEACHERNAME1)) {
            cv.put(TEACHERNAME1, courseModel.teacherName1);
        }

        if (columns == null || columns.contains(TEACHERAVATAR1)) {
            cv.put(TEACHERAVATAR1, courseModel.teacherAvatar1);
        }

        if (columns == null || columns.contains(TEACHERNAME2)) {
            cv.put(TEACHERNAME2, courseModel.teacherName2);
        }

        if (columns == null || columns.contains(TEACHERAVATAR2)) {
            cv.put(TEACHERAVATAR2, courseModel.teacherAvatar2);
        }

        if (columns == null || columns.contains(TEACHERNAME3)) {
            cv.put(TEACHERNAME3, courseModel.teacherName3);
        }

        if (columns == null || columns.contains(TEACHERAVATAR3)) {
            cv.put(TEACHERAVATAR3, courseModel.teacherAvatar3);
        }

        if (columns == null || columns.contains(COURSEDATETITLE)) {
            cv.put(COURSEDATETITLE, courseModel.courseDateTitle);
        }

        if (columns == null || columns.contains(COURSETYPE)) {
            cv.put(COURSETYPE, courseModel.courseType);
        }

        // A null part list is never written: on insert the column keeps its table default, and on
        // update the stored blob stays unchanged instead of being cleared.
        if ((columns == null || columns.contains(VIDEOPARTLIST)) && courseModel.videoPartList != null) {
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytesOut);
            out.writeObject(courseModel.videoPartList);
            cv.put(VIDEOPARTLIST, bytesOut.toByteArray());
            bytesOut.close();
            out.close();
        }

        if (columns == null || columns.contains(ISRHLESSON)) {
            cv.put(ISRHLESSON, courseModel.isRhLesson);
        }

        if (columns == null || columns.contains(PRE_JSON)) {
            cv.put(PRE_JSON, courseModel.preJson);
        }

        if (columns == null || columns.contains(ENTER_JSON)) {
            cv.put(ENTER_JSON, courseModel.enterJson);
        }

        if (columns == null || columns.contains(TEACHERINFO)) {
            cv.put(TEACHERINFO, courseModel.teacherInfo);
        }
        return cv;
    }

}
