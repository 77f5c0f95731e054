/*
 * Checks whether the calendar provider can be queried. It asks for each calendar's id and name,
 * passes the cursor to Check.CursorReader.read, and reports success.
 */
package com.baidu.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

public class CalendarChecker implements Check {

    private ContentResolver resolver;

    CalendarChecker(Context context) {
        this.resolver = context.getContentResolver();
    }

    @Override
    public boolean test() throws Throwable {
        String[] projection = new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.NAME
        };
        // A null cursor gives false. An exception from the query or the reader passes out of test.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            try {
                Check.CursorReader.read(cursor);
                return true;
            } finally {
                cursor.close();
            }
        } else {
            return false;
        }
    }
}
