/*
 * Holds a process name supplied through setProcessName. It is kept in a volatile static so a read
 * on any thread sees the latest write.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProcessNameHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile String processName;

    public static String getProcessName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38876, new Class[0], String.class);
        // When a Robust patch is installed for this method, its result replaces the body below.
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str2 = processName;
        if (str2 != null) {
            return str2;
        }
        // Until setProcessName is called, the ApiHost.encrypt result is returned instead of null.
        return ApiHost.encrypt("");
    }

    public static void setProcessName(String name) {
        processName = name;
    }
}
