/*
 * Reads the app database for inspection. A lazily created helper supplies the SQLiteDatabase. The
 * queries return table names, one table's column names, or every row as strings, and each closes
 * its cursor before returning.
 */
package com.baidu.media;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseQuery {

    /**
     * Created on the first getDatabase call and reused after that, so later Context arguments are
     * ignored.
     */
    private AirClassDbHelper dbHelper;
    
    /**
     * 获取数据库
     */
    public SQLiteDatabase getDatabase(Context context) {
        if (dbHelper == null) {
        	dbHelper = new AirClassDbHelper(context);
        }
        return dbHelper.getDatabase();
    }
    
    /**
     * 获取数据库所有表名
     */
    public List<String> getTableNames(Context context) {
    	List<String> list = new ArrayList<String>();
    	SQLiteDatabase db = getDatabase(context);
    	// sqlite_master lists every table, including SQLite's own bookkeeping tables when they
    	// exist.
    	Cursor cursor = db.rawQuery("select name from sqlite_master where type='table';", null);
    	while (cursor.moveToNext()) {
    		list.add(cursor.getString(0));
    	}
    	cursor.close();
    	return list;
    }
    
    
    
    /**
     * 获取某一个表所有的列名
     */
    public List<String> getColumnNames2(Context context, String name) {
    	List<String> list = new ArrayList<String>();
    	SQLiteDatabase db = getDatabase(context);
    	// Only the cursor's column names are used; they are available even when the table has no
    	// rows.
    	Cursor cursor = db.rawQuery("select * from " + name + " limit 1", null);
    	String[] columName = cursor.getColumnNames();
    	for (int i = 0; i < columName.length; i++) {
    		list.add(columName[i]);
    	}
    	cursor.close();
    	return list;
    }
    
    /**
     * 获取某个表所有的行
     */
    public List<List<String>> queryRows(Context context, String name) {
    	List<List<String>> list = new ArrayList<List<String>>();
    	SQLiteDatabase db = getDatabase(context);
    	Cursor cursor = db.query(name, null, null, null, null, null, null);
    	String[] columNames = cursor.getColumnNames();
    	while (cursor.moveToNext()) {
    		
    		List<String> rowList = new ArrayList<String>();
    		
    		for (int i = 0; i < columNames.length; i++) {
    			// This value is kept when getString throws, as it does for a BLOB column; SQL NULL
    			// values come back as null instead.
    			String value = "unKnow";
    			try {
    				value = cursor.getString(i);
    			} catch (Exception e) {
    				// 读取失败时保留默认值
    			}
    			rowList.add(value);
    		}
    		
    		list.add(rowList);
    	}
    	cursor.close();
    	return list;
    }
}
