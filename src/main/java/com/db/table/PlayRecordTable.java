/*
 * Maps PlayRecordModel objects to and from rows of one SQLite table, using the database that
 * DatabaseManager.getDatabase() returns. Write methods turn a model into ContentValues through
 * getContentValues. Reads turn cursor rows back into models through getModelByCursor. Where-clause
 * arguments pass through getConvertedArgs, so booleans bind as "1" or "0". Every method that
 * touches the database is static synchronized, so such calls from different threads run one at a
 * time. Each returns -1, false or null when the database is missing or closed, and prints errors
 * rather than rethrowing them.
 */
package com.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.SystemClock;

import com.baidu.android.db.core.DatabaseManager;
import com.db.model.PlayRecordModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayRecordTable {

  /**
   * The table is named after the model's simple class name, so renaming PlayRecordModel also
   * changes the table these methods address.
   */
  public static final String TABLE_NAME = PlayRecordModel.class.getSimpleName();

  /**
   * Each column constant is used both as a ContentValues key in getContentValues and as a cursor
   * lookup in getModelByCursor, so editing one string changes the column that is both written and
   * read.
   */
  public static final String NAME = "name";

  public static final String BASEURL = "baseUrl";

  /**
   * 视频地址
   */
  public static final String VIDEOURL = "videoUrl";

  /**
   * 视频时长
   */
  public static final String DURATION = "duration";

  /**
   * 播放时长
   */
  public static final String PLAYDURATION = "playDuration";

  /**
   * 播放时间
   */
  public static final String UPDATETIMES = "updateTimes";

  public static final String USERID = "userid";

  /**
   * 到期时间
   */
  public static final String EXPDATE = "expDate";

  /**
   * 课程id
   */
  public static final String LESSONID = "lessonId";

  /**
   * 不可以观看
   */
  public static final String NOTCANWATCH = "notCanWatch";

  public static final String TOAST = "toast";

  /**
   * 直播间id
   */
  public static final String LIVEROOMID = "liveRoomId";

  public static final String PLAYTYPE = "playType";

  /**
   * Placeholders in whereClause are filled from args after getConvertedArgs. Returns the number of
   * rows deleted, or -1 when the database is closed or the delete throws.
   */
  public static synchronized int delete(String whereClause, Object... args) {

    long beginTime = SystemClock.elapsedRealtime();

    SQLiteDatabase db = DatabaseManager.getDatabase();
    if (db == null || !db.isOpen()) {
      return -1;
    }

    int ret = -1;
    String[] selectionArgs = getConvertedArgs(args);
    try {
      ret = db.delete(TABLE_NAME, whereClause, selectionArgs);
    } catch (Exception e) {
      e.printStackTrace();
    }
    DatabaseManager.getPerformanceLogger()
        .logDelete(TABLE_NAME, SystemClock.elapsedRealtime() - beginTime,
            "DELETE from " + TABLE_NAME + " where " + whereClause, ret);

    return ret;
  }

  /**
   * Returns true only when the DELETE ran without an SQLException. The transaction is always ended
   * in finally, whether or not it was marked successful.
   */
  public static synchronized boolean deleteAll() {

    long startTime = SystemClock.elapsedRealtime();

    SQLiteDatabase db = DatabaseManager.getDatabase();
    if (db == null || !db.isOpen()) {
      return false;
    }

    // The square brackets quote the table name inside the raw SQL string.
    String sql = "DELETE FROM" + " [" + TABLE_NAME + "]";
    boolean ret = false;

    db.beginTransaction();
    try {
      db.execSQL(sql);
      db.setTransactionSuccessful();
      ret = true;
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      db.endTransaction();
    }

    DatabaseManager.getPerformanceLogger()
        .logDeleteAll(TABLE_NAME, SystemClock.elapsedRealtime() - startTime);

    return ret;
  }

  // which column, remain NULL for all
  private static ContentValues getContentValues(PlayRecordModel modelfav, String[] columns) {

    // With null columns every field is written. With an array, only the names it lists are
    // written: for example, {"playDuration", "updateTimes"} yields two entries, so update changes
    // just those two columns. A null model throws here, and the single-model writers catch that
    // and report failure.
    ContentValues values = new ContentValues();

    List<String> columnList = null;
    if (columns != null) {
      columnList = Arrays.asList(columns);
    }

    if (columnList == null || columnList.contains(NAME)) {
      values.put(NAME, modelfav.name);
    }
    if (columnList == null || columnList.contains(BASEURL)) {
      values.put(BASEURL, modelfav.baseUrl);
    }
    if (columnList == null || columnList.contains(VIDEOURL)) {
      values.put(VIDEOURL, modelfav.videoUrl);
    }
    if (columnList == null || columnList.contains(DURATION)) {
      values.put(DURATION, modelfav.duration);
    }
    if (columnList == null || columnList.contains(PLAYDURATION)) {
      values.put(PLAYDURATION, modelfav.playDuration);
    }
    if (columnList == null || columnList.contains(UPDATETIMES)) {
      values.put(UPDATETIMES, modelfav.updateTimes);
    }
    if (columnList == null || columnList.contains(USERID)) {
      values.put(USERID, modelfav.userid);
    }
    if (columnList == null || columnList.contains(EXPDATE)) {
      values.put(EXPDATE, modelfav.expDate);
    }
    if (columnList == null || columnList.contains(LESSONID)) {
      values.put(LESSONID, modelfav.lessonId);
    }
    if (columnList == null || columnList.contains(NOTCANWATCH)) {
      // The boolean is stored as the integer 1 or 0, which getConvertedArgs also uses when binding
      // Boolean arguments.
      values.put(NOTCANWATCH, modelfav.notCanWatch ? 1 : 0);
    }
    if (columnList == null || columnList.contains(TOAST)) {
      values.put(TOAST, modelfav.toast);
    }
    if (columnList == null || columnList.contains(LIVEROOMID)) {
      values.put(LIVEROOMID, modelfav.liveRoomId);
    }
    if (columnList == null || columnList.contains(PLAYTYPE)) {
      values.put(PLAYTYPE, modelfav.playType);
    }

    return values;
  }

  /**
   * Returns null for a null or empty array, so the query runs with no bound arguments. For
   * example, (7L, true) becomes {"7", "1"}. Non-Boolean values go through String.valueOf, so a
   * null element becomes the text "null".
   */
  private static String[] getConvertedArgs(Object... args) {
    if (args == null || args.length <= 0) {
      return null;
    }
    String[] selectionArgs = new String[args.length];
    int i = 0;
    for (Object o : args) {
      if (o instanceof Boolean) {

        if ((boolean) o) {
          selectionArgs[i] = "1";
        } else {
          selectionArgs[i] = "0";
        }
      } else {
        selectionArgs[i] = String.valueOf(o);
      }
      i++;
    }
    return selectionArgs;
  }

  /**
   * Reads the row the cursor currently points at. A column that is missing from the projection
   * (index -1) or is NULL leaves the model's default value, so a query with a column subset gives
   * partly filled models. Returns null on any exception, and the query loop skips such rows.
   */
  private static PlayRecordModel getModelByCursor(Cursor cursor) {
    PlayRecordModel model = new PlayRecordModel();
    try {
      int columnIndex = cursor.getColumnIndex(NAME);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.name = cursor.getString(columnIndex);
      }
      columnIndex = cursor.getColumnIndex(BASEURL);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.baseUrl = cursor.getString(columnIndex);
      }
      columnIndex = cursor.getColumnIndex(VIDEOURL);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.videoUrl = cursor.getString(columnIndex);
      }
      columnIndex = cursor.getColumnIndex(DURATION);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.duration = cursor.getInt(columnIndex);
      }
      columnIndex = cursor.getColumnIndex(PLAYDURATION);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.playDuration = cursor.getInt(columnIndex);
      }
      columnIndex = cursor.getColumnIndex(UPDATETIMES);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.updateTimes = cursor.getLong(columnIndex);
      }
      columnIndex = cursor.getColumnIndex(USERID);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.userid = cursor.getLong(columnIndex);
      }
      columnIndex = cursor.getColumnIndex(EXPDATE);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.expDate = cursor.getLong(columnIndex);
      }
      columnIndex = cursor.getColumnIndex(LESSONID);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.lessonId = cursor.getLong(columnIndex);
      }
      columnIndex = cursor.getColumnIndex(NOTCANWATCH);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        // Only the value exactly 1 reads as true; any other stored integer reads as false.
        model.notCanWatch = cursor.getInt(columnIndex) == 1;
      }
      columnIndex = cursor.getColumnIndex(TOAST);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.toast = cursor.getString(columnIndex);
      }
      columnIndex = cursor.getColumnIndex(LIVEROOMID);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.liveRoomId = cursor.getString(columnIndex);
      }
      columnIndex = cursor.getColumnIndex(PLAYTYPE);
      if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
        model.playType = cursor.getInt(columnIndex);
      }
      return model;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The ContentValues are built before the database check. Success means insertOrThrow returned a
   * row id greater than 0; an exception leaves ret at -1 and gives false.
   */
  public static synchronized boolean insert(PlayRecordModel modelfav) {

    long beginTime = SystemClock.elapsedRealtime();

    SQLiteDatabase db = DatabaseManager.getDatabase();

    ContentValues values;
    try {
      values = getContentValues(modelfav, null);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    long ret = -1;
    if (db == null || !db.isOpen()) {
      return false;
    }

    try {
      ret = db.insertOrThrow(TABLE_NAME, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
    DatabaseManager.getPerformanceLogger()
        .logInsertSingle(TABLE_NAME, SystemClock.elapsedRealtime() - beginTime, ret > 0);

    return ret > 0;
  }

  /**
   * Inserts, then re-reads the new row by its rowid inside the same transaction, so the returned
   * model shows the values as actually stored. The insert is committed only when that re-read
   * finds the row; otherwise the transaction ends unsuccessful and the insert is rolled back.
   */
  public static synchronized PlayRecordModel insertAndGet(PlayRecordModel modelfav) {

    long beginTime = SystemClock.elapsedRealtime();

    SQLiteDatabase db = DatabaseManager.getDatabase();

    ContentValues values;
    try {
      values = getContentValues(modelfav, null);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

    long ret = -1;
    PlayRecordModel returnEntity = null;
    if (db == null || !db.isOpen()) {
      return null;
    }
    db.beginTransaction();
    try {
      ret = db.insertOrThrow(TABLE_NAME, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (ret != -1) {
      // query is also synchronized on this class. The current thread already holds that monitor,
      // and Java monitors are reentrant, so this call does not block.
      List<PlayRecordModel> models = query("_rowid_=?", ret);
      if (models != null) {
        // Marks the transaction successful and ends it here, so the check below finds no open
        // transaction on the success path.
        db.setTransactionSuccessful();
        db.endTransaction();
        returnEntity = models.get(0);
      }
    }

    // Reached with the transaction still open when the insert failed or the re-read returned null.
    // Ending it without marking it successful discards the insert.
    if (db.inTransaction()) {
      db.endTransaction();
    }

    DatabaseManager.getPerformanceLogger()
        .logInsertAndGetSingle(TABLE_NAME, SystemClock.elapsedRealtime() - beginTime,
            (returnEntity != null));

    return returnEntity;
  }

  /**
   * A varargs convenience overload that queries with no projection, grouping, ordering or limit.
   */
  public static List<PlayRecordModel> query(String whereClause, Object... args) {
    return query(false, null, whereClause, args, null, null, null, null);
  }

  public static List<PlayRecordModel> queryAll() {
    return query(false, null, null, null, null, null, null, null);
  }

  /**
   * replaceOrThrow performs INSERT OR REPLACE: a row that conflicts on a unique or primary key is
   * removed, and the new values are inserted in its place.
   */
  public static synchronized boolean replace(PlayRecordModel modelfav) {
    long beginTime = SystemClock.elapsedRealtime();

    SQLiteDatabase db = DatabaseManager.getDatabase();

    ContentValues values;
    try {
      values = getContentValues(modelfav, null);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    long ret = -1;
    if (db == null || !db.isOpen()) {
      return false;
    }

    try {
      ret = db.replaceOrThrow(TABLE_NAME, null, values);
    } catch (Exception e) {
      e.printStackTrace();
    }
    DatabaseManager.getPerformanceLogger()
        .logReplaceSingle(TABLE_NAME, SystemClock.elapsedRealtime() - beginTime, ret > 0);

    return ret > 0;
  }

  /**
   * Returns true only when exactly one row changed. If zero rows match, or several rows match and
   * are all updated, the result is still false.
   */
  public static synchronized boolean update(PlayRecordModel modelfav, String[] columns,
      String whereClause, Object... args) {

    long beginTime = SystemClock.elapsedRealtime();

    SQLiteDatabase db = DatabaseManager.getDatabase();

    if (modelfav == null) {
      return false;
    }

    if (db == null || !db.isOpen()) {
      return false;
    }

    boolean success = false;
    String[] selectionArgs = getConvertedArgs(args);
    try {
      int ret =
          db.update(TABLE_NAME, getContentValues(modelfav, columns), whereClause, selectionArgs);
      if (ret == 1) {
        success = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    DatabaseManager.getPerformanceLogger()
        .logUpdateSingle(TABLE_NAME, SystemClock.elapsedRealtime() - beginTime, success);

    return success;
  }

  public static List<PlayRecordModel> query(String whereClause, Object[] selectionArgs,
      String orderBy) {
    return query(false, null, whereClause, selectionArgs, null, null, orderBy, null);
  }

  public static List<PlayRecordModel> query(String whereClause, Object[] selectionArgs,
      String orderBy, String limit) {
    return query(false, null, whereClause, selectionArgs, null, null, orderBy, limit);
  }

  /**
   * Returns null, not an empty list, when no row matches, the database is closed or the query
   * throws, so callers must check for null. The cursor is closed in finally, and an error from
   * close is swallowed.
   */
  public static synchronized List<PlayRecordModel> query(boolean distinct, String[] columns,
      String whereClause, Object[] selectionArgs, String groupBy, String having, String orderBy,
      String limit) {

    long beginTime = SystemClock.elapsedRealtime();

    SQLiteDatabase db = DatabaseManager.getDatabase();
    if (db == null || !db.isOpen()) {
      return null;
    }

    List<PlayRecordModel> modelList = null;
    Cursor cursor = null;
    String[] selection = getConvertedArgs(selectionArgs);
    try {
      cursor = db.query(distinct, TABLE_NAME, columns, whereClause, selection, groupBy, having,
          orderBy, limit);
      // The list is only created when the cursor has rows. This is why an empty result reaches the
      // caller as null.
      if (cursor != null && cursor.getCount() > 0) {
        modelList = new ArrayList<PlayRecordModel>();
        while (cursor.moveToNext()) {
          PlayRecordModel itemModel = getModelByCursor(cursor);
          if (itemModel != null) {
            modelList.add(itemModel);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (Exception e) {
        }
      }
    }
    DatabaseManager.getPerformanceLogger()
        .logQuery(TABLE_NAME, SystemClock.elapsedRealtime() - beginTime,
            SQLiteQueryBuilder.buildQueryString(distinct, TABLE_NAME, columns, whereClause, groupBy,
                having, orderBy, limit), (modelList == null) ? 0 : modelList.size());

    return modelList;
  }

  /**
   * Inserts the whole list in one transaction, all or nothing. A return from inside the try still
   * runs finally, which ends the transaction without marking it successful. That rolls back the
   * rows already inserted in this batch, and such an early return skips the performance log.
   */
  public static synchronized boolean insert(List<PlayRecordModel> modelList) {

    long beginTime = SystemClock.elapsedRealtime();

    SQLiteDatabase db = DatabaseManager.getDatabase();

    if (modelList == null || modelList.size() == 0) {
      return false;
    }

    if (db == null || !db.isOpen()) {
      return false;
    }

    int success = 0;
    db.beginTransaction();
    try {
      for (PlayRecordModel itemModel : modelList) {
        ContentValues values;
        try {
          values = getContentValues(itemModel, null);
        } catch (Exception e) {
          e.printStackTrace();
          return false;
        }

        // If insertOrThrow throws, the catch below leaves the transaction unmarked, so the batch
        // rolls back and success stays below the list size, giving false.
        long ret = db.insertOrThrow(TABLE_NAME, null, values);
        if (ret > 0) {
          success++;
        } else {
          return false;
        }
      }
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      db.endTransaction();
    }
    DatabaseManager.getPerformanceLogger()
        .logInsert(TABLE_NAME, SystemClock.elapsedRealtime() - beginTime, modelList.size(),
            (success == modelList.size()));

    return success == modelList.size();
  }

  /**
   * Follows the same all-or-nothing pattern as the list insert, but uses replaceOrThrow. An early
   * return or an exception rolls back every row written earlier in the batch.
   */
  public static synchronized boolean replace(List<PlayRecordModel> modelList) {

    long beginTime = SystemClock.elapsedRealtime();

    SQLiteDatabase db = DatabaseManager.getDatabase();

    if (modelList == null || modelList.size() == 0) {
      return false;
    }

    if (db == null || !db.isOpen()) {
      return false;
    }

    int success = 0;
    db.beginTransaction();
    try {
      for (PlayRecordModel itemModel : modelList) {

        ContentValues values;
        try {
          values = getContentValues(itemModel, null);
        } catch (Exception e) {
          e.printStackTrace();
          return false;
        }

        long ret = db.replaceOrThrow(TABLE_NAME, null, values);
        if (ret > 0) {
          success++;
        } else {
          return false;
        }
      }
      // Reached only after every model was written with a row id greater than 0. At that point
      // success equals the list size, so the method returns true.
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      db.endTransaction();
    }
    DatabaseManager.getPerformanceLogger()
        .logReplace(TABLE_NAME, SystemClock.elapsedRealtime() - beginTime, modelList.size(),
            success == modelList.size());
    return success == modelList.size();
  }
}
