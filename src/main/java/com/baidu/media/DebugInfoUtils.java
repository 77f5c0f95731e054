/*
 * Static accessors that return four user and device identifiers from a LiveDebugService, or an
 * empty string when no service can be obtained. Each public getter first hands the call to
 * PatchProxy and returns the proxy's result whenever it reports the call as supported. Otherwise
 * the getter asks getDebugService and logs the value it gets back. getDebugService looks the
 * service up through ServiceProvider and keeps it in a static field, so all four getters share one
 * instance.
 */
package com.baidu.media;

import android.util.Log;

import com.baidu.homework.livecommon.debug.LiveDebugService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;

public class DebugInfoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a lookup succeeds; a failed lookup leaves it null, so the next getter call tries
     * ServiceProvider again.
     */
    private static LiveDebugService debugService;

    public static String getUid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13698, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // getDebugService is called twice here, but once the first call fills the cache the second
        // returns the same instance; with no service the result is the empty string, never null.
        String str = getDebugService() != null ? getDebugService().getUid() : "";
        Log.e("MatrixInfoGetUtils", "uid:" + str);
        return str;
    }

    public static String getAdid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13702, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = getDebugService() != null ? getDebugService().getAdid() : "";
        Log.e("MatrixInfoGetUtils", "adid:" + str);
        return str;
    }

    public static String getOaid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13700, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = getDebugService() != null ? getDebugService().getOaid() : "";
        Log.e("MatrixInfoGetUtils", "oaid:" + str);
        return str;
    }

    public static String getDid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13701, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = getDebugService() != null ? getDebugService().getDid() : "";
        Log.e("MatrixInfoGetUtils", "did:" + str);
        return str;
    }

    private static LiveDebugService getDebugService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13703, new Class[0], LiveDebugService.class);
        if (proxy.isSupported) {
            return (LiveDebugService) proxy.result;
        }
        if (debugService == null) {
            try {
                // Any exception from the lookup is caught and logged, and the method then returns
                // the still-null field instead of throwing, which the callers turn into an empty
                // string.
                debugService = ServiceProvider.get(LiveDebugService.class);
            } catch (Exception e) {
                Log.e("MatrixInfoGetUtils", "\u670d\u52a1\u83b7\u53d6\u5f02\u5e38:" + e);
            }
        }
        return debugService;
    }
}
