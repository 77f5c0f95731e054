/*
 * Supplies device details with lazy static caching: getDeviceName builds "brand model" from Build
 * once, and getTotalMemoryMb asks ActivityManager for total RAM, keeps it in a static field, and
 * falls back to 3500 when no context or service is available.
 */
package com.baidu.media;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceInfo6 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String cachedDeviceName;
    /**
     * Zero means not yet measured; any nonzero value is returned directly on later calls.
     */
    private static long cachedMemoryMb;

    public static String getDeviceName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14793, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(cachedDeviceName)) {
            cachedDeviceName = Build.BRAND + " " + Build.MODEL;
        }
        return cachedDeviceName;
    }

    public static long getTotalMemoryMb(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14792, new Class[]{Context.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long cached = cachedMemoryMb;
        if (0 != cached) {
            return cached;
        }
        // The fallback is returned without caching it, so a later call with a context still
        // measures.
        if (context == null) {
            return 3500L;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // Uses decimal units: 4,000,000,000 bytes gives 4000.
                cachedMemoryMb = (memoryInfo.totalMem / 1000) / 1000;
            } else {
                cachedMemoryMb = 3500L;
            }
        } catch (Exception e) {
            // After an exception cachedMemoryMb stays 0, so 0 is returned and the next call tries
            // again.
            e.printStackTrace();
        }
        return cachedMemoryMb;
    }
}
