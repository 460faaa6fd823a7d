/*
 * Checks call log read access by querying the call log provider and reading the returned cursor
 * through CursorTest.read. test() yields true when a cursor comes back and is read without
 * throwing, and false for a null cursor. Exceptions escape to the caller.
 */
package com.tools.common.permission.checker;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.annotation.RequiresPermission;

/**
 * <p>Description： 通话记录测试 </p>
 */
class CallLogReadTest implements PermissionTest {

    private ContentResolver mResolver;

    CallLogReadTest(Context context) {
        mResolver = context.getContentResolver();
    }

    @RequiresPermission(Manifest.permission.READ_CALL_LOG)
    @Override
    public boolean test() throws Throwable {
        // Only ID, number and type are requested.
        String projection[] = {
                CallLog.Calls._ID,      // 0
                CallLog.Calls.NUMBER,   // 1
                CallLog.Calls.TYPE      // 2
        };

        Cursor cursor = mResolver.query(CallLog.Calls.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            try {
                CursorTest.read(cursor);
                return true;
            } finally {
                // Runs whether read succeeds or throws.
                cursor.close();
            }
        }
        return false;
    }
}
