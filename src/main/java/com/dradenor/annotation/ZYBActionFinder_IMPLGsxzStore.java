/*
 * Maps a single web action name, jumpToPdfSharePage, to its handler class name for
 * WebActionContainer. It uses a static table filled in the constructor and a findAction that lets
 * PatchProxy answer first.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

final public class ZYBActionFinder_IMPLGsxzStore implements WebActionContainer.IActionFinder{
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLGsxzStore() {
        annoCaches.put("jumpToPdfSharePage", "com.syronix.airclass.gsxz.pdf.action.PDFShowAction");
    }

    @Override
    public String findAction(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45943, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Any name other than jumpToPdfSharePage, including null, yields null.
        return annoCaches.get(name);
    }
}
