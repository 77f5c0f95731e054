/*
 * Maps VideoCacheModel objects to and from rows of a SQLite table named after that class, through
 * static query, insert, update and delete methods. Each operation gets the database from
 * DatabaseManager, gives up when it is null or closed, and reports elapsed time and outcome to the
 * PerformanceLogger. Writes build ContentValues with getContentValues, which can be limited to a
 * list of column names, and reads rebuild one model per cursor row with getModelByCursor. Every
 * method first hands its arguments to PatchProxy.proxy and, when the returned result is supported,
 * returns that result instead of running its own body.
 */
package com.baidu.homework.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.SystemClock;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.android.db.core.PerformanceLogger;
import com.baidu.homework.db.model.VideoCacheModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoCacheTable {

    /**
     * Static hook read by every PatchProxy.proxy call below; each call passes a different integer
     * constant and this field, and a method's own code runs only when the proxy result is not
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Assigned once in the static block, so every query, insert, update and delete targets the
	 * same table.
	 */
	public static final String TABLE_NAME;
	/**
	 * Where clause with a single placeholder, meant to be bound to one videoId value.
	 */
	private static final String PRIMARY_KEY_WHERE = "videoId =? ";
	
	/** videoId */
	public static final String VIDEOID="videoId";
	/** videoName */
	public static final String VIDEONAME="videoName";
	/** videoPlayKey */
	public static final String VIDEOPLAYKEY="videoPlayKey";
	/** downloadProgress */
	public static final String DOWNLOADPROGRESS="downloadProgress";
	/** videoSize */
	public static final String VIDEOSIZE="videoSize";
	/** status */
	public static final String STATUS="status";
	/** splitScreenSwitch */
	public static final String SPLITSCREENSWITCH="splitScreenSwitch";
	/** avatarWidth */
	public static final String AVATARWIDTH="avatarWidth";
	/** avatarHeight */
	public static final String AVATARHEIGHT="avatarHeight";
	/** isEncrpytion */
	public static final String ISENCRPYTION="isEncrpytion";
	/** videoTyped */
	public static final String VIDEOTYPED="videoTyped";
	/** realVideoId */
	public static final String REALVIDEOID="realVideoId";
	/** fileNums */
	public static final String FILENUMS="fileNums";
	/** m3u8content */
	public static final String M3U8CONTENT="m3u8content";
	/** resourceId */
	public static final String RESOURCEID="resourceId";
	/** liveRoomName */
	public static final String LIVEROOMNAME="liveRoomName";
	/** livestage */
	public static final String LIVESTAGE="liveStage";
	/** hardDecodeSwitch */
	public static final String HARDDECODESWITCH="hardDecodeSwitch";
	/** videoUrls	*/
	public static final String VIDEOURLS="videoUrls";
	/** isRhLesson	*/
	public static final String ISRHLESSON="isRhLesson";
	/** extraPack	扩展属性	*/
	public static final String EXTRAPACK="extraPack";
	/** lastStartDownTimeStamp	上次开始下载的时间戳	*/
	public static final String LASTSTARTDOWNTIMESTAMP="lastStartDownTimeStamp";
	/** 本次下载执行总时长*/
	public static final String TOTALDOWNLOADTIME="totalDownLoadTime";
	/** downVideoSize 下载的文件大小*/
	public static final String DOWNVIDEOSIZE="downVideoSize";
	/** videoUrl */
	public static final String VIDEOURL="videoUrl";
	/** filePath */
	public static final String FILEPATH  = "filePath";
	
		static {
			// Uses the model's simple class name, so renaming VideoCacheModel also changes which
			// table every method reads and writes.
			TABLE_NAME = VideoCacheModel.class.getSimpleName();
		}

		/**
		 * Selects every row with all columns and no ordering; an empty table gives null, not an
		 * empty list, because the full query only creates a list when the cursor has rows.
		 */
		public static List<VideoCacheModel> queryAll() {
			Object[] arrayOfObject = new Object[0];
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, null, changeQuickRedirect, true, 9986, new Class[0], List.class);
			if (localPatchProxyResult.isSupported) {
				return (List)localPatchProxyResult.result;
			}
			return query(false, null, null, null, null, null, null, null);
		}

		/**
		 * Shorthand for a plain filtered select; for example query("status = ?", 2) binds "2"
		 * through getConvertedArgs and returns the models whose status column is 2.
		 */
		public static List<VideoCacheModel> query(String paramString, Object... paramArrayOfObject) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramString, paramArrayOfObject }, null, changeQuickRedirect, true, 9987, new Class[] { String.class, Object[].class }, List.class);
			if (localPatchProxyResult.isSupported) {
				return (List) localPatchProxyResult.result;
			}
			return query(false, null, paramString, paramArrayOfObject, null, null, null, null);
		}

		/**
		 * Runs the select under the class lock, which it shares with update, insert and delete,
		 * maps each row to a model, and returns null when the database is unavailable, no row
		 * matches, or the query throws before the first row is added.
		 */
		public static synchronized List<VideoCacheModel> query(boolean distinct,
				String[] columns, String where, Object[] whereArgs,
				String groupBy, String having, String orderBy, String limit) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { new Byte(distinct ? (byte) 1 : (byte) 0), columns, where, whereArgs, groupBy, having, orderBy, limit }, null, changeQuickRedirect, true, 9988, new Class[] { Boolean.TYPE, String[].class, String.class, Object[].class, String.class, String.class, String.class, String.class }, List.class);
			if (localPatchProxyResult.isSupported) {
				return (List) localPatchProxyResult.result;
			}
			List<VideoCacheModel> mList = null;
			long l1 = SystemClock.elapsedRealtime();
			SQLiteDatabase localSQLiteDatabase = DatabaseManager.getDatabase();
      // Returns before timing is logged, so an unavailable database leaves no entry in the
      // performance log.
      if ((localSQLiteDatabase == null) || (!localSQLiteDatabase.isOpen())) {
        return null;
      }
			// Booleans become "1" or "0" and other values their String.valueOf text; null or empty
			// arguments give a null array, which means no bind values.
			String[] arrayOfString = getConvertedArgs(whereArgs);
      Cursor localCursor = null;
      try {
        localCursor = localSQLiteDatabase.query(distinct, TABLE_NAME, columns, where, arrayOfString, groupBy, having, orderBy, limit);
        // The list is created only when there is at least one row, which is why a query that
        // matches nothing returns null.
        if ((localCursor != null) && (localCursor.getCount() > 0)) {
          mList = new ArrayList();
          while (localCursor.moveToNext()) {
            VideoCacheModel mModel = getModelByCursor(localCursor);
            // A row whose mapping failed yields null and is skipped, so the list can be shorter
            // than the cursor's row count.
            if (mModel != null)mList.add(mModel);
          }
        }
      } catch (Exception e) {
        // An exception thrown while iterating is swallowed, so callers receive the rows mapped up
        // to that point.
        e.printStackTrace();
      } finally {
        // Closed in finally so the cursor is released even when mapping throws; a failure while
        // closing is ignored.
        if (localCursor != null) {
          try {
            localCursor.close();
          } catch (Exception e) {
          }
        }
      }
			long l2 = SystemClock.elapsedRealtime();
			// The logged SQL is rebuilt from the clauses with the placeholders left unbound, and a
			// null result is logged as zero rows.
			DatabaseManager.getPerformanceLogger().logQuery(TABLE_NAME, l2 - l1, SQLiteQueryBuilder.buildQueryString(distinct, TABLE_NAME, columns, where, groupBy, having, orderBy, limit), mList == null ? 0 : mList.size());
			return mList;
		}

		/**
		 * The column array limits which fields are written, with null meaning every column; the
		 * where clause and its arguments choose the rows. Returns true only when exactly one row
		 * changed.
		 */
		public static synchronized boolean update(VideoCacheModel paramT, String[] paramArrayOfString1, String paramString, Object... paramArrayOfObject) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramT, paramArrayOfString1, paramString, paramArrayOfObject }, null, changeQuickRedirect, true, 9991, new Class[] { VideoCacheModel.class, String[].class, String.class, Object[].class }, Boolean.TYPE);
			if (localPatchProxyResult.isSupported) {
				return ((Boolean) localPatchProxyResult.result).booleanValue();
			}
			boolean flag = false;
			long l1 = SystemClock.elapsedRealtime();
			SQLiteDatabase localSQLiteDatabase = DatabaseManager.getDatabase();
	    // A null model is rejected before the database is touched, and this early return is not
	    // logged.
	    if (paramT == null) {
			return false;
	    }
	    if ((localSQLiteDatabase == null) || (!localSQLiteDatabase.isOpen())) {
	      return false;
	    }
			String[] arrayOfString = getConvertedArgs(paramArrayOfObject);
      try {
        localSQLiteDatabase.beginTransaction();
        // Only a count of exactly one counts as success: a where clause matching three rows still
        // updates all three and commits, but the method returns false.
        boolean updated = 1 == localSQLiteDatabase.update(TABLE_NAME, getContentValues(paramT, paramArrayOfString1), paramString, arrayOfString);
        localSQLiteDatabase.setTransactionSuccessful();
        flag = updated;
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Runs on both paths so the transaction opened above is always closed, committing only if
        // it was marked successful.
        localSQLiteDatabase.endTransaction();
      }
			long l2 = SystemClock.elapsedRealtime();
			DatabaseManager.getPerformanceLogger().logUpdateSingle(TABLE_NAME, l2 - l1, flag);
			return flag;
		}

		/**
		 * Writes every column of the model as a new row and returns true only when SQLite reports
		 * a positive row id.
		 */
		public static synchronized boolean insert(VideoCacheModel paramT) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramT }, null, changeQuickRedirect, true, 9989, new Class[] { VideoCacheModel.class }, Boolean.TYPE);
			if (localPatchProxyResult.isSupported) {
				return ((Boolean) localPatchProxyResult.result).booleanValue();
			}
			long l1 = SystemClock.elapsedRealtime();
			SQLiteDatabase localSQLiteDatabase = DatabaseManager.getDatabase();
			long l2 = -1;
			ContentValues localContentValues = null;
			try {
				// Values are built before the database check, so a serialization failure returns
				// false without touching the database or logging.
				localContentValues = getContentValues(paramT, null);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
	    if ((localSQLiteDatabase == null) || (!localSQLiteDatabase.isOpen())) {
	      return false;
	    }
      try {
        // insertOrThrow raises on failures such as a constraint violation; the catch keeps l2 at
        // -1, which is logged and returned as failure.
        l2 = localSQLiteDatabase.insertOrThrow(TABLE_NAME, null, localContentValues);
      } catch (Exception e) {
        e.printStackTrace();
      }
			PerformanceLogger localPerformanceLogger = DatabaseManager.getPerformanceLogger();
      String str = TABLE_NAME;
      long l3 = SystemClock.elapsedRealtime();
			localPerformanceLogger.logInsertSingle(str, l3 - l1, l2 > 0L);
			// Same test as the one passed to the logger: a row id of zero or below, including the
			// -1 left by a failed insert, gives false.
			return l2 <= 0L ? false : true;
		}

		/**
		 * @param where
		 *            WHERE
		 * @param values
		 *            WHERE
		 * @return 被删除的记录数量
		 */
		public static synchronized int delete(String where, Object... values) {
			// Returns the number of rows deleted, or -1 when the database is unavailable or the
			// delete throws. A null where clause passed to SQLiteDatabase.delete removes every
			// row.
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { where, values }, null, changeQuickRedirect, true, 9990, new Class[] { String.class, Object[].class }, Integer.TYPE);
			if (localPatchProxyResult.isSupported) {
				return ((Integer) localPatchProxyResult.result).intValue();
			}
			long l1 = SystemClock.elapsedRealtime();
			SQLiteDatabase localSQLiteDatabase = DatabaseManager.getDatabase();
			int i = -1;
      if ((localSQLiteDatabase != null) && (localSQLiteDatabase.isOpen())) {
        String[] arrayOfString = getConvertedArgs(values);
        try {
          i = localSQLiteDatabase.delete(TABLE_NAME, where, arrayOfString);
        } catch (Exception e) {
          e.printStackTrace();
        }
        PerformanceLogger localPerformanceLogger = DatabaseManager.getPerformanceLogger();
        long l2 = SystemClock.elapsedRealtime();
        String str = TABLE_NAME;
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("DELETE from ");
        // The where clause is appended as raw text with its placeholders unbound, so a null clause
        // appears as the word null in the log.
        localStringBuilder.append(str).append(" where ").append(where);
        localPerformanceLogger.logDelete(str, l2 - l1, localStringBuilder.toString(), i);
      }
			return i;
		}

		/**
		 * Turns bind values into the String array SQLiteDatabase expects, keeping their order.
		 */
		private static String[] getConvertedArgs(Object... paramVarArgs) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramVarArgs }, null, changeQuickRedirect, true, 9994, new Class[] { Object[].class }, String[].class);
			if (localPatchProxyResult.isSupported) {
				return (String[]) localPatchProxyResult.result;
			}
      String[] array = null;
      // Null or empty input leaves the result null rather than an empty array.
      if ((paramVarArgs != null) && (paramVarArgs.length > 0)) {
        array = new String[paramVarArgs.length];
        int i = 0;
        for (Object obj : paramVarArgs) {
          // Booleans map to "1" and "0", so they compare equal to integer flags stored in SQLite;
          // for example (true, 5) becomes ["1", "5"].
          if ((obj instanceof Boolean)) {
            int j = ((Boolean) obj).booleanValue() ? 1 : 0;
            if (j != 0) {
              array[i] = "1";
            } else {
              array[i] = "0";
            }
          } else {
            // A null element becomes the four-character text "null", not a SQL NULL.
            array[i] = String.valueOf(obj);
          }
          i++;
        }
      }
			return array;
		}

		/**
		 * Copies model fields into ContentValues keyed by the column constants. IOException from
		 * serializing videoUrls propagates to the caller.
		 */
		private static ContentValues getContentValues(VideoCacheModel paramT, String[] paramArrayOfString) throws IOException {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramT, paramArrayOfString }, null, changeQuickRedirect, true, 9992, new Class[] { VideoCacheModel.class, String[].class }, ContentValues.class);
			if (localPatchProxyResult.isSupported) {
				return (ContentValues) localPatchProxyResult.result;
			}
			ContentValues localContentValues = new ContentValues();
            List<String> props = null;
            // A null column list leaves props null, and each check below then includes its column.
            if (paramArrayOfString != null) {
                props = Arrays.asList(paramArrayOfString);
            }
            // Each field is written only if its column is named; for example {STATUS,
            // DOWNLOADPROGRESS} gives ContentValues with exactly those two keys.
            if (props == null || props.contains(VIDEOID)) {
                localContentValues.put(VIDEOID, paramT.videoId);
            }
            if (props == null || props.contains(REALVIDEOID)) {
                localContentValues.put(REALVIDEOID, paramT.realVideoId);
            }
            if (props == null || props.contains(VIDEONAME)) {
                localContentValues.put(VIDEONAME, paramT.videoName);
            }
            if (props == null || props.contains(VIDEOPLAYKEY)) {
                localContentValues.put(VIDEOPLAYKEY, paramT.videoPlayKey);
            }
            if (props == null || props.contains(DOWNLOADPROGRESS)) {
                localContentValues.put(DOWNLOADPROGRESS, Float.valueOf(paramT.downloadProgress));
            }
            if (props == null || props.contains(VIDEOSIZE)) {
                localContentValues.put(VIDEOSIZE, Long.valueOf(paramT.videoSize));
            }
            if (props == null || props.contains(STATUS)) {
                localContentValues.put(STATUS, Integer.valueOf(paramT.status));
            }
            if (props == null || props.contains(SPLITSCREENSWITCH)) {
                localContentValues.put(SPLITSCREENSWITCH, Integer.valueOf(paramT.splitScreenSwitch));
            }
            if (props == null || props.contains(AVATARWIDTH)) {
                localContentValues.put(AVATARWIDTH, Integer.valueOf(paramT.avatarWidth));
            }
            if (props == null || props.contains(AVATARHEIGHT)) {
                localContentValues.put(AVATARHEIGHT, Integer.valueOf(paramT.avatarHeight));
            }
            if (props == null || props.contains(ISENCRPYTION)) {
                localContentValues.put(ISENCRPYTION, Integer.valueOf(paramT.isEncrpytion));
            }
            if (props == null || props.contains(VIDEOTYPED)) {
                localContentValues.put(VIDEOTYPED, Integer.valueOf(paramT.videoTyped));
            }
            if (props == null || props.contains(DOWNVIDEOSIZE)) {
                localContentValues.put(DOWNVIDEOSIZE, Long.valueOf(paramT.downVideoSize));
            }
            if (props == null || props.contains(FILEPATH)) {
                localContentValues.put(FILEPATH, paramT.filePath);
            }
            if (props == null || props.contains(VIDEOURL)) {
                localContentValues.put(VIDEOURL, paramT.videoUrl);
            }
            if (props == null || props.contains(FILENUMS)) {
                localContentValues.put(FILENUMS, Integer.valueOf(paramT.fileNums));
            }
            if (props == null || props.contains(M3U8CONTENT)) {
                localContentValues.put(M3U8CONTENT, paramT.m3u8content);
            }
            if (props == null || props.contains(RESOURCEID)) {
                localContentValues.put(RESOURCEID, paramT.resourceId);
            }
            if (props == null || props.contains(LIVEROOMNAME)) {
                localContentValues.put(LIVEROOMNAME, paramT.liveRoomName);
            }
            if (props == null || props.contains(LIVESTAGE)) {
                localContentValues.put(LIVESTAGE, Integer.valueOf(paramT.liveStage));
            }
            if (props == null || props.contains(HARDDECODESWITCH)) {
                localContentValues.put(HARDDECODESWITCH, Integer.valueOf(paramT.hardDecodeSwitch));
            }
            // A null videoUrls leaves the column out entirely, so an update keeps the stored value
            // and an insert leaves the column to its table default.
            if ((props == null || props.contains(VIDEOURLS)) && (paramT.videoUrls != null)) {
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                // The list is stored as a Java-serialized blob; getModelByCursor reads it back
                // with ObjectInputStream and casts it to ArrayList, so both sides must keep this
                // format.
                ObjectOutputStream localObjectOutputStream = new ObjectOutputStream(localByteArrayOutputStream);
                localObjectOutputStream.writeObject(paramT.videoUrls);
                localContentValues.put(VIDEOURLS, localByteArrayOutputStream.toByteArray());
                localByteArrayOutputStream.close();
                localObjectOutputStream.close();
            }
            if (props == null || props.contains(ISRHLESSON)) {
                localContentValues.put(ISRHLESSON, Integer.valueOf(paramT.isRhLesson));
            }
            if (props == null || props.contains(EXTRAPACK)) {
                localContentValues.put(EXTRAPACK, paramT.extraPack);
            }
            if (props == null || props.contains(LASTSTARTDOWNTIMESTAMP)) {
                localContentValues.put(LASTSTARTDOWNTIMESTAMP, paramT.lastStartDownTimeStamp);
            }
            if (props == null || props.contains(TOTALDOWNLOADTIME)) {
                localContentValues.put(TOTALDOWNLOADTIME, paramT.totalDownLoadTime);
            }
            return localContentValues;
		}

		/**
		 * Builds one model from the cursor's current row without moving the cursor; returns null
		 * if reading any column throws.
		 */
		private static VideoCacheModel getModelByCursor(Cursor cursor) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { cursor }, null, changeQuickRedirect, true, 9993, new Class[] { Cursor.class }, VideoCacheModel.class);
			if (localPatchProxyResult.isSupported) {
				return (VideoCacheModel) localPatchProxyResult.result;
			}
			VideoCacheModel localT = new VideoCacheModel();
			try {
				int index = cursor.getColumnIndex(VIDEOID);
				// Every column follows the same pattern: -1 means the column is not in the
				// projection, and a NULL value is skipped, so in both cases the model keeps its
				// default. This lets queries with a narrowed column list still map.
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.videoId = cursor.getString(index);
				}
				
				index = cursor.getColumnIndex(REALVIDEOID);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.realVideoId = cursor.getString(index);
				}
				
				index = cursor.getColumnIndex(VIDEONAME);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.videoName = cursor.getString(index);
				}
				
				index = cursor.getColumnIndex(VIDEOPLAYKEY);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.videoPlayKey = cursor.getString(index);
				}
				
				index = cursor.getColumnIndex(DOWNLOADPROGRESS);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.downloadProgress = cursor.getFloat(index);
				}
				
				index = cursor.getColumnIndex(VIDEOSIZE);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.videoSize = cursor.getLong(index);
				}
				
				index = cursor.getColumnIndex(STATUS);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.status = cursor.getInt(index);
				}
				
				index = cursor.getColumnIndex(SPLITSCREENSWITCH);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.splitScreenSwitch = cursor.getInt(index);
				}
				
				index = cursor.getColumnIndex(AVATARWIDTH);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.avatarWidth = cursor.getInt(index);
				}
				
				index = cursor.getColumnIndex(AVATARHEIGHT);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.avatarHeight = cursor.getInt(index);
				}
				
				index = cursor.getColumnIndex(ISENCRPYTION);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.isEncrpytion = cursor.getInt(index);
				}
				
				index = cursor.getColumnIndex(VIDEOTYPED);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.videoTyped = cursor.getInt(index);
				}
				
				index = cursor.getColumnIndex(DOWNVIDEOSIZE);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.downVideoSize = cursor.getLong(index);
				}
				
				index = cursor.getColumnIndex(FILEPATH);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.filePath = cursor.getString(index);
				}
				
				index = cursor.getColumnIndex(VIDEOURL);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.videoUrl = cursor.getString(index);
				}
				
				index = cursor.getColumnIndex(FILENUMS);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.fileNums = cursor.getInt(index);
				}
				
				
				index = cursor.getColumnIndex(M3U8CONTENT);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.m3u8content = cursor.getString(index);
				}
				
				index = cursor.getColumnIndex(RESOURCEID);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.resourceId = cursor.getString(index);
				}
				
				index = cursor.getColumnIndex(LIVEROOMNAME);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.liveRoomName = cursor.getString(index);
				}
				
				index = cursor.getColumnIndex(LIVESTAGE);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.liveStage = cursor.getInt(index);
				}
				
				index = cursor.getColumnIndex(HARDDECODESWITCH);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.hardDecodeSwitch = cursor.getInt(index);
				}
				
				index = cursor.getColumnIndex(VIDEOURLS);
				if ((index != -1) && (!cursor.isNull(index))) {
					byte[] arrayOfByte = cursor.getBlob(index);
	                ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
	                ObjectInputStream localObjectInputStream = new ObjectInputStream(localByteArrayInputStream);
	                // ClassNotFoundException, IOException or ClassCastException from reading this
	                // blob reaches the catch below and discards the whole row.
	                localT.videoUrls = (ArrayList)localObjectInputStream.readObject();
	                localByteArrayInputStream.close();
	                localObjectInputStream.close();
				}
				
				index = cursor.getColumnIndex(ISRHLESSON);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.isRhLesson = cursor.getInt(index);
				}
				
				index = cursor.getColumnIndex(EXTRAPACK);
				if ((index != -1) && (!cursor.isNull(index))) {
					// Unlike the other columns, extraPack is not assigned directly but passed as
					// text to the model's setExtraPackFromJson.
					localT.setExtraPackFromJson(cursor.getString(index));
				}
				
				index = cursor.getColumnIndex(LASTSTARTDOWNTIMESTAMP);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.lastStartDownTimeStamp = cursor.getLong(index);
				}
				
				index = cursor.getColumnIndex(TOTALDOWNLOADTIME);
				if ((index != -1) && (!cursor.isNull(index))) {
					localT.totalDownLoadTime = cursor.getLong(index);
				}
				
			} catch (Exception e) {
				// Setting the model to null makes query drop this row instead of returning a
				// half-filled object.
				e.printStackTrace();
				localT = null;
			}
			return localT;
		}
		
		
		
	}
