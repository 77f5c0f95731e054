/*
 * Base for signal line parsers: subclasses fill the public time, data and isOk fields in
 * doParseLine, and callers read them after each parseLine call; name labels the parser in logs.
 */
package com.dradenor.yike.mvp.record.signals.versions;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Parser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long time;
    public String data;
    public boolean isOk;
    public boolean isFirstLine = true;

    public static final String version_key = "version";

    public final void parseLine(String lineStr) {
        if (PatchProxy.proxy(new Object[]{lineStr}, this, changeQuickRedirect, false, 76629, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // isFirstLine is cleared only after doParseLine returns, so subclasses see it as true
        // during the first line only.
        doParseLine(lineStr);
        this.isFirstLine = false;
    }

    public abstract void doParseLine(String lineStr);

    public String name() {
        return "didadi";
    }
}
