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

public class DeviceInfoUtils {
    /**
     * Android IDs in this list count as absent; getAndroidId returns "" for them.
     */
    private static final List<String> blacklistedAndroidIds = Arrays.asList("9774d56d682e549c");
    /**
     * Both the 32-digit and the hyphenated form are listed because filterInvalidId compares whole
     * strings, ignoring case only.
     */
    public static final List<String> invalidUuids = Arrays.asList("00000000000000000000000000000000", "00000000-0000-0000-0000-000000000000");
    /**
     * Zero means not read yet; a failed read leaves zero, so the next call tries again.
     */
    private static long totalMemoryCache = 0;
    private static long totalStorageCache = 0;

    public static class Md5Checker2 {
        public static boolean isMd5(String value) {
            // Pattern.matches needs the whole string to match: exactly 32 lowercase hex digits, so
            // uppercase digits fail.
            String md5Pattern = "[a-f0-9]{32}";
            return Pattern.matches(md5Pattern, value);
        }
    };

    public static final class DeviceCache {
        public static volatile String brand = "";
        public static volatile String model = "";
        public static volatile String channel = "";
    }

    public static String getModel() {
        // An empty value counts as unset, so an empty Build.MODEL is read again on every call.
        if (!TextUtils.isEmpty(DeviceCache.model)) {
            return DeviceCache.model;
        }
        DeviceCache.model = Build.MODEL;
        return DeviceCache.model;
    }

    /**
     * Returns "" for null or for any id in filter (ignoring case), otherwise the id unchanged, so
     * callers test isEmpty only.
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

    public static String getSerialNumber(Context context) {
        return PrivateApis.getSN(context);
    }

    public static String getAndroidId(Context context) {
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
                    totalMemoryCache = memoryInfo.totalMem;
                }
            }
        } catch (Exception e) {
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
        if (context != null) {
            DeviceCache.channel = ChannelHelper.getChannel(context);
            return DeviceCache.channel;
        }
        return "";
    }

    public static double getTotalMemoryGb(Context context) {
        // Rounds up to whole GiB, e.g. 3,900,000,000 bytes / 1,073,741,824 ≈ 3.63 gives 4.0;
        // unknown memory gives 0.
        return Math.ceil((double) getTotalMemory(context) / (1024 * 1024 * 1024.0));
    }

    public static long getTotalStorage() {
        if (totalStorageCache > 0) {
            return totalStorageCache;
        }
        try {
            // Any failure here, including no application yet, is caught and leaves the cache at
            // zero.
            File file = BaseAppManager.getApplication().getFilesDir();
            if (file != null) {
                StatFs sf = new StatFs(file.getPath());
                totalStorageCache = sf.getTotalBytes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalStorageCache;
    }
};
