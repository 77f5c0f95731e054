/*
 * Forwards log reports from the hybrid layer to LiveStatLogger, passing tag, action and the
 * variable message parts through unchanged.
 */
package com.baidu.homework.router.hybridimpl;

import com.baidu.media.LiveStatLogger;
import com.baidu.media.LogReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogReportImpl implements LogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.media.LogReporter
    public void onLogReport(String tag, String action, String... msg) {
        if (PatchProxy.proxy(new Object[]{tag, action, msg}, this, changeQuickRedirect, false, 16186, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // msg is an empty array when the caller passes no extra parts, and it is handed on as that
        // same array.
        LiveStatLogger.logEvent(tag, action, msg);
    }
}
