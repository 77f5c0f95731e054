/*
 * Lists log categories, each carrying a fixed code from 10 to 80 in steps of 10. convert2LogType
 * maps a code back to its constant, and needDecorate asks LogDecoratorFilter whether entries of a
 * category are decorated.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum LogType {
    app(10),
    crash(20),
    statistics(30),
    anr(40),
    system(50),
    sdk(60),
    action(70),
    h5log(80);

    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;

    LogType(int i) {
        this.type = i;
    }

    /**
     * Unknown codes fall back to app, so 10 and 15 both give app while 40 gives anr.
     */
    public static LogType convert2LogType(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 39083, new Class[]{Integer.TYPE}, LogType.class);
        if (proxy.isSupported) {
            return (LogType) proxy.result;
        }
        return i == crash.value() ? crash : i == anr.value() ? anr : i == statistics.value() ? statistics : i == system.value() ? system : i == sdk.value() ? sdk : i == action.value() ? action : i == h5log.value() ? h5log : app;
    }

    public boolean needDecorate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39082, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : LogDecoratorFilter.INSTANCE.shouldDecorate(this);
    }

    public int value() {
        return this.type;
    }
}
