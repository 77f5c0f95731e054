/*
 * Resolves two video action names, media_chooseVideo and deer_getChooseVideoCache, to handler
 * class names. The constructor fills a static HashMap, and findAction reads it only when the
 * Robust PatchProxy does not answer.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLDeerFunction implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap();
    public ZYBActionFinder_IMPLDeerFunction() {
        annoCaches.put("deer_getChooseVideoCache","com.baidu.homework.action.DeerGetChooseVideoCacheAction");
        annoCaches.put("media_chooseVideo","com.baidu.homework.action.MediaChooseVideoAction");
    }

    public String findAction(String pathFull) {
        ChangeQuickRedirect patch$Redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathFull}, this, patch$Redirect, false, 45941, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Any name other than the two keys above yields null.
        return annoCaches.get(pathFull);
    }
}
