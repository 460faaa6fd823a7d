/*
 * Forces a provider to hand over data by fetching the first cell of the first row; an empty result
 * reads nothing, and the cursor is left open for the caller to close.
 */
package com.tools.common.permission.checker;

import android.database.Cursor;

/**
 * Reads a query's cursor through, which a provider refuses without the permission.
 */
class CursorTest {

    public static void read(Cursor cursor) {
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            int type = cursor.getType(0);
            switch (type) {
                case Cursor.FIELD_TYPE_BLOB:
                case Cursor.FIELD_TYPE_NULL:
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                case Cursor.FIELD_TYPE_FLOAT:
                case Cursor.FIELD_TYPE_STRING:
                default:
                    cursor.getString(0);
                    break;
            }
        }
    }
}
