/*
 * Holds runtime permission names grouped by feature, to be passed together as one request.
 */
package com.tools.common.permission;

import android.Manifest;

/**
 * Permissions by group, as requested together.
 */
public final class Permission {

    private Permission() {
    }

    public static final class Group {

        /**
         * One-element group; PermissionUtils merges groups and drops duplicates.
         */
        public static final String[] CAMERA = new String[]{Manifest.permission.CAMERA};

        private Group() {
        }
    }
}
