/*
 * Starts the file component's two background threads. One asks the server for file configuration
 * updates and downloads the files it names; the other seeds the database from files bundled in the
 * app.
 */
package com.na517.publiccomponent.fileCompont;

import com.na517.publiccomponent.fileCompont.data.LocalFileDataManage;
import com.na517.publiccomponent.fileCompont.data.UpdateDataManage;

/**
 * 描述: 文件管理组件，目前处理数据存储在数据库和缓存文件中
 */
public class FileCompont {

    /**
     * 开启组件服务
     */
    public static void startFileCompont(){
        UpdateDataManage updateDataManage = new UpdateDataManage();
        updateDataManage.start();
    }

    /**
     * 开启本地数据解析服务
     */
    public static void startLocalFileParse(){
        LocalFileDataManage localFileDataManage = new LocalFileDataManage();
        localFileDataManage.start();
    }
}
