/*
 * Routes log messages through one process-wide sink chosen by the host, after filtering them
 * against a global minimum level. Each level method compares its own level with the configured
 * one, builds a string of the form "[brtc_:tag] [message]" and hands it to dispatch. dispatch
 * reads the sink atomically and drops the message when none is set. Nothing is printed by this
 * class itself, so messages are lost until setLoggerSink is given a sink.
 */
package com.baidu.rtc.base.log;

import static com.baidu.rtc.base.log.Logger.LogLevel.LOG_LEVEL_DEBUG;
import static com.baidu.rtc.base.log.Logger.LogLevel.LOG_LEVEL_ERROR;
import static com.baidu.rtc.base.log.Logger.LogLevel.LOG_LEVEL_INFO;
import static com.baidu.rtc.base.log.Logger.LogLevel.LOG_LEVEL_WARNING;

import java.util.concurrent.atomic.AtomicReference;

public class Logger {
    public final static String TAG_PREFIX = "brtc_";
    /**
     * Held in an AtomicReference so a sink installed on one thread is seen by logging calls on any
     * other; starts empty.
     */
    private static AtomicReference<LoggerSink> sink = new AtomicReference<>();
    /**
     * Minimum level that passes; INFO by default, so debug and trace output stays off until the
     * level is lowered.
     */
    private static LogLevel level = LOG_LEVEL_INFO;

    /**
     * Declared from least to most severe; every filter compares ordinals, so a new constant must
     * go in its severity position.
     */
    public enum LogLevel {
        LOG_LEVEL_TRACE,
        LOG_LEVEL_DEBUG,
        LOG_LEVEL_INFO,
        LOG_LEVEL_WARNING,
        LOG_LEVEL_ERROR,
    }

    public interface LoggerSink {
        void onMessage(LogLevel level, String message, Throwable throwable);
    }

    private static LoggerSink getSink() {
        return sink.get();
    }


    public static void setLogLevel(final LogLevel value) {
        level = value;
    }

    public static LogLevel getLogLevel() {
        return level;
    }

    /**
     * A non-null sink replaces the current one. Null clears it by compare-and-set against the sink
     * just read, so if another thread installs a sink between that read and the swap, the newer
     * sink is kept.
     */
    public static void setLoggerSink(final LoggerSink value) {
        if (value != null) {
            sink.set(value);
        } else {
            sink.compareAndSet(getSink(), value);
        }
    }

    private static void dispatch(final LogLevel portLevel, final String message, final Throwable throwable) {
        if (null != sink) {
            final LoggerSink portSink = getSink();
            if (null != portSink) {
                portSink.onMessage(portLevel, message, throwable);
            }
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        // Passes when the message level is at or above the configured one: with the level at
        // WARNING, ERROR compares as 1 and passes, while a DEBUG call compares as -2 and is
        // dropped before any formatting.
        if (LOG_LEVEL_ERROR.compareTo(getLogLevel()) >= 0) {
            // The tag and message are each wrapped in brackets, so tag "net" and message "down"
            // become "[brtc_:net] [down]".
            dispatch(LOG_LEVEL_ERROR, String.format("[%s:%s] %s", TAG_PREFIX, tag, String.format("[%s]", message)), throwable);
        }
    }

    public static void e(String tag, String message) {
        if (LOG_LEVEL_ERROR.compareTo(getLogLevel()) >= 0) {
            dispatch(LOG_LEVEL_ERROR, String.format("[%s:%s] %s", TAG_PREFIX, tag, String.format("[%s]", message)), null);
        }
    }

    public static void w(String tag, String message, Throwable throwable) {
        if (LOG_LEVEL_WARNING.compareTo(getLogLevel()) >= 0) {
            dispatch(LOG_LEVEL_WARNING, String.format("[%s:%s] %s", TAG_PREFIX, tag, String.format("[%s]", message)), throwable);
        }
    }

    public static void w(String tag, String message) {
        if (LOG_LEVEL_WARNING.compareTo(getLogLevel()) >= 0) {
            dispatch(LOG_LEVEL_WARNING, String.format("[%s:%s] %s", TAG_PREFIX, tag, String.format("[%s]", message)), null);
        }
    }

    public static void i(String tag, String message) {
        if (LOG_LEVEL_INFO.compareTo(getLogLevel()) >= 0) {
            dispatch(LOG_LEVEL_INFO, String.format("[%s:%s] %s", TAG_PREFIX, tag, String.format("[%s]", message)), null);
        }
    }

    public static void d(String tag, String message) {
        if (LOG_LEVEL_DEBUG.compareTo(getLogLevel()) >= 0) {
            dispatch(LOG_LEVEL_DEBUG, String.format("[%s:%s] %s", TAG_PREFIX, tag, String.format("[%s]", message)), null);
        }
    }

    public static boolean isEnableDebugLog() {
        // True exactly when d would dispatch a message, using the same ordinal test.
        return LOG_LEVEL_DEBUG.compareTo(getLogLevel()) >= 0 ? true : false;
    }
}
