package com.dradenor.log;

/**
 * Static logging shortcuts taking the tag on each call; they write through the same dispatcher
 * as the loggers of {@link LoggerFactory}. Messages with arguments are formatted with String.format.
 */
public final class SLog {
    private SLog() {
    }

    public static void d(String tag, String message, Object... args) {
        LoggerFactory.dispatcher().d(tag, message, args);
    }

    public static void i(String tag, String message, Object... args) {
        LoggerFactory.dispatcher().i(tag, message, args);
    }

    public static void w(String tag, String message, Object... args) {
        LoggerFactory.dispatcher().w(tag, message, args);
    }

    public static void e(String tag, Throwable throwable) {
        LoggerFactory.dispatcher().e(tag, throwable);
    }
}
