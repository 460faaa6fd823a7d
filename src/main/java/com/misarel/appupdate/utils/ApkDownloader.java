/*
 * Fetches a url with a blocking call and copies the body into a file, reporting success as a
 * boolean.
 */
package com.misarel.appupdate.utils;

import android.content.Context;

import com.tools.common.network.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an update file on the caller's (worker) thread through the app's http client.
 */
public class ApkDownloader {

    /** true when the whole file was written to path; a failed download leaves no file. */
    public static boolean download(Context context, String url, String path) {
        File file = new File(path);
        Request request = new Request.Builder().url(url).build();
        // execute() blocks until the server answers, and try-with-resources closes the response on
        // every path.
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            // An error status or an empty body returns before the file is opened, so nothing is
            // written.
            if (!response.isSuccessful() || response.body() == null) {
                LogUtils2.error("download " + url + " answered " + response.code());
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read reports the end of the stream.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            LogUtils2.error("download " + url + ": " + e.getMessage());
            // Any exception, including one in the middle of the copy, removes the partial file.
            file.delete();
            return false;
        }
    }
}
