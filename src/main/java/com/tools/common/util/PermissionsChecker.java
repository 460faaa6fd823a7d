/*
 * Checks each permission with ContextCompat and stops at the first one not granted; an empty list
 * lacks nothing and returns false.
 */
package com.tools.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells whether the app still lacks runtime permissions.
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeping the application context means a checker made from an activity does not keep that
        // activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * @return true when at least one of the permissions is not granted
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
