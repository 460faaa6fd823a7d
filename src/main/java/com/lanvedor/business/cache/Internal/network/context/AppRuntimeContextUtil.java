package com.lanvedor.business.cache.Internal.network.context;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lanvedor.business.addressBook.requst.AppRuntimeContext;
import com.tools.cache.util.PhoneUtil;

import java.math.BigDecimal;

/**
 * 采集手机运行状态，随缓存请求上送
 */
public class AppRuntimeContextUtil {

    public static AppRuntimeContext getAppRuntimeContext(Context context) {
        AppRuntimeContext runtimeContext = new AppRuntimeContext();
        runtimeContext.oSType = 1;
        runtimeContext.storageAvailable = PhoneUtil.getDataStorageAvaiableSpace(context);
        runtimeContext.storageTotal = PhoneUtil.getDataStorageTotalSpace(context);
        runtimeContext.memoryAvailable = PhoneUtil.getAvaiMem(context);
        int cpuRate;
        try {
            cpuRate = PhoneUtil.getCpuCurrentRate();
        } catch (Exception e) {
            cpuRate = 0;
        }
        runtimeContext.cpuPercentage = new BigDecimal(cpuRate).divide(new BigDecimal(100));
        runtimeContext.batteryRemain = new BigDecimal(100);
        runtimeContext.networkType = getNetworkType(context);
        return runtimeContext;
    }

    /**
     * 网络类型(0:2G 1:3G 2:4G 99:wifi 100:未知网络)
     */
    private static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            return 100;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 99;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 100;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 0;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 2;
            default:
                return 1;
        }
    }
}
