/*
 * Opens one shared SQLite database and keeps each registered TableSchema class in step with a
 * master table that stores a version per table name. init opens the file through SQLiteOpenHelper,
 * then, in one transaction, creates tables missing from the master table and upgrades those whose
 * Version annotation is higher, recording the new version. A helper version change, or an upgrade
 * failure in a release build, deletes the file and runs init again. getDatabase re-runs init
 * lazily from the saved context and table list.
 */
package com.baidu.android.db.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.log.CommonLog;
import com.dradenor.base.ExceptionReporter;

import java.util.ArrayList;

/**
 * 工具类， 操作数据库的工具类
 */
public class DatabaseManager {

    private static CommonLog log = CommonLog.getLog("DatabaseManager");
    /**
     * Set by init; stays null until init succeeds, and getDatabase uses null as the signal to init
     * again.
     */
    private static SQLiteDatabase database;
    private static PerformanceLogger performanceLogger;
    private static final String DATABASE_NAME = "iknow.db";
    private static final int VERSION = 1;
    /**
     * Each class listed here must carry a DatabaseCreator.Version annotation and a no-argument
     * constructor, since init reads the one and calls newInstance.
     */
    private static ArrayList<Class<? extends TableSchema>> tables = new ArrayList<Class<? extends TableSchema>>();

    //DB初始化失败后尝试初始化的次数，只尝试初始化一次
    private static boolean isRetrying = false;
    /**
     * Application context kept so getDatabase can re-run init without a caller-supplied context.
     */
    private static Context sContext;

    /**
     * Uses the current defDbName, so after a call with a custom name, this overload and the
     * retries inside init keep that name.
     */
    public static void init(Context context, ArrayList<Class<? extends TableSchema>> tables1) {
        init(context, tables1, defDbName);
    }

    /**
     * Set by onUpgrade inside getWritableDatabase; it sends init down the delete-and-rebuild
     * branch and is reset before the recursive call.
     */
    static  boolean isDbVersionChanged = false;
    static String defDbName = DATABASE_NAME;

    /**
     * 初始化函数
     */
    public static synchronized void init(Context context, ArrayList<Class<? extends TableSchema>> tables1,
                                         String dbName) {
        sContext = context.getApplicationContext();
        performanceLogger = new PerformanceLogger();
        tables = tables1;
        defDbName = dbName;

        //首先建立一张表，这张表用于记录所有的表和其版本信息
        String masterTableName = MasterTable.class.getSimpleName();
        // onCreate builds only MasterTable; a fresh master table has no rows, so the check below
        // then creates every registered table.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, defDbName, null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                DatabaseCreator.createTable(db, MasterTable.class, null);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Runs only when the file on disk has a lower version than VERSION; the flag
                // postpones the rebuild until the open has returned.
                isDbVersionChanged = true;
            }
        };
        try {
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            database = null;
            // A failure to open is not retried here; it reaches the caller, and getDatabaseSafely
            // catches it.
            throw new RuntimeException("Database initialize failed.", e);
        }
        if (!isDbVersionChanged && database != null) {//进行版本检测
            Cursor cursor = null;
            try {
                // All creates, upgrades and master-table writes share this transaction, so a
                // failure part way commits none of them.
                database.beginTransaction();
                for (Class<? extends TableSchema> modelClass : tables) {
                    //获取该表的version
                    int modelVersion = modelClass.getAnnotation(DatabaseCreator.Version.class).value();
                    String tableName = modelClass.getSimpleName();
                    cursor = database.query(masterTableName, new String[]{"version"}, "tableName=?",
                            new String[]{tableName}, null, null, null, null);
                    //检测该表在数据库中跟实体类中的差异
                    if (cursor.moveToFirst()) {
                        //表已经存在数据库,判断表版本与数据库中的版本是否一致
                        int localVersion = cursor.getInt(0);
                        // Example: annotation 3 and stored 2 call upgrade(db, 2, 3); a stored
                        // value of 3 or more changes nothing.
                        if (modelVersion > localVersion) {
                            //需要升级表
                            try {
                                TableSchema tableSchema = modelClass.newInstance();
                                tableSchema.upgrade(database, localVersion, modelVersion);
                            } catch (Exception e) {
                                // Non-release builds surface the error; release builds drop and
                                // recreate the table, losing its rows.
                                if (!BaseAppManager.isReleased()) {
                                    throw new RuntimeException("Table upgrade failed:" + tableName, e);
                                } else {
                                    database.execSQL("DROP TABLE " + tableName);
                                    TableSchema tableSchema = modelClass.newInstance();
                                    tableSchema.create(database);
                                }
                            } finally {
                                //更新masterTable表保存的版本信息
                                ContentValues cv = new ContentValues();
                                // Runs after either the upgrade or the rebuild, so the same
                                // upgrade is not attempted at the next start; if the rebuild
                                // throws, the outer catch rolls this back.
                                cv.put("version", modelVersion);
                                database.update(masterTableName, cv, "tableName=?",
                                        new String[]{tableName});
                            }
                        }
                    } else {
                        //表不存在数据库中，创建表并插入到masterTable中
                        TableSchema tableSchema = modelClass.newInstance();
                        tableSchema.create(database);
                        ContentValues cv = new ContentValues();
                        cv.put("version", modelVersion);
                        cv.put("tableName", tableName);
                        // insertOrThrow makes a failed insert reach the outer catch instead of
                        // returning -1 and leaving the table unrecorded.
                        database.insertOrThrow(masterTableName, null, cv);
                    }
                    try {
                        // Closed on each pass because the variable is reused for the next table's
                        // query.
                        cursor.close();
                    } catch (Exception ignore) {}
                }
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ignore) {}
                }
                log.e(e, "Upgrade table failed");
                try {
                    // Ending without setTransactionSuccessful rolls back everything this pass
                    // wrote.
                    database.endTransaction();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (!BaseAppManager.isReleased()) {
                    throw new RuntimeException("Upgrade table failed", e);
                } else {
                    database.close();
                    // Release builds delete the file and try one fresh init; isRetrying makes a
                    // second failure throw instead of recursing again.
                    context.deleteDatabase(defDbName);
                    //需保证没有死循环
                    if (isRetrying) {
                        throw new RuntimeException("Database initialize failed.", e);
                    } else {
                        isRetrying = true;
                        DatabaseManager.init(context, tables);
                    }
                }
            }
        } else {//重新建master表
            if (database != null) {
                database.close();
            }
            // With the file gone, the recursive init recreates the master table through onCreate
            // and builds each table from scratch.
            context.deleteDatabase(defDbName);
            isDbVersionChanged = false;
            DatabaseManager.init(context, tables);
        }
    }

    /**
     * 获取SQLiteDatabase
     */
    public synchronized static SQLiteDatabase getDatabase() {
        if (database == null) {
            if (sContext == null || tables == null) {
                // Returns null when init has never run.
                return database;
            }
            init(sContext, tables);
        }
        return database;
    }

    @Nullable
    public synchronized static SQLiteDatabase getDatabaseSafely() {
        try {
            return getDatabase();
        } catch (Exception e) {
            ExceptionReporter.reportAndThrowOnDebug(e);
            // Lets callers receive null instead of an exception when init fails.
            return null;
        }
    }

    public static synchronized void close() {
        // Assumes init has already set database.
        if (database.isOpen()) {
            database.close();
        }
    }

    /***
     * 创建AND选择位置参数
     *
     * @param fields 入参字段
     * @return AND选择位置参数
     */
    public static String getAndSelection(String... fields) {
        return getSelection("and", fields);
    }

    /***
     * 创建OR选择位置参数
     *
     * @param fields 入参字段
     * @return OR选择位置参数
     */
    public static String getOrSelection(String... fields) {
        return getSelection("or", fields);
    }

    /**
     * Example: ("and", "a", "b") gives "a=? and b=? " with a trailing space; one field gives "a=?"
     * and none gives null, which SQLiteDatabase queries treat as no WHERE clause.
     */
    private static String getSelection(String openType, String... fields) {
        StringBuilder sb = null;
        if (fields == null || fields.length == 0) {
            return null;
        }
        if (fields.length == 1) {
            //只有一个字段，那么采用=不用采用and或者or
            return fields[0] + "=?";
        }
        sb = new StringBuilder();
        for (int i = 0, length = fields.length; i < length; i++) {
            sb.append(fields[i]).append("=? ");
            if (i < length - 1) {
                sb.append(openType + " ");
            }
        }
        return sb.toString();
    }

    /**
     * Replaced on each init and null before the first.
     */
    public static PerformanceLogger getPerformanceLogger() {
        return performanceLogger;
    }
}
