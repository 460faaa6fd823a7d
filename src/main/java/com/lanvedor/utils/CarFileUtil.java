/*
 * Appends timestamped lines to a log file in the app's private files directory. It uses the
 * application context, and does nothing if that is not available yet.
 */
package com.lanvedor.utils;

import android.content.Context;

import com.lanvedor.Na517Application;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用车流程日志：追加写入应用目录下的日志文件
 */
public class CarFileUtil {

    private static final String CAR_LOG_FILE = "car_log.txt";

    /**
     * synchronized so concurrent callers in this process cannot interleave their lines.
     */
    public static synchronized void writeCarData(String data) {
        Context context = Na517Application.getContext();
        if (context == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        File file = new File(context.getFilesDir(), CAR_LOG_FILE);
        // Opens in append mode, so earlier lines are kept; write errors are printed and otherwise
        // ignored.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((time + " " + data + "\n").getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
