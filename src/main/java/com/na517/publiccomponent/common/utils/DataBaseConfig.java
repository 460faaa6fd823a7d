/*
 * Copies a database file bundled in the app's assets into the app's databases directory, and holds
 * the names, path and version numbers for it and for a second database file. initDataBase runs on
 * a new background thread, makes sure the directory exists, deletes any existing copy, creates an
 * empty file and then calls copyDataBase to stream the asset into it. Each call therefore replaces
 * the local database with the asset version. Errors are reported to the analytics agent and
 * printed, never thrown to the caller.
 */
package com.na517.publiccomponent.common.utils;

import android.content.Context;
import android.os.Environment;

import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库配置
 */
public class DataBaseConfig {

    public static final String NA_DATABASE_ASSETS_NAME = "na517SDK.db";
    public static final String NA_DATABASE_DB_NAME = "na517SDK.db";

    /**
     * Built once at class load; with a data directory of /data this gives /data/data/<package
     * name>/databases/, ending in a separator so file names can be appended.
     */
    public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + File.separator +
            PackageUtils.getPackageName(BaseApplication.getContext()) + File.separator + "databases" + File.separator;
    public static final int NA_DATABASE_DB_VERSION = 24;

    public static final String NA_REPATE_ORDER_DB_NAME="na517_repate.db";
    public static final int NA_REPATE_ORDER_DB_VERSION=1;
    /**
     * 复制数据库到本地
     */
    public static void initDataBase(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sFilePath = DB_PATH + NA_DATABASE_DB_NAME;
                File dbFile = new File(sFilePath);
                File dbParent = dbFile.getParentFile();//获取上级目录
                if (!dbParent.exists()) {
                    dbParent.mkdirs();//创建上级目录
                }
                try {
                    dbParent.createNewFile();
                    // Any existing copy is deleted so the asset is written into a fresh empty
                    // file.
                    if (dbFile.exists())
                        dbFile.delete();
                    dbFile.createNewFile();
                    copyDataBase(context);
                } catch (IOException e) {
                    MobclickAgent.reportError(context, e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 复制asset文件到指定目录
     */
    private static void copyDataBase(Context context) {
        try {
            InputStream myInput = context.getAssets().open(NA_DATABASE_ASSETS_NAME);//输入流，默认存放在程序包的assets目录下
            String outFileName = DB_PATH + NA_DATABASE_DB_NAME;//输出文件路径

            OutputStream myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[2048];
            int length;
            // read returns -1 at end of stream, ending the loop; each pass writes only the bytes
            // actually read into the 2048-byte buffer.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (Exception e) {
            MobclickAgent.reportError(context, e.toString());
            e.printStackTrace();
        }
    }

}
