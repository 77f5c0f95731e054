package com.baidu.media;

/**
 * Settings of one log reporter (see LogReporterRegistry): where its buffered logs are kept on
 * disk, where they are uploaded, and how long logs may stay in memory before they are written to
 * the cache file.
 */
public class LogConfig {
    /** Longest time (ms) logs stay only in memory; older ones are flushed to {@link #cacheFile}. */
    public long flushInterval;
    /** Path of the file that keeps the logs not uploaded yet (read by LogCacheManager). */
    public String cacheFile;
    /** Upload URL; a path without scheme is resolved against the live host. */
    public String uploadUrl;
    /** When false, buffered logs are dropped instead of uploaded. */
    public boolean uploadEnable = true;

    public static LogConfig create(long flushInterval, String cacheFile, String uploadUrl) {
        LogConfig config = new LogConfig();
        config.flushInterval = flushInterval;
        config.cacheFile = cacheFile;
        config.uploadUrl = uploadUrl;
        return config;
    }
}
