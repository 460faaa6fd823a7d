/*
 * Queues one remote config file for download and storage through FileHandleManage, and adds the
 * current minute to its address.
 */
package com.lanvedor.utils;

import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.data.FileHandleManage;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Job：获取配置文件所需要用到的工具类
 */

public class FileConfigUtil {

    /**
     * 获取文件
     *
     */
    public static void getFileCommonConfig() {

        ArrayList<FileConfigBean> fileConfigBeans = new ArrayList<>();
        int munute = Calendar.getInstance().get(Calendar.MINUTE);//当前分钟数作为请求参数附加到地址后

        FileConfigBean fileConfigBean = new FileConfigBean();
        fileConfigBean.setFileName("flightConfigFile.txt");
        fileConfigBean.setStorageType(1);
        // The minute is 0–59 and is not zero-padded, so at 10:07 the query becomes "?7"; the
        // address changes each minute.
        fileConfigBean.setNetAddress("http://config.example/config/mobile/config.js?" + munute);

        fileConfigBeans.add(fileConfigBean);

        FileHandleManage.getInstance().handleFile(fileConfigBeans);
    }
}
