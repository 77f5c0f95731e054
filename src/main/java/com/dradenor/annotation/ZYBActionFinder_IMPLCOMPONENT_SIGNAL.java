/*
 * Resolves the single action name dispatchSignalAction to the SignalReceiverAction class name. It
 * asks the Robust PatchProxy first and otherwise reads a static HashMap that the constructor
 * fills.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLCOMPONENT_SIGNAL implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap();
    public ZYBActionFinder_IMPLCOMPONENT_SIGNAL() {
        annoCaches.put("dispatchSignalAction","com.dradenor.yike.mvp.actions.SignalReceiverAction");
    }

    public String findAction(String pathFull) {
        ChangeQuickRedirect patch$Redirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathFull}, this, patch$Redirect, false, 45939, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Any other name, such as "dispatchSignal", gives null, because the map holds one entry.
        return annoCaches.get(pathFull);
    }
}
