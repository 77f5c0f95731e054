/*
 * Reports memory and storage sizes in megabytes for the device, the app's heap and the app's
 * internal files directory. System total memory, the app heap limit and the storage total are kept
 * in static fields after the first positive reading and returned from there. Available memory,
 * process usage and free storage are read fresh on each call. Each method offers the call to the
 * changeQuickRedirect hook first, catches exceptions itself, and returns 0 when a reading cannot
 * be taken.
 */
package com.baidu.homework.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.StatFs;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class DeviceInfoUtil {
    /**
     * 1024 * 1024 = 1048576 bytes. Every byte count is divided by this with long integer division,
     * so fractions of a megabyte are dropped.
     */
    private static final int UNIT_MB = 1024 * 1024;
    /**
     * When set, each method forwards its arguments to PatchProxy.proxy first and returns the
     * proxied value if isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached results, where 0 means not yet read. A failed or zero reading therefore leaves 0 in
     * place and is retried on the next call.
     */
    private static long sSystemMemoryTotalSize = 0;
    private static long sAppMemoryTotalSize = 0;
    private static long sSDCardTotalSize = 0;

    /**
     * 获取设备总内存大小，单位mb
     */
    public static long getSystemTotalMemorySize(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 9428, new Class[]{Context.class}, Long.TYPE);
            if (patchProxy.isSupported) {
                return ((Long) patchProxy.result).longValue();
            }
        }
        if (sSystemMemoryTotalSize > 0) {
            return sSystemMemoryTotalSize;
        }
        // A null context skips the lookup and returns the cached value, which is still 0.
        if (context != null) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // totalMem is in bytes, so 3,900,000,000 bytes becomes 3719 MB after
                    // truncation.
                    sSystemMemoryTotalSize = memoryInfo.totalMem / (long) UNIT_MB;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sSystemMemoryTotalSize;
    }

    /**
     * 获取设备剩余内存大小，单位mb
     */
    public static long getSystemAvaialbeMemorySize(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 9429, new Class[]{Context.class}, Long.TYPE);
            if (patchProxy.isSupported) {
                return ((Long) patchProxy.result).longValue();
            }
        }
        // Not cached, because available memory changes. A null context, a missing service or an
        // exception yields 0.
        if (context != null) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    return memoryInfo.availMem / ((long) UNIT_MB);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取app最大能申请到的内存大小，单位mb
     */
    public static long getAppMemoryTotalSize(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 9430, new Class[]{Context.class}, Long.TYPE);
            if (patchProxy.isSupported) {
                return ((Long) patchProxy.result).longValue();
            }
        }
        if (sAppMemoryTotalSize > 0) {
            return sAppMemoryTotalSize;
        }
        try {
            // maxMemory is the heap ceiling in bytes, so for example 268435456 becomes 256.
            sAppMemoryTotalSize = Runtime.getRuntime().maxMemory() / ((long) UNIT_MB);
            // The fallback is used only when the heap reading truncates to 0 or less.
            // getLargeMemoryClass already reports megabytes, so it is stored without division.
            if (context != null && sAppMemoryTotalSize <= 0) {
                ActivityManager systemService = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (systemService != null) {
                    sAppMemoryTotalSize = (long) systemService.getLargeMemoryClass();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sAppMemoryTotalSize;
    }

    /**
     * 获取当前app的内存占用，单位mb
     */
    public static int getAppMemoryUsageSize(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 9431, new Class[]{Context.class}, Integer.TYPE);
            if (patchProxy.isSupported) {
                return ((Integer) patchProxy.result).intValue();
            }
        }
        if (context != null) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    // Asks only about this process's pid, so the first array entry is the one
                    // wanted; a null or empty array, or a null first entry, yields 0.
                    Debug.MemoryInfo[] memInfoArray = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                    Debug.MemoryInfo memoryInfo = null;
                    if (!(memInfoArray == null || memInfoArray.length <= 0 || memInfoArray[0] == null)) {
                        memoryInfo = memInfoArray[0];
                    }
                    if (memoryInfo != null) {
                        // getTotalPss is in kilobytes, so dividing by 1024 gives megabytes; for
                        // example 153600 kB becomes 150.
                        return memoryInfo.getTotalPss() / 1024;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取内置存储卡的存储空间大小，单位MB
     */
    public static long getSDCardAvailableSize() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9427, new Class[0], Long.TYPE);
            if (patchProxy.isSupported) {
                return ((Long) patchProxy.result).longValue();
            }
        }
        try {
            // Measures the filesystem holding the app's internal files directory.
            // getAvailableBytes counts bytes available to applications, which can be fewer than
            // the free bytes. Any exception in the lookup returns 0.
            File filesDir = BaseAppManager.getApplication().getFilesDir();
            if (filesDir == null) {
                return 0;
            }
            StatFs fs = new StatFs(filesDir.getPath());
            return fs.getAvailableBytes() / ((long) UNIT_MB);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取内置存储卡的总存储空间，单位MB
     */
    public static long getSDCardTotalSize() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9426, new Class[0], Long.TYPE);
            if (patchProxy.isSupported) {
                return ((Long) patchProxy.result).longValue();
            }
        }
        // The total is cached only once it is positive. A null files directory or an exception
        // leaves the cache at 0, so the next call measures again.
        if (sSDCardTotalSize > 0) {
            return sSDCardTotalSize;
        }
        try {
            File filesDir = BaseAppManager.getApplication().getFilesDir();
            if (filesDir != null) {
                StatFs fs = new StatFs(filesDir.getPath());
                sSDCardTotalSize = fs.getTotalBytes() / ((long) UNIT_MB);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sSDCardTotalSize;
    }
}
