/*
 * Downloads a remote file to local storage, either asynchronously through the OkHttpUtils wrapper
 * or blocking over HttpURLConnection, and posts a local file to a server. Both download paths
 * report to an OnDownloadListener: progress while bytes arrive, then success with the written File
 * or failure with a message. The class holds no state beyond its lazily created single instance,
 * so the methods can be called in any order.
 */
package com.tools.common.util;

import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.tools.common.config.ParamConfig;
import com.tools.common.interfaceUtil.OnDownloadListener;
import com.tools.common.network.OkHttpUtils;
import com.tools.common.network.callback.FileCallBack;
import com.tools.common.network.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;

@Instrumented
public class FileUploadAndDownLoadUtils {

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static FileUploadAndDownLoadUtils mInstance;

    public static FileUploadAndDownLoadUtils getInstance() {
        if (mInstance == null) {
            mInstance = new FileUploadAndDownLoadUtils();
        }
        return mInstance;
    }




    /**
     * Private so that instances come only from getInstance.
     */
    private FileUploadAndDownLoadUtils() {
    }

    /**
     * Non-blocking download: FileCallBack is given the target directory and name, and the
     * overrides below only forward its callbacks to the listener, which may be null.
     */
    public void downloadFile(String url, String destFileDir, String destFileName, final OnDownloadListener listener) {
        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(destFileDir, destFileName)//
                {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        if (listener != null) {
                            listener.onDownloading(progress);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (listener != null) {
                            // Only the exception message is passed on, so the listener cannot tell
                            // failure kinds apart.
                            listener.onDownloadFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (listener != null) {
                            listener.onDownloadSuccess(response);
                        }
                    }
                });
    }


    /**
     * Blocking download that runs on the calling thread, so on Android it must not be called from
     * the main thread.
     */
    public void downFileSync(String urlStr,String destFileDir, String destFileName,OnDownloadListener listener){
        URL url = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            url = new URL(urlStr);
            // The cast holds only for http or https URLs; any other scheme throws
            // ClassCastException, which is not an IOException and so is not handled below.
            HttpURLConnection conn = (HttpURLConnection)HttpInstrumentation.openConnection(url.openConnection());
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "*/*"+";"+"charset=utf-8");
            // Both timeouts are in milliseconds; 500000 ms is a little over eight minutes.
            conn.setConnectTimeout(500000);
            conn.setReadTimeout(500000);
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.connect();

            int responseCode = conn.getResponseCode();
            // Only a 2xx code counts as success; any other code reports "netError:" plus the code
            // and returns before the directory or the file is touched.
            if(responseCode >= 200 && responseCode < 300){
                //连接成功
            }else{
                //连接失败
                if(listener!=null){
                    listener.onDownloadFailed("netError:"+conn.getResponseCode());
                }
                return;
            }
            File destDir = new File(destFileDir);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            // The name is appended directly to the directory string, so destFileDir needs a
            // trailing separator, as in "/sdcard/app/" + "a.apk"; without one the file lands
            // beside the directory instead of inside it.
            File destFile = new File(destFileDir + destFileName);
            // Any existing file is deleted and recreated, so the copy always starts from an empty
            // file.
            if (destFile.exists()) {
                destFile.delete();

            }
            destFile.createNewFile();

            inputStream = conn.getInputStream();
            // total is taken from the Content-Length header.
            long total = conn.getContentLength();
            fos = new FileOutputStream(destFile);
            byte[] buf = new byte[2048];
            int len = 0;
            long sum = 0;
            int progress;
            while ((len = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Progress is the percentage written so far, truncated to an int: 1024 of 4096
                // bytes gives 25, and the last chunk of a complete body gives 100.
                progress = (int) (sum * 1.0f / total * 100);
                if (listener != null) {
                    listener.onDownloading(progress);
                }
            }

            fos.flush();
            if (listener != null) {
                listener.onDownloadSuccess(destFile);
            }
        } catch (IOException e) {
            if(listener!=null){
                listener.onDownloadFailed("处理文件异常");
            }
        }finally{
            // Runs whether the copy finished, returned early on a bad code or failed, so both
            // streams are closed in every case.
            try{
                if(inputStream!=null){
                    inputStream.close();
                }
                if(fos!=null){
                    fos.close();
                }
            } catch (IOException e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Posts the file as the request body, with ParamConfig.LONG_TIME_OUT as the connect, read and
     * write timeouts; the result is only printed to standard output, so callers get no notice of
     * success or failure.
     */
    public void uploadFile(String urlPath,String localFilePath) {

        OkHttpUtils.postFile()//
                .url(urlPath)//
                .file(new File(localFilePath))//
                .build()//
                .connTimeOut(ParamConfig.LONG_TIME_OUT)
                .readTimeOut(ParamConfig.LONG_TIME_OUT)
                .writeTimeOut(ParamConfig.LONG_TIME_OUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                     System.out.println(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println(response);
                    }
                });
    }

}
