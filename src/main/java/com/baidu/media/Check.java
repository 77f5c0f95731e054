package com.baidu.media;

import android.database.Cursor;

/**
 * A probe that finds out whether a permission is really granted by using the protected resource
 * (calendar, microphone, location...). test returns true when the resource could be used;
 * a refused permission shows up as false or as a thrown exception.
 */
public interface Check {

    boolean test() throws Throwable;

    /** Reads from a query result so that a refused permission fails here rather than later. */
    final class CursorReader {
        private CursorReader() {
        }

        /** Moves to the first row, if any, and reads its first column. */
        public static void read(Cursor cursor) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                int type = cursor.getType(0);
                if (type != Cursor.FIELD_TYPE_NULL && type != Cursor.FIELD_TYPE_BLOB) {
                    cursor.getString(0);
                }
            }
        }
    }
}
