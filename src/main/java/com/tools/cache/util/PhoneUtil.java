/*
 * Static helpers that read device state: a one-shot battery broadcast, the active network type,
 * CPU usage from one run of top, core count from sysfs, total and available RAM, the screen size
 * class, and space on the data partition. The two storage methods share getMemoryInfo, which
 * returns total and free bytes joined by ##, and each caller splits that string again.
 * getCpuCurrentRate and getTotalMemory run a process or read a system file and pass any
 * IOException to the caller.
 */
package com.tools.cache.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class PhoneUtil {

     /**
     * 获取当前手机电量
     */
    public static void getCurrentBattery(Context context) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The receiver unregisters through the captured caller's context, so it is removed from
        // the same context it was registered on, after its first delivery.
        final Context registerContext = context;
        class BatteryReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra("level", 0);//获得当前电量
                registerContext.unregisterReceiver(this);
            }
        }
        BatteryReceiver batteryReceiver = new BatteryReceiver();
        // A new receiver is registered on every call and unregisters itself once it has received.
        context.registerReceiver(batteryReceiver, intentFilter);
    }

    /**
     * 获取当前网络类型 0:数据流量 1:wifi
     */
    public static int getNetworkType(Context context) {
        // Only Wi-Fi gives 1. A null context, no active network, mobile data and any other network
        // type all return 0.
        int type = 0;
        if (null != context) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = manager.getActiveNetworkInfo();
            if (null != mNetworkInfo) {
                if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = 1;
                } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    type = 0;
                }
            }
        }
        return type;
    }

    /**
     * 获取CPU即时使用率
     */
    public static int getCpuCurrentRate() throws IOException {
        int rate = 0;
        Process process = Runtime.getRuntime().exec("top -n 1");
        BufferedReader br = new BufferedReader(
                new InputStreamReader(process.getInputStream()));
        String line;
        // Only the first non-empty line of top's output is parsed. For a line like User 5%, System
        // 3%, IOW 0%, splitting on % gives User 5 and , System 3; splitting those on User and
        // System leaves 5 and 3, so rate is 8. A first line of another shape leaves rate at 0, and
        // non-numeric text before a % throws NumberFormatException.
        while ((line = br.readLine()) != null) {
            if (line.trim().length() < 1) {
                continue;
            } else {
                String[] cpuUsr = line.split("%");
                // cpuUsr[0]包含用户信息,cpuUsr[1]包含系统信息
                if (cpuUsr.length >= 2) {
                    String[] cpuUsage = cpuUsr[0].split("User");
                    String[] sysUsage = cpuUsr[1].split("System");
                    if (cpuUsage.length >= 2 && sysUsage.length >= 2) {
                        rate = Integer.parseInt(cpuUsage[1].trim())
                                + Integer.parseInt(sysUsage[1].trim());
                    }
                }
                // 只解析第一行非空输出
                break;
            }
        }
        return rate;
    }

    /**
     * 获取CPU核心数
     */
    public static int getCpuCoreNum() {
        // Get directory containing CPU info
        File dir = new File("/sys/devices/system/cpu/");
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Pattern.matches must match the whole name, so entries such as cpufreq and
                // cpuidle are excluded; for example, cpu0 to cpu7 count as 8 cores.
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }
        // Filter to only list the devices we care about
        File[] files = dir.listFiles(new CpuFilter());
        // Return the number of cores (virtual CPU devices)
        return files.length;
    }

    /**
     * 获取当前内存大小
     */
    public static String getTotalMemory(Context con) throws IOException {
        String file = "/proc/meminfo";// 系统内存信息文件
        String line;
        String[] arrayOfString;
        long initial_memory = 0;

        FileReader fileReader = new FileReader(file);

        BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
        line = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

        // The first meminfo line looks like MemTotal:  3882124 kB. Splitting on runs of whitespace
        // puts the number at index 1, and 3882124 times 1024 gives 3975294976 bytes before
        // formatting.
        arrayOfString = line.split("\\s+");

        initial_memory = Long.parseLong(arrayOfString[1]) * 1024;// 获得系统总内存，单位是KB，乘以1024转换为Byte
        bufferedReader.close();
        return Formatter.formatFileSize(con, initial_memory);// Byte转换为KB或MB，内存大小规格化
    }

    /**
     * 获取可用内存
     */
    public static long getAvaiMem(Context con) {
        ActivityManager activityManager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        return outInfo.availMem;
    }

    /**
     * 判断当前是否为平板
     */
    public static boolean isTabletDevice(Context con) {
        // The mask keeps only the size bits of screenLayout, so both large and xlarge reach
        // SCREENLAYOUT_SIZE_LARGE or above and count as tablets.
        return (con.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取手机内存总空间
     */
    public static long getDataStorageTotalSpace(Context context) {
        File path = Environment.getDataDirectory();
        return Long.parseLong(getMemoryInfo(context,path).split("##")[0]);
    }

    /**
     * 获取手机当前可用空间
     *
     * @return The available space
     */
    public static long getDataStorageAvaiableSpace(Context context) {
        File path = Environment.getDataDirectory();
        return Long.parseLong(getMemoryInfo(context,path).split("##")[1]);
    }

    /**
     * Builds the total##free string for the filesystem holding path, where each figure is block
     * size times block count. For example, 4096-byte blocks with 1000000 total and 250000
     * available give 4096000000##1024000000.
     */
    private static String getMemoryInfo(Context context, File path) {

        long total;
        long free;
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        long totalBlocks;
        // The long getters exist from API 18. Older releases use the int getters, whose results
        // are widened to long before the multiplication.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
            availableBlocks = stat.getAvailableBlocks();
        }

        total = blockSize * totalBlocks;
        free = blockSize * availableBlocks;
        return total + "##" + free;
    }
}
