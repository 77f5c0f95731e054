/*
 * Base for per-line parsers: subclasses fill isOk, time, data and signalType in doParseLine, and
 * parseLine clears isFirstLine after the first call, so only that call sees it true.
 */
package com.dradenor.course_ai.signal.file;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Parser {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String version_key = "version";

    public boolean isFirstLine = true;
    public boolean isOk;
    public long time;
    public String data;
    public int signalType;

    /**
     * Label logged when LineGetter picks a parser; both subclasses override it.
     */
    public String name() {
        return "didadi";
    }

    public final void parseLine(String line) {
        if (PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 47384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        doParseLine(line);
        isFirstLine = false;
    }

    public abstract void doParseLine(String line);
}
