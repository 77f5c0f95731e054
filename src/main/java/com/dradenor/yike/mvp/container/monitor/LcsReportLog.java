/*
 * Sends lcs report messages through one shared TaggedLogger named LcsReportLog, tagging each
 * message with the caller's module name. A patch that supports d can replace this logging.
 */
package com.dradenor.yike.mvp.container.monitor;

import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * lcs 日志记录
 */
public class LcsReportLog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static TaggedLogger lc = new TaggedLogger("LcsReportLog", true);

    public static void d(String moduleName, String msg) {
        if (PatchProxy.proxy(new Object[]{moduleName, msg}, null, changeQuickRedirect, true, 64662, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        lc.d(moduleName, msg);
    }
}
