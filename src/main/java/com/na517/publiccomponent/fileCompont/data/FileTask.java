/*
 * Downloads one configured file into the external cacheFile folder, stores it according to its
 * storage type, and forwards progress and results to an optional listener. run first checks that
 * the file name stays inside that folder and then records the local path on the bean. It wraps the
 * caller's listener so that saving finishes before the caller hears of success.
 */
package com.na517.publiccomponent.fileCompont.data;

import android.os.Environment;

import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.action.IHandleFile;
import com.na517.publiccomponent.fileCompont.action.impl.HandleFileForDatabase;
import com.na517.publiccomponent.fileCompont.action.impl.HandleFileForText;
import com.tools.common.interfaceUtil.OnDownloadListener;
import com.tools.common.util.FileUploadAndDownLoadUtils;

import java.io.File;
import java.io.IOException;

/**
 * 描述: 文件下载任务
 */
public class FileTask implements Runnable {

    private FileConfigBean mFileConfigBean;

    private OnDownloadListener mDownLoadListener; // 下载监听器

    /**
     * Ends with a slash so that appending the file name gives the full local path.
     */
    private String mStorageAddress = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cacheFile/";

    public FileTask(FileConfigBean fileConfigBean){
        mFileConfigBean = fileConfigBean;
    }

    public FileTask(FileConfigBean fileConfigBean,OnDownloadListener loadListener){
        mFileConfigBean = fileConfigBean;
        mDownLoadListener = loadListener;
    }

    @Override
    public void run() {
        if (!isInStorageFolder(mFileConfigBean.getFileName())) {
            if (mDownLoadListener != null)
                mDownLoadListener.onDownloadFailed("invalid file name");
            return;
        }
        mFileConfigBean.setLocalAddress(mStorageAddress + mFileConfigBean.getFileName());
        OnDownloadListener downloadListener = new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                IHandleFile iHandleFile = null;
                // 2: 存入数据库, 1: 存为文本
                if (mFileConfigBean.getStorageType() == 2) {
                    iHandleFile = new HandleFileForDatabase();
                }
                else if (mFileConfigBean.getStorageType() == 1) {
                    iHandleFile = new HandleFileForText();
                }
                if (iHandleFile != null)
                    iHandleFile.saveFile(mFileConfigBean);
                if(mDownLoadListener != null)
                    mDownLoadListener.onDownloadSuccess(file);
            }

            @Override
            public void onDownloading(float process) {
                if(mDownLoadListener != null)
                    mDownLoadListener.onDownloading(process);
            }

            @Override
            public void onDownloadFailed(String errorStr) {
                if(mDownLoadListener != null)
                    mDownLoadListener.onDownloadFailed(errorStr);
            }
        };

        // The wrapping listener receives the outcome, and the caller's listener is reached only
        // through it.
        FileUploadAndDownLoadUtils.getInstance().downFileSync(mFileConfigBean.getNetAddress(), mStorageAddress,
                mFileConfigBean.getFileName(), downloadListener);
    }

    /**
     * 判断文件名是否位于缓存目录内
     */
    private boolean isInStorageFolder(String fileName) {
        // A null name passes the check.
        if (fileName == null)
            return true;
        try {
            // Both paths are canonicalised so that ".." segments and links are resolved before
            // comparing. For example, "a.json" gives base/a.json and passes, while "../a.json"
            // leaves the folder and fails. A name resolving to the folder itself also fails,
            // because the trailing separator is required.
            String basePath = new File(mStorageAddress).getCanonicalPath();
            String targetPath = new File(basePath, fileName).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the name is rejected.
            return false;
        }
    }
}
