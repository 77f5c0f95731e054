/*
 * Sends an object's string form to HybridLogUtils as an error log, unless the patch redirect
 * answers the call first.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.hybrid.util.HybridLogUtils;

@Deprecated
public class HybridLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logError(Object msg){
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 25797, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // msg must be non-null, because toString is called on it directly.
        HybridLogUtils.e(msg.toString());
    }
}
