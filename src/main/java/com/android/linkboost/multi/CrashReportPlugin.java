package com.android.linkboost.multi;

/** Optional crash report plugin held by the PluginSet. */
public interface CrashReportPlugin {
}
