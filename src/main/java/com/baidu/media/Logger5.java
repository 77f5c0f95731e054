/*
 * Static logging facade that forwards info, debug, error and warning messages to one shared
 * LogDelegate instance.
 */
package com.baidu.media;

public class Logger5 {

    private static LogDelegate delegate = new LogDelegate();

    public static void logInfo(String content) {
        delegate.info(content);
    }

    public static void logDebug(String content) {
        delegate.debug(content);
    }

    public static void logError(String content, Throwable s) {
        delegate.exception(content, s);
    }

    public static void logWarning(String content, Throwable s) {
        // The delegate's warn takes only text, so a non-null throwable is appended after a newline
        // as its stack trace.
        delegate.warn(s == null ? content : content + "\n" + android.util.Log.getStackTraceString(s));
    }

}
