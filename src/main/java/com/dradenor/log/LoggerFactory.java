package com.dradenor.log;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one {@link DefaultLogger} per tag, all writing through one shared dispatcher
 * (info level and above; debug lines are off).
 */
public class LoggerFactory {
    private static final LogDispatcher sDispatcher = new LogDispatcher(
            new LogConfig.Builder().minLogLevel(Log.VERBOSE).enableDbgLog(false).build());
    private static final ConcurrentHashMap<String, Logger> sLoggers = new ConcurrentHashMap<>();

    private LoggerFactory() {
    }

    static LogDispatcher dispatcher() {
        return sDispatcher;
    }

    public static Logger getLogger(String tag) {
        String key = tag == null ? "" : tag;
        Logger logger = sLoggers.get(key);
        if (logger == null) {
            Logger created = new DefaultLogger(key, sDispatcher);
            logger = sLoggers.putIfAbsent(key, created);
            if (logger == null) {
                logger = created;
            }
        }
        return logger;
    }
}
