/*
 * Writes launch messages at debug level to a shared log tagged LaunchLog, unless the Robust patch
 * proxy handles the call first.
 */
package com.baidu.media;

import com.baidu.homework.common.log.CommonLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LaunchLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CommonLog log = CommonLog.getLog("LaunchLog");

    public static void logLaunch(String s) {
        if (PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 15011, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        log.d(s);
    }
}
