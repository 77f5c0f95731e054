/*
 * Records, per pair of long ids, whether the user accepted or rejected listening, as per-user
 * boolean flags in KeyValueStore. Each id pair maps to two separate keys, one from acceptKey and
 * one from rejectKey, so accept and reject are stored independently. Storing one does not clear
 * the other, and both checks can return true for the same pair. Only true is ever written; a flag
 * never stored reads as whatever getBoolForUser gives for a missing key.
 */
package com.dradenor.yike.mvp.ssr.utils;

import com.baidu.media.KeyValueStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SignalLocalRecordUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String acceptKey(long j, long j2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 77788, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: j = 12, j2 = 345 gives "ssr_accept_listen_#_12_345". The underscore between the
        // ids keeps (1, 23) and (12, 3) on different keys.
        return "ssr_accept_listen_#_" + j + "_" + j2;
    }

    public static boolean isAcceptListen(long j, long j2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 77785, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        // Reads the key that storeAcceptListen writes, so callers must pass the two ids in the
        // same order used when storing.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : KeyValueStore.getBoolForUser(acceptKey(j, j2));
    }

    public static boolean isRejectListen(long j, long j2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 77783, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : KeyValueStore.getBoolForUser(rejectKey(j, j2));
    }

    private static String rejectKey(long j, long j2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 77787, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same layout as acceptKey with a different prefix, e.g. j = 12, j2 = 345 gives
        // "ssr_reject_listen_#_12_345".
        return "ssr_reject_listen_#_" + j + "_" + j2;
    }

    public static void storeAcceptListen(long j, long j2) {
        if (PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 77786, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only true is written; this class has no way to turn the flag off.
        KeyValueStore.putBoolForUser(acceptKey(j, j2), true);
    }

    public static void storeRejectListen(long j, long j2) {
        if (PatchProxy.proxy(new Object[]{new Long(j), new Long(j2)}, null, changeQuickRedirect, true, 77784, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        KeyValueStore.putBoolForUser(rejectKey(j, j2), true);
    }
}
