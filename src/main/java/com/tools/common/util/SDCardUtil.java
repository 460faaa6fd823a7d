/*
 * Reports whether external storage is mounted and how many whole megabytes are free on it. The
 * not-full checks combine both, so a missing or unmounted card counts as full.
 */
package com.tools.common.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtil {

    /**
     * 检测sd卡是否存在
     *
     * @return boolean
     */
    public static boolean isSDCardExist() {
        String str = Environment.getExternalStorageState();
        // 手机上有sd卡且可以获得读写权限
        if (str.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 检测sd卡是否存在且剩余空间是否不小于10M
     *
     * @return boolean
     */
    public static boolean isSDCardExistAndNotFull() {
        return isSDCardExistAndNotFull(10);
    }

    /**
     * 检测sd卡是否存在且剩余空间是否不小于指定值
     *
     * @param minMb
     *            最小容量(MB)
     *
     * @return boolean
     */
    public static boolean isSDCardExistAndNotFull(long minMb) {
        // The comparison uses whole MB, so a card with 9.9 MB free fails the default 10 MB check.
        boolean bExit = false;
        long lSize = 0;
        if (isSDCardExist()) {
            lSize = getSDFreeSize();
            if (lSize >= minMb) {
                bExit = true;
            }

        }
        return bExit;
    }

    /**
     * 获取SDCard可用剩余空间
     *
     * @return 返回当前SDCard可用（剩余）空间，单位MB
     */
    public static long getSDFreeSize() {
        // On any exception the result stays 0, which the not-full checks read as no space.
        long freeSpace = 0;
        try {
            // 取得SDCard文件路径
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            // 获取单个数据块的大小(Byte)
            long blockSize = statFs.getBlockSize();
            // 空闲的数据块的数量
            long freeBlocks = statFs.getAvailableBlocks();
            // 返回SDCard空闲大小
            freeSpace = (freeBlocks * blockSize) / 1024 / 1024;
            // 单位MB
        } catch (Exception e) {
            e.printStackTrace();
        }
        return freeSpace;
    }

}
