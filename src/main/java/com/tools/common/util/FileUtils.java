/*
 * Stores Java-serialized objects in files and reads them back, reads text files, and deletes files
 * or folder contents. The methods catch exceptions and report failure with false or null.
 * saveObjectToFile takes a folder and a name, while getObjectFromFile takes the joined path.
 */
package com.tools.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Files of the app: serialized objects and text.
 */
public class FileUtils {

    /**
     * Writes object (Serializable) to dir + name, making dir when missing.
     *
     * @return whether it was written
     */
    public static boolean saveObjectToFile(String dir, String name, Object object) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        // An existing file of that name is overwritten. A value that is not Serializable fails in
        // writeObject, is logged, and the method returns false.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, name)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            LogUtils.e("FileUtils", "save " + name + ": " + e);
            return false;
        }
    }

    /**
     * @return the object written to path by saveObjectToFile, null when there is none
     */
    public static Object getObjectFromFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A stored null also comes back as null, as does an object whose class no longer
            // loads, so null alone does not tell these cases apart.
            return in.readObject();
        } catch (Exception e) {
            LogUtils.e("FileUtils", "read " + path + ": " + e);
            return null;
        }
    }

    /**
     * @return the text of the file (UTF-8, lines joined by \n), null when it can't be read
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            // readLine drops the line ends, so \r\n becomes \n, a trailing newline is lost, and an
            // empty file gives "".
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean deleteFile(String dir, String name) {
        File file = new File(dir, name);
        return file.exists() && file.delete();
    }

    /**
     * Deletes everything inside dir (the folder itself stays).
     */
    public static void deleteAllFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are deleted first, so a folder is empty by the time its own delete
                // runs; a failed delete is ignored.
                deleteAllFiles(file);
            }
            file.delete();
        }
    }
}
