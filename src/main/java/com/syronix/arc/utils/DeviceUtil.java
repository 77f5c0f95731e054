/*
 * Builds device description strings from Build, the default display, the cache directory's file
 * system and ActivityManager memory info. getSizeResult turns sizes into text using decimal units,
 * where a kilobyte is 1000 bytes.
 */
package com.syronix.arc.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

public class DeviceUtil {

    private final static double KB = 1000;
    private final static double MB = KB * KB;
    private final static double GB = KB * MB;

    public DeviceUtil() {
    }

    public static String getSystemDevice() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBoard() {
        return Build.BOARD;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getCpuArch() {
        // The first entry is the most preferred ABI.
        return Build.SUPPORTED_ABIS[0];
    }

    public static String getOS() {
        // There is no space after "Android": release "12" with SDK 31 gives "Android12 sdk 31".
        return "Android" + Build.VERSION.RELEASE + " sdk " + Build.VERSION.SDK_INT;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        // Gives the pixel size of the default display as "width*height".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    private static long getAvailableBlockSize(String path) {
        StatFs m = new StatFs(path);
        long size = m.getBlockSizeLong() * m.getAvailableBlocksLong();
        if (m.getBlockSizeLong() == 0) {
            // A zero block size is replaced by 1073741824 bytes. Since GB is 1e9 and the value is
            // rounded up, this shows as "2.0GB". A full volume gives zero.
            size = (1024 * 1024 * 1024);
        }

        return size;
    }

    private static long getTotalBlockSize(String path) {
        StatFs m = new StatFs(path);
        // Unlike the available-size check, this fallback applies whenever the product is zero,
        // including a zero block count.
        long size = m.getBlockSizeLong() * m.getBlockCountLong();
        if (size == 0) {
            size = (1024 * 1024 * 1024);
        }

        return size;
    }

    /**
     * Rounds up in the largest unit the value strictly exceeds and appends a double. So 1500 gives
     * "2.0KB", exactly 1e9 gives "1000.0MB", and 1000 or less gives whole bytes such as "512B".
     */
    private static String getSizeResult(long length) {

        double value = length;
        if (value > GB) {
            return (Math.ceil(value * 1.0 / GB) + "GB");
        } else if (value > MB) {
            return Math.ceil(value * 1.0 / MB) + "MB";
        } else if (value > KB) {
            return Math.ceil(value * 1.0 / KB) + "KB";
        } else {
            return length + "B";
        }

    }

    public static String getStorageInfo(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        // Measures the external cache directory's volume, or the internal cache directory when the
        // external one is null.
        String systemCacheDir = (externalCacheDir == null ? context.getCacheDir() : externalCacheDir).getPath();

        long availableBlockSize = getAvailableBlockSize(systemCacheDir);
        long totalBlockSize = getTotalBlockSize(systemCacheDir);

        return "可用大小：" + getSizeResult(availableBlockSize) + " " + "总共大小：" + getSizeResult(totalBlockSize);
    }


    public static String getSysMemoryInfo(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // Only the status label differs between the branches. lowMemory is the system's flag that
        // available memory has reached its low threshold.
        if (memoryInfo.lowMemory) {
            return "系统总内存：" + getSizeResult(memoryInfo.totalMem) + " " + "系统可用内存：" +
                    getSizeResult(memoryInfo.availMem) + " " + "内存状态：" + "低内存";
        } else {
            return "系统总内存：" + getSizeResult(memoryInfo.totalMem) + " " + "系统可用内存：" +
                    getSizeResult(memoryInfo.availMem) + " " + "内存状态：" + "充足";
        }
    }

    public static String getWebViewInfo(Context context) {
        return "";
    }

}
