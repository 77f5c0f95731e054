/*
 * Keeps a single static string-to-string HashMap, created when the class loads, and hands that
 * same instance to every caller of getCache unless PatchProxy supplies a result.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class StringCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static HashMap<String, String> cache = new HashMap();
    
    public static HashMap<String, String> getCache() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13488, new Class[0], HashMap.class);
        if (patchProxyResult.isSupported) {
            return (HashMap<String, String>) patchProxyResult.result;
        }
        // A new map is created only if the field has become null. Callers share and modify one
        // HashMap, which has no synchronization of its own.
        if (cache != null) return cache;
        cache = new HashMap<String, String>();
        return cache;
    }
    
}
