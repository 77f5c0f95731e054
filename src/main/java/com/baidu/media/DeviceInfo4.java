/*
 * Static helpers that read device, network, memory and storage facts and return them as raw values
 * or as display strings with Chinese labels. The methods share no state and can be called in any
 * order. Storage figures flow from StatFs through getAvailableStorage and getTotalStorage into
 * formatSize, and memory figures also pass through formatSize. getLocalIpAddress picks how to read
 * the address from the active network's type. Most failures are caught and turned into fallback
 * values such as "0", false, "" or 1 GiB.
 */
package com.baidu.media;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.io.File;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.Enumeration;

public class DeviceInfo4 {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * Reads the system brightness setting as an integer and returns it as text; a missing setting
     * gives "0".
     */
    public static String getScreenBrightness(Context context) {
        int screenBrightness;
        try {
            screenBrightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            screenBrightness = 0;
        }
        return "" + screenBrightness;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getCpuAbi() {
        // Takes the first, most preferred entry of SUPPORTED_ABIS.
        return Build.SUPPORTED_ABIS[0];
    }

    /**
     * Types 1 and 9 are ConnectivityManager's TYPE_WIFI and TYPE_ETHERNET, so a wired Ethernet
     * link also counts as Wi-Fi here. Any exception gives false.
     */
    public static synchronized boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    int type = activeNetworkInfo.getType();
                    if (type == 1 || type == 9) {
                        return activeNetworkInfo.isConnected();
                    }
                    return false;
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True for any connected active network, whatever its type; no active network or an exception
     * gives false.
     */
    public static synchronized boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isConnected();
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getOsVersion() {
        // The release follows "Android" with no space, and two spaces come before "sdk".
        return "Android" + Build.VERSION.RELEASE + "  sdk " + Build.VERSION.SDK_INT;
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        // Width then height in pixels of the default display, e.g. "1080*2340".
        return displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
    }

    // The Wi-Fi address is stored with its first octet in the lowest byte.
    private static String intToIp(int i) {
        return (i & 255) + "." + ((i >> 8) & 255) + "." + ((i >> 16) & 255) + "." + ((i >> 24) & 255);
    }

    private static String getIpv4Address() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return "0.0.0.0";
    }

    public static String getLocalIpAddress(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                if (activeNetworkInfo.getType() == 0) {
                    try {
                        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                        while (networkInterfaces.hasMoreElements()) {
                            Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                            while (inetAddresses.hasMoreElements()) {
                                InetAddress inetAddress = inetAddresses.nextElement();
                                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                    return inetAddress.getHostAddress();
                                }
                            }
                        }
                    } catch (SocketException e2) {
                        e2.printStackTrace();
                    }
                } else if (activeNetworkInfo.getType() == 1) {
                    return intToIp(((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getIpAddress());
                } else if (activeNetworkInfo.getType() == 9) {
                    return getIpv4Address();
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Total bytes are block size times block count; when StatFs throws or the product is zero,
     * 1073741824 bytes (1 GiB) is returned instead.
     */
    public static long getTotalStorage(String str) {
        long blockSize;
        long blockCount;
        try {
            StatFs statFs = new StatFs(str);
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } catch (Exception e) {
            e.printStackTrace();
            return 1073741824L;
        }
        long j = blockSize * blockCount;
        if (j == 0) {
            return 1073741824L;
        }
        return j;
    }

    /**
     * Same 1 GiB fallback as getTotalStorage when StatFs fails. A full volume reads as zero, because
     * zero free blocks is a real value.
     */
    public static long getAvailableStorage(String str) {
        long blockSize;
        long availableBlocks;
        try {
            StatFs statFs = new StatFs(str);
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } catch (Exception e) {
            e.printStackTrace();
            return 1073741824L;
        }
        long j = blockSize * availableBlocks;
        // Only a zero block size triggers the fallback, since it also forces the product computed
        // above to zero.
        if (blockSize == 0) {
            return 1073741824L;
        }
        return j;
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    /**
     * Units step by powers of 1024 and show at most two decimals, rounded half-down. e.g. 1536 is
     * below 1048576, so it becomes 1536/1024 = 1.5 and gives "1.5K". Zero gives "0K", not "0B",
     * and any negative value falls into the "B" branch.
     */
    public static String formatSize(long j) {
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        if (j == 0) {
            return "0K";
        }
        if (j < 1024) {
            return decimalFormat.format(j) + "B";
        } else if (j < 1048576) {
            return decimalFormat.format((j * 1.0d) / 1024.0d) + "K";
        } else if (j < 1073741824L) {
            return decimalFormat.format((j * 1.0d) / 1048576.0d) + "M";
        } else {
            return decimalFormat.format((j * 1.0d) / 1.073741824E9d) + "G";
        }
    }

    public static String getMemoryStatus(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Lists total and available system memory plus whether the system reports low memory.
        return "系统总内存：" + formatSize(memoryInfo.totalMem) + " \n系统可用内存：" + formatSize(memoryInfo.availMem) + " \n内存状态：" + (memoryInfo.lowMemory ? "低内存" : "充足");
    }

    public static String getMemoryClassInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        int memoryClass = activityManager.getMemoryClass();
        int largeMemoryClass = activityManager.getLargeMemoryClass();
        // Memory classes are given in megabytes.
        return "最大内存：" + formatSize(largeMemoryClass * 1024L * 1024L) + " \n总共内存：" + formatSize(memoryClass * 1024L * 1024L);
    }

    public static String getMemoryInfoText() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int freeMemory = (int) Runtime.getRuntime().freeMemory();
        int totalMemory = (int) Runtime.getRuntime().totalMemory();
        return "最大内存：" + formatSize(maxMemory) + " \n空闲内存：" + formatSize(freeMemory) + " \n总共内存：" + formatSize(totalMemory);
    }

    public static String getStorageInfo(Context context) {
        File externalCacheDir;
        // Uses the internal cache directory when no external cache directory is available.
        File externalCacheDir2 = context.getExternalCacheDir();
        if (externalCacheDir2 == null) {
            externalCacheDir = context.getCacheDir();
        } else {
            externalCacheDir = externalCacheDir2;
        }
        String path = externalCacheDir.getPath();
        long availableStorage = getAvailableStorage(path);
        long totalStorage = getTotalStorage(path);
        // Both figures come from the same path, so they describe one volume.
        return "可用大小：" + formatSize(availableStorage) + "  \n总共大小：" + formatSize(totalStorage);
    }

    public static String getProxyStatus(Context context) {
        String property = System.getProperty("http.proxyHost");
        String property2 = System.getProperty("http.proxyPort");
        // A missing port property reads as -1; a non-numeric value makes parseInt throw, which is
        // not caught here.
        int port = Integer.parseInt(property2 == null ? "-1" : property2);
        // A proxy counts as used only when the host is non-empty and a port other than -1 is set.
        if (TextUtils.isEmpty(property) || port == -1) {
            return "没有使用代理";
        }
        return "使用代理";
    }
}
