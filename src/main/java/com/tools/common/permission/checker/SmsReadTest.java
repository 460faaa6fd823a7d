/*
 * Checks SMS read access by querying the SMS provider for ID, address, person and body, and
 * reading the cursor with CursorTest.read. test() returns true on a non-null cursor that reads
 * without throwing, and false when the query returns null.
 */
package com.tools.common.permission.checker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.Telephony.Sms;
import android.support.annotation.RequiresApi;

/**
 * <p>Description： 短信读取测试 </p>
 */
class SmsReadTest implements PermissionTest {

    private ContentResolver mResolver;

    SmsReadTest(Context context) {
        mResolver = context.getContentResolver();
    }

    /**
     * Telephony.Sms exists only from API 19, hence the KITKAT requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean test() throws Throwable {
        String projection[] = {
                Sms._ID, Sms.ADDRESS, Sms.PERSON, Sms.BODY,
        };

        Cursor cursor = mResolver.query(Sms.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            try {
                CursorTest.read(cursor);
                return true;
            } finally {
                // Closes the cursor even if reading throws.
                cursor.close();
            }
        }

        return false;
    }
}
