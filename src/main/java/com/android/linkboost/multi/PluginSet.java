/*
 * Mutable holder for the four optional plugins: acc proxy, crash report, dynamic library loader
 * and logger. Each setter replaces the stored reference. Setting the log plugin also starts its
 * initialisation on a background thread.
 */
package com.android.linkboost.multi;

import com.android.linkboost.multi.register.MpAccRegister;

public class PluginSet {
    public AccProxyPlugin accProxyPlugin;
    public CrashReportPlugin crashReportPlugin;
    public DynamicSoPlugin dynamicSoPlugin;
    public LogPlugin logPlugin;

    public AccProxyPlugin getAccProxyPlugin() {
        return this.accProxyPlugin;
    }

    public void setAccProxyPlugin(AccProxyPlugin plugin) {
        this.accProxyPlugin = plugin;
    }

    public CrashReportPlugin getCrashReportPlugin() {
        return this.crashReportPlugin;
    }

    public void setLogPlugin(LogPlugin logger) {
        logPlugin = logger;
        // init runs on a new thread with the current MpAccRegister.env, so this setter returns
        // before initialisation finishes. The logger must be non-null because init is called on
        // it.
        new Thread(() -> {
            logger.init(MpAccRegister.env);
        }).start();
    }

    public void setCrashReportPlugin(CrashReportPlugin crashReporter) {
        this.crashReportPlugin = crashReporter;
    }

    /**
     * Whatever is stored here is what MeasureClient.startMeasure later reads through
     * AccPluginManager to put the loader's class name into the service intent.
     */
    public void setDynamicSoPlugin(DynamicSoPlugin soLoader) {
        this.dynamicSoPlugin = soLoader;
    }

    public DynamicSoPlugin getDynamicSoPlugin() {
        return this.dynamicSoPlugin;
    }

    public LogPlugin getLogPlugin() {
        return this.logPlugin;
    }
}
