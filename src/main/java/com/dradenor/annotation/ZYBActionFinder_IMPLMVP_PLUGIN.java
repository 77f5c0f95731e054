/*
 * Maps the single web action name "shareMyGains" to a class name string through a static map
 * filled by the constructor. A Robust PatchProxy check in findAction can override that lookup.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLMVP_PLUGIN implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 缓存Action信息
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * The map is static and shared, so it holds this entry only once some instance has been built;
     * building another instance just writes the same pair again.
     */
    public ZYBActionFinder_IMPLMVP_PLUGIN(){
        annoCaches.put("shareMyGains","com.dradenor.yike.mvp.plugin.plugin.pkshare.actions.MvpShareMyGainsAction");
    }

    /**
     * Only "shareMyGains" resolves, to
     * "com.dradenor.yike.mvp.plugin.plugin.pkshare.actions.MvpShareMyGainsAction". Any other name
     * yields null unless patched.
     */
    @Override
    public String findAction(String name) {
        // patch-method
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45949, new Class[]{String.class}, String.class);
        if (proxy.isSupported)
            return (String) proxy.result;
        return annoCaches.get(name);
    }
}
