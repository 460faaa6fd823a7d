/*
 * Checks external storage write access by touching a marker file in the storage root.
 */
package com.tools.common.permission.checker;

import android.os.Environment;

import java.io.File;

class StorageWriteTest implements PermissionTest {
    @Override
    public boolean test() throws Throwable {
        File dir = Environment.getExternalStorageDirectory();
        if (dir.exists()) {
            if (!dir.canWrite()) {
                return false;
            }

            File file = new File(dir, "ANDROID.PERMISSION.TEST");
            // Deletes the marker if present, otherwise creates it, so calls alternate; the result
            // is whether that one write succeeded.
            return file.exists() ? file.delete() : file.createNewFile();
        }
        return false;
    }
}
