/*
 * Collects device, memory, storage, network and display facts as static helpers, returned as raw
 * values or as short labelled strings. Model, brand and channel are cached in DeviceCache's
 * volatile fields, and total RAM and storage in two static longs. Each cache is used only once it
 * holds a non-empty or positive value, so a failed read is tried again on the next call. From
 * getBrandAndModel on, most methods first call PatchProxy.proxy with changeQuickRedirect and
 * return its result when isSupported is set, running their own body only otherwise. formatSize
 * turns byte counts into B/K/M/G text, and the storage and memory report methods build on it and
 * on getTotalBytes and getAvailableBytes.
 */
package com.baidu.media;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.dradenor.privacy.PrivateApis;
import com.dradenor.privacy.TMAtomicOnceGetters;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebSettings;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DeviceInfoUtils {
    /**
     * getAndroidId treats any Android ID in this list as absent, comparing without regard to case
     * through filterInvalidId.
     */
    private static final List<String> blacklistedAndroidIds = Arrays.asList("9774d56d682e549c");
    /**
     * UUID spellings without and with hyphens, in the list form that filterInvalidId accepts as
     * its filter.
     */
    public static final List<String> invalidUuids = Arrays.asList("00000000000000000000000000000000", "00000000-0000-0000-0000-000000000000");
    /**
     * Zero means unknown; getTotalMemory returns the cached value only once it is positive.
     */
    private static long totalMemoryCache = 0;
    /**
     * Zero means unknown; getTotalStorage returns the cached value only once it is positive.
     */
    private static long totalStorageCache = 0;

    public static class Md5Checker2 {
        /**
         * True only when the whole string is exactly 32 lowercase hex characters, because
         * Pattern.matches anchors at both ends; upper-case digits fail, and a null value makes
         * Pattern.matches throw.
         */
        public static boolean isMd5(String value) {
            String md5Pattern = "[a-f0-9]{32}";
            return Pattern.matches(md5Pattern, value);
        }
    };

    public static final class DeviceCache {
        /**
         * An empty string marks a field as not yet cached; volatile makes a value written by one
         * thread visible to the others, though two threads may both fill the same field.
         */
        public static volatile String brand = "";
        public static volatile String model = "";
        public static volatile String channel = "";
    }

    public static String getModel() {
        // An empty Build.MODEL is stored but still counts as uncached, so it is read again on each
        // call.
        if (!TextUtils.isEmpty(DeviceCache.model)) {
            return DeviceCache.model;
        }
        DeviceCache.model = Build.MODEL;
        return DeviceCache.model;
    }

    /**
     * Returns "" for a null id or for any id equal, ignoring case, to an entry of filter, and
     * otherwise returns id unchanged; for example, "9774D56D682E549C" checked against
     * blacklistedAndroidIds gives "". An empty filter lets every non-null id through.
     */
    public static String filterInvalidId(String id, List<String> filter) {
        if (id == null) {
            return "";
        }
        for (String invalid : filter) {
            if (id.equalsIgnoreCase(invalid)) {
                return "";
            }
        }
        return id;
    }

    public static String getBrand() {
        if (!TextUtils.isEmpty(DeviceCache.brand)) {
            return DeviceCache.brand;
        }
        DeviceCache.brand = Build.BRAND;
        return DeviceCache.brand;
    }

    /**
     * Delegates straight to PrivateApis.getSN; there is no caching or filtering here.
     */
    public static String getSerialNumber(Context context) {
        return PrivateApis.getSN(context);
    }

    public static String getAndroidId(Context context) {
        // The raw ID passes through the blacklist, so a listed value in any letter case comes back
        // as "".
        String androidId = TMAtomicOnceGetters.getAndroidId(context);
        return filterInvalidId(androidId, blacklistedAndroidIds);
    }

    public static long getTotalMemory(Context context) {
        if (totalMemoryCache > 0) {
            return totalMemoryCache;
        }
        try {
            if (context != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(memoryInfo);
                    // totalMem is the device's total RAM in bytes; it is stored even when zero,
                    // but the check above ignores a zero cache.
                    totalMemoryCache = memoryInfo.totalMem;
                }
            }
        } catch (Exception e) {
            // The exception is swallowed, and the method returns whatever is cached, which is 0 if
            // nothing has been read.
            e.printStackTrace();
        }
        return totalMemoryCache;
    }

    public static String getProviderName(Context context) {
        return PrivateApis.getProviderName(context);
    }

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(DeviceCache.channel)) {
            return DeviceCache.channel;
        }
        // Without a context nothing is cached and "" is returned, so a later call that passes a
        // context still fills the cache.
        if (context != null) {
            DeviceCache.channel = ChannelHelper.getChannel(context);
            return DeviceCache.channel;
        }
        return "";
    }

    public static double getTotalMemoryGb(Context context) {
        // Rounds up to whole gibibytes: 3,900,000,000 bytes is about 3.63 GiB and gives 4.0, while
        // a failed memory read gives 0.0.
        return Math.ceil((double) getTotalMemory(context) / (1024 * 1024 * 1024.0));
    }

    public static long getTotalStorage() {
        if (totalStorageCache > 0) {
            return totalStorageCache;
        }
        try {
            // Measures the volume that holds the app's private files directory, found through
            // BaseAppManager's application.
            File file = BaseAppManager.getApplication().getFilesDir();
            if (file != null) {
                StatFs sf = new StatFs(file.getPath());
                // Stores the volume's total capacity in bytes; a zero result stays uncached for
                // the next call.
                totalStorageCache = sf.getTotalBytes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalStorageCache;
    }

    /**
     * Passed to every PatchProxy.proxy call in this class, together with each method's own numeric
     * id, argument values and argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getBrandAndModel() {
        // When PatchProxy reports isSupported, its result is returned and the body below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23333, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads Build directly rather than the DeviceCache values; brand B and model M give "B M".
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23332, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // There is no space after "Android": release 13 at SDK 33 gives "Android13 sdk 33".
        return "Android" + Build.VERSION.RELEASE + " sdk " + Build.VERSION.SDK_INT;
    }

    public static String getUserAgent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23343, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Delegates to WebSettings.getDefaultUserAgent from the imported com.syronix package.
        return WebSettings.getDefaultUserAgent(context);
    }

    public static String getCpuAbi() {
        // Returns the first entry of Build.SUPPORTED_ABIS, which the platform orders with the most
        // preferred ABI first.
        return Build.SUPPORTED_ABIS[0];
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getScreenResolution(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23331, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        // Width and height of the default display's metrics, joined with "*", for example
        // "1080*2400".
        return displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
    }

    /**
     * Being static synchronized, this method and isWifiConnected share the DeviceInfoUtils class
     * lock, so neither runs while the other is running.
     */
    public static synchronized boolean isNetworkConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23346, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when an active network exists and reports isConnected; a missing
        // ConnectivityManager, no active network or any exception all give false.
        boolean isConnected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivity != null) {
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    isConnected = activeNetwork.isConnected();
                }
            }
            return isConnected;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static synchronized boolean isWifiConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23347, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Becomes true only for a connected network of one of the two accepted types; any other
        // type, no active network or an exception leaves it false.
        boolean isConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    int type = activeNetwork.getType();
                    // TYPE_WIFI or TYPE_ETHERNET
                    if (type == 1 || type == 9) {
                        isConnected = activeNetwork.isConnected();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    public static String formatSize(long size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(size)}, null, changeQuickRedirect, true, 23340, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The pattern "0.##" drops trailing zeros and keeps up to two decimals, and HALF_DOWN
        // rounds an exact half down, so 1152 bytes (1.125K) prints as "1.12K".
        DecimalFormat df = new DecimalFormat("0.##");
        df.setRoundingMode(RoundingMode.HALF_DOWN);
        // Zero is reported as "0K", while 1 to 1023 bytes use the B unit, for example 512 gives
        // "512B"; negative sizes also fall into the B branch.
        if (size == 0) {
            return "0K";
        }
        // Units switch at 1024, 1048576 and 1073741824 bytes (2^10, 2^20, 2^30), so 1048576 prints
        // "1M" and 1610612736 prints "1.5G".
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((((double) size) * 1.0d) / 1024.0d) + "K";
        } else if (size < 1073741824) {
            return df.format((((double) size) * 1.0d) / 1048576.0d) + "M";
        } else {
            return df.format((((double) size) * 1.0d) / 1.073741824E9d) + "G";
        }
    }

    public static long getTotalBytes(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 23338, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Capacity is block size times block count from StatFs; an exception or a zero product
        // falls back to 1073741824, which formatSize shows as "1G".
        long blockSize;
        long blockCount;
        try {
            StatFs s = new StatFs(path);
            blockSize = s.getBlockSizeLong();
            blockCount = s.getBlockCountLong();
        } catch (Exception e) {
            e.printStackTrace();
            return 1073741824;
        }
        long totalBytes = blockSize * blockCount;
        if (totalBytes != 0) {
            return totalBytes;
        }
        return 1073741824;
    }

    public static long getAvailableBytes(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 23339, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long blockSize;
        long availableBlocks;
        // Same fallback as getTotalBytes: a failure or a zero block size gives 1073741824; a full
        // volume gives zero.
        try {
            StatFs s = new StatFs(path);
            blockSize = s.getBlockSizeLong();
            availableBlocks = s.getAvailableBlocksLong();
        } catch (Exception e) {
            e.printStackTrace();
            return 1073741824;
        }
        long availableBytes = blockSize * availableBlocks;
        if (blockSize != 0) {
            return availableBytes;
        }
        return 1073741824;
    }

    public static String getStorageInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23341, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File cacheDir;
        // Prefers the app's external cache directory and falls back to the internal cache
        // directory when the external one is null, as it is when shared storage is unavailable.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            cacheDir = context.getCacheDir();
        } else {
            cacheDir = externalCacheDir;
        }
        String basePath = cacheDir.getPath();
        // Both figures describe the volume that contains that directory; each goes through
        // formatSize and follows its own fixed label.
        long availableBytes = getAvailableBytes(basePath);
        long totalBytes = getTotalBytes(basePath);
        return "\u53ef\u7528\u5927\u5c0f\uff1a" + formatSize(availableBytes) + " \u603b\u5171\u5927\u5c0f\uff1a" + formatSize(totalBytes);
    }

    public static String getMemoryInfo2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23335, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // These are the Java heap figures of this process (maximum, currently free, currently
        // allocated), not device RAM.
        int maxRomSize = (int) Runtime.getRuntime().maxMemory();
        int currentRomSize = (int) Runtime.getRuntime().freeMemory();
        int totalRomSize = (int) Runtime.getRuntime().totalMemory();
        return "\u6700\u5927\u5185\u5b58\uff1a" + formatSize((long) maxRomSize) + " \u7a7a\u95f2\u5185\u5b58\uff1a" + formatSize((long) currentRomSize) + " \u603b\u5171\u5185\u5b58\uff1a" + formatSize((long) totalRomSize);
    }

    public static String getSystemMemoryInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23334, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Device-wide values: totalMem and availMem in bytes, with lowMemory choosing between two
        // fixed labels.
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService("activity")).getMemoryInfo(outInfo);
        return "\u7cfb\u7edf\u603b\u5185\u5b58\uff1a" + formatSize(outInfo.totalMem) + " \u7cfb\u7edf\u53ef\u7528\u5185\u5b58\uff1a" + formatSize(outInfo.availMem) + " \u5185\u5b58\u72b6\u6001\uff1a" + (outInfo.lowMemory ? "\u4f4e\u5185\u5b58" : "\u5145\u8db3");
    }

    /**
     * Returns "" for any context, including null.
     */
    public static String getEmptyInfo(Context context) {
        return "";
    }

    public static String getMemoryClassInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23336, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        // The two memory classes are the standard and large-heap per-app limits; multiplying by
        // the long literal 1048576L keeps the product in long, so a class of 512 becomes 536870912
        // bytes and prints "512M".
        int memClass = manager.getMemoryClass();
        // memory classes are given in megabytes
        return "\u6700\u5927\u5185\u5b58\uff1a" + formatSize(manager.getLargeMemoryClass() * 1048576L) + " \u603b\u5171\u5185\u5b58\uff1a" + formatSize(memClass * 1048576L);
    }

    public static String getScreenBrightness(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23337, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays 0 when the setting is absent, so a missing value and a real zero both give "0";
        // otherwise it is the raw system setting, normally in the range 0 to 255.
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness + "";
    }

    public static String getProxyStatus(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23342, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads JVM system properties, not Android's network settings; a missing port is treated
        // as "-1".
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPortStr = System.getProperty("http.proxyPort");
        if (proxyPortStr == null) {
            proxyPortStr = "-1";
        }
        int proxyPort = Integer.parseInt(proxyPortStr);
        // An empty host or a port of -1 gives the first label; only a host together with a port
        // other than -1 gives the second.
        if (TextUtils.isEmpty(proxyHost) || proxyPort == -1) {
            return "\u6ca1\u6709\u4f7f\u7528\u4ee3\u7406";
        }
        return "\u4f7f\u7528\u4ee3\u7406";
    }
}
