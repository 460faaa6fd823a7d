/*
 * Device snapshot sent as request context. getPhoneModel fills it from PhoneUtil readings,
 * dividing memory and storage by 1024*1024.
 */
package com.tools.cache.net.model;

import android.content.Context;

import com.tools.cache.util.PhoneUtil;

import java.io.IOException;

public class PhoneModel extends CacheModel {
    public int oSType = 0;//0-安卓
    public int coreNumber;
    public double cpuPercentage;
    public double batteryRemain;
    public long memoryAvailable;//单位M
    public int networkType;
    public long storageAvailable;
    public long storageTotal;

    public static PhoneModel getPhoneModel(Context context) {
        PhoneModel model = new PhoneModel();
        model.coreNumber = PhoneUtil.getCpuCoreNum();
        // A failed CPU reading is tried once more and then falls back to 0. The rate is scaled by
        // 0.01, so 37 becomes 0.37.
        try {
            model.cpuPercentage = 0.01 * PhoneUtil.getCpuCurrentRate();
        } catch (IOException e) {
            try {
                model.cpuPercentage = 0.01 * PhoneUtil.getCpuCurrentRate();
            } catch (IOException e1) {
                model.cpuPercentage = 0;
            }
        }
        // Battery is always reported as 100.
        model.batteryRemain = 100;
        // Integer division truncates, so 3,500,000 gives 3; the two storage values are handled the
        // same way.
        model.memoryAvailable = PhoneUtil.getAvaiMem(context) / (1024 * 1024);
        model.networkType = PhoneUtil.getNetworkType(context);
        model.storageAvailable = PhoneUtil.getDataStorageAvaiableSpace(context) / (1024 * 1024);
        model.storageTotal = PhoneUtil.getDataStorageTotalSpace(context) / (1024 * 1024);
        return model;
    }
}
