/*
 * Holds log settings built through a nested Builder: a debug-log flag and a minimum level. Both
 * values are copied from the builder once, in the private constructor, and there are no setters
 * afterwards.
 */
package com.dradenor.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enableDbgLog;
    private int minLogLevel;

    public int getMinLogLevel() {
        return this.minLogLevel;
    }

    public boolean isEnableDbgLog() {
        return this.enableDbgLog;
    }

    private LogConfig(Builder builder) {
        this.enableDbgLog = builder.enableDbgLog;
        this.minLogLevel = builder.minLogLevel;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean enableDbgLog;
        /**
         * Stays Integer.MAX_VALUE unless minLogLevel() is called. The flag keeps Java's default of
         * false.
         */
        private int minLogLevel = Integer.MAX_VALUE;

        public Builder minLogLevel(int minLogLevel) {
            this.minLogLevel = minLogLevel;
            return this;
        }

        public Builder enableDbgLog(boolean enableDbgLog) {
            this.enableDbgLog = enableDbgLog;
            return this;
        }

        public LogConfig build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53746, new Class[0], LogConfig.class);
            // Each build() creates a fresh LogConfig unless the patch check supplies one. Later
            // builder changes do not affect configs already built, so one builder can produce
            // several configs.
            return proxy.isSupported ? (LogConfig) proxy.result : new LogConfig(this);
        }
    }
}
