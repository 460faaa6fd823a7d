/*
 * Loads every .so file found directly inside a folder into the process and skips all other files.
 */
package com.misarel.appupdate.utils;

import android.content.Context;

import java.io.File;

/**
 * Loads the native libraries of an updated apk from its library folder.
 */
public class LibraryLoader {

    public static void load(Context context, String libDir) {
        File[] files = new File(libDir).listFiles();
        // listFiles gives null when the folder is missing or can't be read, and then nothing is
        // loaded.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(".so")) {
                try {
                    System.load(file.getAbsolutePath());
                } catch (Throwable t) {
                    // A library that fails to load is logged, and the rest are still tried.
                    LogUtils2.error("load " + file.getName() + ": " + t.getMessage());
                }
            }
        }
    }
}
