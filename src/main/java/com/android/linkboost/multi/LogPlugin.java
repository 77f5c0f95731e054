package com.android.linkboost.multi;

/** Optional log plugin: set up for a registration environment, it may override the SDK's log level. */
public interface LogPlugin {
    void init(int env);

    /** The log level to use, or -1 to keep the current one. */
    int getLogLevel();

    /** Re-reads the plugin's log configuration, waiting at most the given milliseconds. */
    void checkConfig(long timeoutMs);
}
