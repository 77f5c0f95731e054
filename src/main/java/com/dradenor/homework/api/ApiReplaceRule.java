/*
 * Caches two system queries in memory. The list of running app processes is kept for 5 seconds,
 * and package lookups are kept for 1 minute per package name and flags. Ages are measured with
 * SystemClock.elapsedRealtime, so changes to the wall clock do not affect expiry. Each cache has
 * its own lock, and the process list is copied on the way in and on the way out. Failed package
 * lookups are cached as well and thrown again from the cache until their entry expires.
 */
package com.dradenor.homework.api;

import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * API 加速方案
 */
public class ApiReplaceRule {

    /**
     * PatchProxy.proxy gets this hook at the top of each method. When its result isSupported, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final TaggedLogger L = new TaggedLogger("ApiReplaceRule", true);


    /**
     * 5000 ms; a repeat call within this span gets a copy of the cached list.
     */
    private static final long RUNNING_PROCESS_CACHE_DURATION_MS = TimeUnit.SECONDS.toMillis(5L);
    /**
     * 60000 ms, used for found and not-found entries alike.
     */
    private static final long PACKAGE_INFO_CACHE_DURATION_MS = TimeUnit.MINUTES.toMillis(1L);

    private static final Object RUNNING_PROCESS_LOCK = new Object();
    private static final Object PACKAGE_INFO_LOCK = new Object();

    /**
     * Guarded by PACKAGE_INFO_LOCK. Entries are replaced on refresh but never removed, so the map
     * keeps one entry for each distinct name and flags pair ever queried.
     */
    private static final Map<PackageInfoCacheKey, PackageInfoCacheEntry> PACKAGE_INFO_CACHE =
            new HashMap<>();

    private static List<ActivityManager.RunningAppProcessInfo> runningProcessCache;

    /**
     * Needed in addition to the list itself, because the cached list can be null when the system
     * returns null, and that null must not be read as an empty cache.
     */
    private static boolean runningProcessCacheInitialized;

    private static long runningProcessCacheTimeMs;

    /**
     * 针短时间内的相同请求进行缓存
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager activityManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityManager}, null, changeQuickRedirect, true, 51384, new Class[]{ActivityManager.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The expiry check and the refresh run under one lock, so callers arriving at the same
        // time cause at most one system query.
        synchronized (RUNNING_PROCESS_LOCK) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            boolean isCacheExpired = false;
            //判断缓存是不是过期
            if (runningProcessCacheInitialized) {
                // Example: with the list cached at 10000 ms, a call at 14999 ms is still fresh
                // (4999 < 5000), while a call at 15000 ms refreshes it.
                isCacheExpired = isExpired(runningProcessCacheTimeMs, elapsedRealtime, RUNNING_PROCESS_CACHE_DURATION_MS);
            }

            L.i("getRunningAppProcesses", "cacheExpired:" + isCacheExpired + ",runningProcessCacheInitialized:" + runningProcessCacheInitialized);
            if (!runningProcessCacheInitialized || isCacheExpired) {
                runningProcessCache = ApiReplaceRule.copyProcessList(activityManager.getRunningAppProcesses());
                runningProcessCacheTimeMs = elapsedRealtime;
                runningProcessCacheInitialized = true;
            }
            // Each caller gets its own copy, so changes a caller makes never reach the cache.
            return ApiReplaceRule.copyProcessList(runningProcessCache);
        }
    }

    private static boolean isExpired(long cacheTimeMs, long nowMs, long maxCacheDuration) {
        return nowMs - cacheTimeMs >= maxCacheDuration;
    }

    /**
     * 缓存 packageManager.getPackageInfo
     */
    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName,
                                             int flags) throws PackageManager.NameNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageManager, packageName, new Integer(flags)}, null, changeQuickRedirect, true, 51385, new Class[]{PackageManager.class, String.class, Integer.TYPE}, PackageInfo.class);
        if (result.isSupported) {
            return (PackageInfo) result.result;
        }

        PackageInfoCacheKey key = new PackageInfoCacheKey(packageName, flags);

        // Read once, before locking, and used both for the expiry check and as the timestamp of
        // any new entry.
        long elapsedRealtime = SystemClock.elapsedRealtime();

        synchronized (PACKAGE_INFO_LOCK) {
            PackageInfoCacheEntry cacheEntry = PACKAGE_INFO_CACHE.get(key);
            // A valid not-found entry makes getOrThrow throw NameNotFoundException, as the
            // PackageManager itself would.
            if (cacheEntry != null && !isExpired(cacheEntry.cacheTimeMs, elapsedRealtime,
                    PACKAGE_INFO_CACHE_DURATION_MS)) {
                //特意抛出异常
                return cacheEntry.getOrThrow(packageName);
            }
        }

        // The system query runs outside the lock, so a slow lookup does not block other callers.
        // Concurrent misses on one key may each query, and the later put wins.
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException ex) {
            synchronized (PACKAGE_INFO_LOCK) {
                // Because the failure is remembered, a package installed within the minute still
                // reads as missing until this entry expires.
                PACKAGE_INFO_CACHE.put(key, PackageInfoCacheEntry.notFound(elapsedRealtime));
            }
            throw ex;
        }

        synchronized (PACKAGE_INFO_LOCK) {
            // The same PackageInfo object is returned to every caller until the entry expires.
            PACKAGE_INFO_CACHE.put(key, PackageInfoCacheEntry.found(packageInfo, elapsedRealtime));
        }

        // Only fresh lookups are logged; cache hits return earlier.
        L.i("getPackageInfo", "packageName:" + packageName + ",flags:" + flags + ",cacheTimeMs:" + elapsedRealtime);
        return packageInfo;
    }

    /**
     * Value key for PACKAGE_INFO_CACHE. The same package queried with different flags is cached
     * separately.
     */
    public static final class PackageInfoCacheKey {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String packageName;
        private final int flags;

        /**
         * getPackageInfo 入参构造类，用于配合 PACKAGE_INFO_CACHE 做key
         */
        private PackageInfoCacheKey(String packageName, int flags) {
            this.packageName = packageName;
            this.flags = flags;
        }


        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 51393, new Class[]{Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PackageInfoCacheKey)) {
                return false;
            }
            PackageInfoCacheKey other = (PackageInfoCacheKey) obj;
            // Objects.equals lets a null package name match another null name without throwing.
            return this.flags == other.flags && Objects.equals(this.packageName, other.packageName);
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51394, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Hashes the same two fields that equals compares, which HashMap lookups depend on.
            return Objects.hash(packageName, flags);
        }
    }

    /**
     * One cached outcome of a lookup, created only through found or notFound.
     */
    public static final class PackageInfoCacheEntry {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final PackageInfo packageInfo;

        /**
         * False marks a remembered NameNotFoundException; in that case packageInfo is null.
         */
        private final boolean found;

        private final long cacheTimeMs;

        private PackageInfoCacheEntry(PackageInfo packageInfo, boolean found, long cacheTimeMs) {
            this.packageInfo = packageInfo;
            this.found = found;
            this.cacheTimeMs = cacheTimeMs;
        }

        private static PackageInfoCacheEntry found(PackageInfo packageInfo, long cacheTimeMs) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{packageInfo, new Long(cacheTimeMs)}, null, changeQuickRedirect, true, 51387, new Class[]{PackageInfo.class, Long.TYPE}, PackageInfoCacheEntry.class);
            if (result.isSupported) {
                return (PackageInfoCacheEntry) result.result;
            }
            return new PackageInfoCacheEntry(packageInfo, true, cacheTimeMs);
        }

        private static PackageInfoCacheEntry notFound(long cacheTimeMs) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(cacheTimeMs)}, null, changeQuickRedirect, true, 51388, new Class[]{Long.TYPE}, PackageInfoCacheEntry.class);
            if (result.isSupported) {
                return (PackageInfoCacheEntry) result.result;
            }
            return new PackageInfoCacheEntry(null, false, cacheTimeMs);
        }

        private PackageInfo getOrThrow(String packageName) throws PackageManager.NameNotFoundException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 51389, new Class[]{String.class}, PackageInfo.class);
            if (result.isSupported) {
                return (PackageInfo) result.result;
            }
            if (!found) {
                // The exception is built anew from the package name each time, so it is not the
                // instance first caught.
                throw new PackageManager.NameNotFoundException(packageName);
            }
            return packageInfo;
        }
    }


    /**
     * 复制列表，避免多线程修改同一空间
     */
    private static List<ActivityManager.RunningAppProcessInfo> copyProcessList(List<ActivityManager.RunningAppProcessInfo> processes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{processes}, null, changeQuickRedirect, true, 51386, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Null passes through, so a null system result stays null both in the cache and for
        // callers.
        if (processes == null) {
            return null;
        }
        return new ArrayList<>(processes);
    }


}
