/*
 * Reads a whole asset file into a string through the application context.
 */
package com.na517.flight.util;

import com.tools.common.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads a text file of the app's assets.
 */
public class ResourceUtils {

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readStringFromAssert(String fileName) {
        try {
            InputStream in = BaseApplication.getContext().getAssets().open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies the file in 4 KB chunks until read returns -1, so files of any size are
                // collected in full before they are decoded as UTF-8.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                // The stream is closed whether reading succeeds or throws.
                in.close();
            }
        } catch (Exception e) {
            // Any failure, including a missing file, is printed and returned to the caller as
            // null.
            e.printStackTrace();
            return null;
        }
    }
}
