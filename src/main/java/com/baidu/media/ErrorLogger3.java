/*
 * Logs a throwable at error level through a shared logger named "zybOkhttp". If the PatchProxy
 * call reports the call as supported, it returns early and nothing is logged here.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.log.Logger;
import com.dradenor.log.LoggerFactory;

public class ErrorLogger3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger logger = LoggerFactory.getLogger("zybOkhttp");

    public static void logError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 42174, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e(throwable);
    }
}
