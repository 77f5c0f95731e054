/*
 * Default logger that drops levels below minLevel and prints the rest through printLog with show
 * always true, prefixing the tag with "LostLog_". Its flags are 0, and shutdown does nothing.
 */
package com.syronix.iot.union.mod.logclient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LostLogger extends BaseLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    LostLogger() {
    }

    @Override
    void writeLog(int logType, int level, boolean enableByUser, String tag, Object message, Throwable tr, int logFlag) {
        if (PatchProxy.proxy(new Object[]{new Integer(logType), new Integer(level), new Byte(enableByUser ? (byte) 1 : (byte) 0), tag, message, tr, new Integer(logFlag)}, this, changeQuickRedirect, false, 39165, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, String.class, Object.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported || level < minLevel) {
            return;
        }
        // Only level, logType, tag and message reach printLog, and tr, logFlag and enableByUser
        // are not used. For example, level 2 with tag "Net" gives Log.i("LostLog_Net", message).
        printLog(true, logType, level, "LostLog_" + tag, message == null ? "Log with null Object" : message.toString());
    }

    @Override
    int getLogFlags() {
        return 0;
    }

    @Override
    void onShutdown() {
    }
}
