/*
 * Declares one operation that queries a Uri and returns an Android Cursor.
 */
package com.baidu.media;

import android.database.Cursor;
import android.net.Uri;

/**
 * 根据 Uri 查询并返回游标
 */
public interface CursorQuery {
    public Cursor query(Uri uri);
}
