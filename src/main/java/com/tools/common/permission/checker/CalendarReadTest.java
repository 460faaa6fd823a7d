/*
 * Checks calendar read access by really querying the calendar provider's calendars table, not by
 * asking the permission system. test() returns true once the query gives a cursor and
 * CursorTest.read finishes on it. It returns false when the resolver gives back null, and any
 * exception propagates to the caller, since test declares Throwable.
 */
package com.tools.common.permission.checker;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.annotation.RequiresApi;
import android.support.annotation.RequiresPermission;

class CalendarReadTest implements PermissionTest {

    private ContentResolver mResolver;

    CalendarReadTest(Context context) {
        mResolver = context.getContentResolver();
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @RequiresPermission(Manifest.permission.READ_CALENDAR)
    @Override
    public boolean test() throws Throwable {
        String projection[] = {
                CalendarContract.Calendars._ID,         // 0
                CalendarContract.Calendars.NAME,        // 1
        };

        // All rows are queried with no selection or sort order, asking only for the ID and name
        // columns.
        Cursor cursor = mResolver.query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            try {
                CursorTest.read(cursor);
                return true;
            } finally {
                // Closing in finally releases the cursor even when CursorTest.read throws.
                cursor.close();
            }
        }
        return false;
    }
}
