/*
 * Dispatches downloaded file configurations to a shared two-thread pool, one download task per
 * record, skipping file names that start with "train".
 */
package com.na517.publiccomponent.fileCompont.data;

import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 描述: 文件处理管理
 */
public class FileHandleManage {

    private static FileHandleManage mInstance;

    private static final int CORE_THREAD_NUM = 2;

    private ThreadPoolExecutor mPoolExecutor;

    /**
     * 获取实例
     */
    public static FileHandleManage getInstance(){
        // Created on first call; the instance and its pool then live for the rest of the process.
        if(mInstance ==  null){
            mInstance = new FileHandleManage();
        }

        return mInstance;
    }

    /**
     * 构造函数，初始化线程池
     */
    private FileHandleManage(){
        // Core and maximum sizes are equal and the queue is unbounded, so at most two downloads
        // run at once and extra tasks wait in order. The two-second keep-alive does not shrink the
        // core threads.
        mPoolExecutor = new ThreadPoolExecutor(CORE_THREAD_NUM,CORE_THREAD_NUM,2, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>());
    }

    /**
     * 文件处理
     */
    public void handleFile(ArrayList<FileConfigBean> fileConfigBeans) {
        // 如果下载数据为空，不处理
        if(fileConfigBeans == null || fileConfigBeans.isEmpty())
            return;

        for (FileConfigBean fileConfigBean : fileConfigBeans) {
            // 接口数据，不处理(火车CityInfo数据下载到本地特殊处理，所以去除掉）
            if(!StringUtils.isEmpty(fileConfigBean.getFileName()) &&
                    fileConfigBean.getFileName().startsWith("train"))
                continue;

            FileTask task = new FileTask(fileConfigBean);
            mPoolExecutor.execute(task);
        }
    }

}
