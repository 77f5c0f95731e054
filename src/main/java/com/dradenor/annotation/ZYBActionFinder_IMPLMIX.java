/*
 * Resolves web action names to class name strings for a single registered name, "groupPkShowGuid".
 * findAction lets a Robust patch answer first and otherwise reads a static map that the
 * constructor fills, giving null for any other name.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLMIX implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 缓存Action信息
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLMIX(){
        annoCaches.put("groupPkShowGuid","com.dradenor.yike.mvp.plugin.group_pk.action.GroupPkShowGuidAction");
    }

    @Override
    public String findAction(String name) {
        // patch-method
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45948, new Class[]{String.class}, String.class);
        if (proxy.isSupported)
            return (String) proxy.result;
        // The lookup is case-sensitive, so "GroupPkShowGuid" or "groupPkShowGuide" returns null.
        return annoCaches.get(name);
    }
}
