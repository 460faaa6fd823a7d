/*
 * Saves a downloaded body into a file and reports progress as bytes arrive.
 */
package com.tools.common.network.callback;

import com.tools.common.network.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Description:  OkHttp文件下载回调，保存到 destFileDir/destFileName
 */
public abstract class FileCallBack extends Callback<File>
{
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName)
    {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception
    {
        // Read before streaming; it is the length the server announced, used as the denominator of
        // each progress fraction.
        final long total = response.body().contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists())
        {
            // Creates any missing parent directories; an existing file of the same name is
            // overwritten.
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try
        {
            byte[] buf = new byte[2048];
            long sum = 0;
            int len;
            while ((len = is.read(buf)) != -1)
            {
                // sum counts bytes written so far, e.g. after two full 2048-byte reads it is 4096.
                sum += len;
                fos.write(buf, 0, len);
                // Copied into a final local because the runnable posted below captures it, and sum
                // keeps changing.
                final long finalSum = sum;
                // One progress event is posted to the main thread per read, so the UI is updated
                // without touching the network thread.
                OkHttpUtils.getInstance().getDelivery().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        inProgress(finalSum * 1.0f / total, total, id);
                    }
                });
            }
            // Flushed before returning, so the file is complete when onResponse receives it.
            fos.flush();
            return file;
        } finally
        {
            try
            {
                is.close();
                fos.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
