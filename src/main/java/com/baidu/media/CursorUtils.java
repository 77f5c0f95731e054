/*
 * Closes an Android cursor that may be null, so call sites need no null check, behind a Robust
 * patch hook.
 */
package com.baidu.media;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Cursor util
 */
public class CursorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void closeQuietly(Cursor cursor) {
        // When the Robust proxy reports the call as supported, it has already handled it and the
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 17331, new Class[]{Cursor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
