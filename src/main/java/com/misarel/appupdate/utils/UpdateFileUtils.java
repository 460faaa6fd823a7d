/*
 * File work of the update flow: hashing and copying files, extracting an apk or zip into a folder,
 * and taking its native libraries and protected dex files out of it. It also finds the newest
 * cached apk older than a version, and reads or clears the channel stored in the apk's zip
 * comment. Several public methods are aliases that behave exactly like another one (copyFileTo,
 * copyCacheFile, delete, unzip, copyApkLibs). Directory paths returned here end with a separator,
 * so a file name can be appended directly.
 */
package com.misarel.appupdate.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.misarel.appupdate.entity.VersionBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Files of the update: md5, copies, zip extraction, cached apks and the apk channel (the zip
 * comment).
 */
public class UpdateFileUtils {

    public static String getFileMd5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // Reads in 8 KB blocks, so a large apk is hashed without being loaded whole into memory.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        // Each byte becomes two lowercase hex digits, for example bytes 0x0f 0xa0 give "0fa0".
        // SignatureUtils.checkMd5 compares against this with case ignored.
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static void copyFile(String src, String destDir, String name) throws IOException {
        // mkdirs creates missing parents and does nothing if the folder exists. An existing file
        // of the same name is overwritten.
        new File(destDir).mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(new File(destDir, name))) {
            copy(in, out);
        }
    }

    public static void copyFileTo(String src, String destDir, String name) throws IOException {
        copyFile(src, destDir, name);
    }

    public static void copyCacheFile(String src, String destDir, String name) throws IOException {
        copyFile(src, destDir, name);
    }

    /** Backs up a dex jar; true when the backup does not hold the same bytes as the source. */
    public static boolean copyDexJar(String src, String destDir, String name) throws Exception {
        copyFile(src, destDir, name);
        // Both digests are taken after the copy, so true flags a backup whose bytes differ from
        // the source, such as a truncated one.
        return !getFileMd5(new File(src)).equals(getFileMd5(new File(destDir, name)));
    }

    /** Copies the apk where the installer can read it; returns its path, or "" on failure. */
    public static String copyApkToSd(Context context, String apkPath) {
        try {
            String name = new File(apkPath).getName();
            // Only IOException is caught. On success the path is the download folder plus the
            // original file name.
            copyFile(apkPath, getDownloadDirPath(context), name);
            return getDownloadDirPath(context) + name;
        } catch (IOException e) {
            LogUtils2.error("copyApkToSd " + e.getMessage());
            return "";
        }
    }

    public static String getDownloadDirPath(Context context) {
        // getExternalFilesDir returns null when shared storage is not available. The download
        // folder then falls back to internal app storage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        // The trailing separator lets callers append a file name, as copyApkToSd does.
        return dir.getAbsolutePath() + File.separator;
    }

    public static void delete(String path) {
        deleteRecursively(path);
    }

    public static void deleteRecursively(String path) {
        if (path != null) {
            deleteRecursively(new File(path));
        }
    }

    private static void deleteRecursively(File file) {
        // listFiles is null for a plain file or an unreadable folder, so files go straight to
        // delete. Children are removed first because a folder must be empty before it can be
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static void deleteFilesExcept(String dir, String keepName) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                // The name must match exactly. Everything else in the folder, subfolders included,
                // is removed with its contents.
                if (!file.getName().equals(keepName)) {
                    deleteRecursively(file);
                }
            }
        }
    }

    public static String unzip(String zipPath, String outDir) throws IOException {
        return extractZip(zipPath, outDir);
    }

    /** Extracts the zip into a folder named after it under outDir; returns that folder's path. */
    public static String extractZip(String zipPath, String outDir) throws IOException {
        // For zipPath /x/app.apk and outDir /y, the entries go under /y/app_unzip/.
        File root = new File(outDir, getFileNameWithoutExt(zipPath) + "_unzip");
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries are skipped because parent folders are made per file. Names
                // containing .. are left out because they could point above root.
                if (entry.isDirectory() || entry.getName().contains("..")) {
                    continue;
                }
                File target = new File(root, entry.getName());
                // Parents are created per file, since a zip may list files before their folder
                // entries, or have no folder entries at all.
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
        }
        return root.getAbsolutePath() + File.separator;
    }

    /** Copies the protected dex files (assets/classes*) of an extracted apk. */
    public static void copyReinforceFiles(String apkDir, String destDir) throws IOException {
        // listFiles is null when the extracted apk has no assets folder, and then nothing is
        // copied.
        File[] files = new File(apkDir, "assets").listFiles();
        if (files != null) {
            for (File file : files) {
                // Only regular files directly under assets whose names start with classes are
                // taken, for example assets/classes2.dex.
                if (file.isFile() && file.getName().startsWith("classes")) {
                    copyFile(file.getAbsolutePath(), destDir, file.getName());
                }
            }
        }
    }

    public static void copyApkLibs(String apkDir, String libDir) throws IOException {
        copyLibsForAbi(apkDir, libDir);
    }

    /** Copies lib/<abi>/ of an extracted apk for the first abi of the device it has. */
    public static void copyLibsForAbi(String apkDir, String libDir) throws IOException {
        // SUPPORTED_ABIS lists the device's ABIs in order of preference, for example arm64-v8a
        // before armeabi-v7a. The first ABI the apk has a lib folder for wins and ends the method.
        // With no matching folder, nothing is copied.
        for (String abi : Build.SUPPORTED_ABIS) {
            File[] files = new File(apkDir, "lib/" + abi).listFiles();
            if (files != null) {
                for (File file : files) {
                    copyFile(file.getAbsolutePath(), libDir, file.getName());
                }
                return;
            }
        }
    }

    /** The newest cached "<version>.apk" in dir below the given version; path "" if none. */
    public static VersionBack findLatestVersionBelow(String dir, int version) {
        VersionBack back = new VersionBack();
        // An empty path marks "no match", and callers test the path rather than the version.
        back.path = "";
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = getFileNameWithoutExt(file.getName());
                // Only names made of digits and ending in .apk qualify, for example 105.apk. All
                // other files are ignored.
                if (file.getName().endsWith(".apk") && name.matches("\\d+")) {
                    int v = Integer.parseInt(name);
                    // With version 110 and files 100.apk, 105.apk and 110.apk, the result is 105:
                    // 110 is not below the limit, and 100 loses to 105.
                    if (v < version && v > back.version) {
                        back.version = v;
                        back.path = file.getAbsolutePath();
                    }
                }
            }
        }
        return back;
    }

    public static String getFileNameWithoutExt(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot whole, so ".apk" stays ".apk", while
        // "a.b.apk" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The channel written into the apk's zip comment, or "". */
    public static String getChannel(String apkPath) {
        try (ZipFile zip = new ZipFile(apkPath)) {
            // The comment is read from the zip's end record. A missing comment and a read failure
            // both give an empty string.
            String comment = zip.getComment();
            return comment == null ? "" : comment;
        } catch (IOException e) {
            return "";
        }
    }

    /** Drops the channel comment, so the apk is the one the patches were made from. */
    public static void prepareDefaultApk(String apkPath) {
        try (RandomAccessFile file = new RandomAccessFile(apkPath, "rw")) {
            // The end record (22 bytes plus comment) starts with 0x06054b50.
            for (long pos = file.length() - 22; pos >= 0 && pos >= file.length() - 22 - 0xFFFF; pos--) {
                file.seek(pos);
                // readInt is big-endian while zip fields are little-endian, so the bytes are
                // reversed before comparing with the signature.
                if (Integer.reverseBytes(file.readInt()) == 0x06054b50) {
                    // Offset 20 of the end record is the comment length. Writing 0 needs no byte
                    // order, and setLength then cuts the comment bytes off the file.
                    file.seek(pos + 20);
                    file.writeShort(0);
                    file.setLength(pos + 22);
                    return;
                }
            }
        } catch (IOException e) {
            // A failure is only logged, and the apk then keeps its comment.
            LogUtils2.error("prepareDefaultApk " + e.getMessage());
        }
    }

    public static void savePid(Context context, int pid) {
        // The pid is stored as text under a fixed key through PrefsStorage.
        PrefsStorage.writeFile(context, "Misarel_Update_pid", String.valueOf(pid));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Copies until read reports the end of the stream. The caller owns both streams and closes
        // them.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
