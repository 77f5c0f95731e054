/*
 * Hands out one shared switch whose writes go to the sink obtained from
 * LogcatManager.getInstance(). The switch can be reached directly, or through forTarget when the
 * requested target matches defaultTarget. If the sink is null, isEnabled returns false and log
 * writes nothing. Each public method first defers to PatchProxy.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LogTargetSwitch {

    /**
     * Mutable static. forTarget returns the shared instance only for a target equal to this value.
     */
    public static LogTarget defaultTarget = LogTarget.CONSOLE;
    private LogSink sink = LogcatManager.getInstance();
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum LogTarget {
        PRINTER,
        CONSOLE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public interface LogSink {
        boolean isEnabled();

        void write(String message);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first access to InstanceHolder.
     */
    public static LogTargetSwitch getDefault() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23309, new Class[0], LogTargetSwitch.class);
        if (result.isSupported) {
            return (LogTargetSwitch) result.result;
        }
        return InstanceHolder.INSTANCE;
    }

    public static LogTargetSwitch forTarget(LogTarget target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 23310, new Class[]{LogTarget.class}, LogTargetSwitch.class);
        if (result.isSupported) {
            return (LogTargetSwitch) result.result;
        }
        // Any target other than defaultTarget yields null, so callers must check the result.
        if (defaultTarget == target) {
            return getDefault();
        }
        return null;
    }

    public boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23313, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Needs both a non-null sink and that sink's own enabled flag.
        return this.sink != null && this.sink.isEnabled();
    }

    /**
     * Does not consult isEnabled: the sink receives the text whenever one is set.
     */
    public void log(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 23311, new Class[]{String.class}, Void.TYPE).isSupported || this.sink == null) {
            return;
        }
        this.sink.write(text);
    }

    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final LogTargetSwitch INSTANCE = new LogTargetSwitch();
    }
}
