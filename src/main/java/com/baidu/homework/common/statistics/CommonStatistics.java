/*
 * Forwards statistics events and fragment pause and resume notifications to a single
 * IStatisticsProxy that the app installs through init. Each forwarding method first asks
 * PatchProxy whether a replacement is supported. If one is, the method stops, or returns the
 * replacement's result, without touching the proxy. Until init is called with a non-null proxy,
 * events are dropped and enablePerformanceLog reports false. STAT_EVENT groups event name strings
 * to pass as the first argument.
 */
package com.baidu.homework.common.statistics;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every static method. Each call reads it into a local once, so the null check and
     * the call below use the same reference.
     */
    private static IStatisticsProxy statisticsProxy;

    /**
     * Replaces any earlier proxy. Passing null turns all forwarding off again.
     */
    public static void init(IStatisticsProxy iStatisticsProxy) {
        statisticsProxy = iStatisticsProxy;
    }

    public static void onNlogStatEvent(String str) {
        IStatisticsProxy iStatisticsProxy;
        if (!PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 8463, new Class[]{String.class}, Void.TYPE).isSupported && (iStatisticsProxy = statisticsProxy) != null) {
            iStatisticsProxy.onNlogStatEvent(str);
        }
    }

    /**
     * For exactly two strings Java picks this fixed-arity overload over the varargs one. So
     * onNlogStatEvent("A", "B") lands here, while ("A", "B", "C") goes to the String... version.
     */
    public static void onNlogStatEvent(String str, String str2) {
        IStatisticsProxy iStatisticsProxy;
        if (!PatchProxy.proxy(new Object[]{str, str2}, (Object) null, changeQuickRedirect, true, 8464, new Class[]{String.class, String.class}, Void.TYPE).isSupported && (iStatisticsProxy = statisticsProxy) != null) {
            iStatisticsProxy.onNlogStatEvent(str, str2);
        }
    }

    public static void onNlogStatEvent(String str, String... strArr) {
        IStatisticsProxy iStatisticsProxy;
        if (!PatchProxy.proxy(new Object[]{str, strArr}, (Object) null, changeQuickRedirect, true, 8465, new Class[]{String.class, String[].class}, Void.TYPE).isSupported && (iStatisticsProxy = statisticsProxy) != null) {
            iStatisticsProxy.onNlogStatEvent(str, strArr);
        }
    }

    public static void onPause(Fragment fragment) {
        IStatisticsProxy iStatisticsProxy;
        if (!PatchProxy.proxy(new Object[]{fragment}, (Object) null, changeQuickRedirect, true, 8466, new Class[]{Fragment.class}, Void.TYPE).isSupported && (iStatisticsProxy = statisticsProxy) != null) {
            iStatisticsProxy.onPause(fragment);
        }
    }

    public static void onResume(Fragment fragment) {
        IStatisticsProxy iStatisticsProxy;
        if (!PatchProxy.proxy(new Object[]{fragment}, (Object) null, changeQuickRedirect, true, 8467, new Class[]{Fragment.class}, Void.TYPE).isSupported && (iStatisticsProxy = statisticsProxy) != null) {
            iStatisticsProxy.onResume(fragment);
        }
    }

    /**
     * Falls back to false when no proxy is installed, so performance logging stays off before
     * init.
     */
    public static boolean enablePerformanceLog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 8468, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        IStatisticsProxy iStatisticsProxy = statisticsProxy;
        if (iStatisticsProxy != null) {
            return iStatisticsProxy.enablePerformanceLog();
        }
        return false;
    }

    /**
     * Event names for the first argument of onNlogStatEvent. Each value equals its constant's
     * name.
     */
    public interface STAT_EVENT {
        public static final String ANTISPAM_ERROR = "ANTISPAM_ERROR";
        public static final String CORRECT_TIME = "CORRECT_TIME";
        public static final String CORRECT_TO_HTTP = "CORRECT_TO_HTTP";
        public static final String DATABASE = "DATABASE";
        public static final String DISK_CACHE_PCT = "DISK_CACHE_PCT";
        public static final String GO_TOP = "GO_TOP";
        public static final String INIT_OOM_EEROR = "INIT_OOM_EEROR";
        public static final String VIDEO_ERROR_NOT_ENOUGH_SPACE = "VIDEO_ERROR_NOT_ENOUGH_SPACE";
        public static final String VIDEO_PLUGIN_DOWNLOAD_TIME = "VIDEO_PLUGIN_DOWNLOAD_TIME";
    }
}
