/*
 * Writes tagged log messages to two places: to the local logger only when BaseAppManager reports a
 * QA or debug build, and always to Arc under the "sell" type with level 1 for d and 4 for both e
 * variants. The remote tag joins the logger's tag and the caller's tag with an underscore, so tag
 * "Live" with "init" gives "Live_init".
 */
package com.baidu.media;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;

public class DebugLogger3 extends TaggedLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DebugLogger3(String str, boolean z) {
        super(str, z);
    }

    @Override // com.baidu.media.TaggedLogger
    public void d(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 10685, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logMessage("d", getmTag(), str, str2);
        }
        Arc.writeLogWithType("sell", 1, getmTag() + "_" + str, str2, "", "", "");
    }

    @Override // com.baidu.media.TaggedLogger
    public void e(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 10686, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logMessage("e", getmTag(), str, str2);
        }
        Arc.writeLogWithType("sell", 4, getmTag() + "_" + str, str2, "", "", "");
    }

    @Override // com.baidu.media.TaggedLogger
    public void e(String str, Throwable th) {
        if (PatchProxy.proxy(new Object[]{str, th}, this, changeQuickRedirect, false, 10687, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseAppManager.isQaOrDebug()) {
            Logger8.logThrowable("e", getmTag(), str, th);
        }
        // The remote entry carries only the throwable's message, which may be null, and no stack
        // trace; a null throwable fails here with NullPointerException.
        Arc.writeLogWithType("sell", 4, getmTag() + "_" + str, th.getMessage(), "", "", "");
    }
}
