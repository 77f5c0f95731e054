/*
 * Turns a tag, a message with optional format arguments and an optional throwable into one logcat
 * line. Every public overload funnels into write, which checks loggable, formats the message,
 * appends any stack trace, then sends ASSERT lines to Log.wtf and all other levels to Log.println.
 * The only state is the config given at construction, which is read again on every call.
 */
package com.dradenor.log;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Formats log calls and writes them to logcat. Levels below the config's minimum level are
 * dropped; debug and verbose lines are written only when the config enables debug logging.
 */
public class LogDispatcher {
    private final LogConfig mConfig;

    public LogDispatcher(LogConfig config) {
        this.mConfig = config;
    }

    /**
     * Two gates in order: the minimum level, then the debug switch. For example, with minimum
     * VERBOSE and debug logging off, DEBUG (3) passes the first check but fails the second because
     * it is not above Log.DEBUG, while INFO (4) is written.
     */
    private boolean loggable(int level) {
        if (level < mConfig.getMinLogLevel()) {
            return false;
        }
        return level > Log.DEBUG || mConfig.isEnableDbgLog();
    }

    /** Applies String.format only when arguments are given; a bad pattern keeps the raw message. */
    private static String format(String message, Object... args) {
        if (message == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            // Locale.US keeps output the same on every device, so "%.1f" with 1.5 gives "1.5" and
            // not "1,5".
            return String.format(Locale.US, message, args);
        } catch (IllegalFormatException e) {
            return message;
        }
    }

    private void write(int level, String tag, String message, Throwable throwable, Object... args) {
        if (!loggable(level)) {
            return;
        }
        String text = format(message, args);
        // A throwable-only call arrives with a null message, which format turns into "", so the
        // text is the stack trace alone; otherwise the trace follows the message on a new line.
        if (throwable != null) {
            text = text.isEmpty() ? Log.getStackTraceString(throwable) : text + '\n' + Log.getStackTraceString(throwable);
        }
        if (level == Log.ASSERT) {
            Log.wtf(tag, text);
        } else {
            Log.println(level, tag, text);
        }
    }

    public void wtf(String tag, String message, Object... args) {
        write(Log.ASSERT, tag, message, null, args);
    }

    public void e(String tag, String message, Object... args) {
        write(Log.ERROR, tag, message, null, args);
    }

    public void w(String tag, String message, Object... args) {
        write(Log.WARN, tag, message, null, args);
    }

    public void i(String tag, String message, Object... args) {
        write(Log.INFO, tag, message, null, args);
    }

    public void d(String tag, String message, Object... args) {
        write(Log.DEBUG, tag, message, null, args);
    }

    public void v(String tag, String message, Object... args) {
        write(Log.VERBOSE, tag, message, null, args);
    }

    public void wtf(String tag, String message, Throwable throwable, Object... args) {
        write(Log.ASSERT, tag, message, throwable, args);
    }

    public void e(String tag, String message, Throwable throwable, Object... args) {
        write(Log.ERROR, tag, message, throwable, args);
    }

    public void w(String tag, String message, Throwable throwable, Object... args) {
        write(Log.WARN, tag, message, throwable, args);
    }

    public void i(String tag, String message, Throwable throwable, Object... args) {
        write(Log.INFO, tag, message, throwable, args);
    }

    public void d(String tag, String message, Throwable throwable, Object... args) {
        write(Log.DEBUG, tag, message, throwable, args);
    }

    public void v(String tag, String message, Throwable throwable, Object... args) {
        write(Log.VERBOSE, tag, message, throwable, args);
    }

    /**
     * No message is passed, so the logged text is just the throwable's stack trace.
     */
    public void wtf(String tag, Throwable throwable) {
        write(Log.ASSERT, tag, null, throwable);
    }

    public void e(String tag, Throwable throwable) {
        write(Log.ERROR, tag, null, throwable);
    }

    public void w(String tag, Throwable throwable) {
        write(Log.WARN, tag, null, throwable);
    }
}
