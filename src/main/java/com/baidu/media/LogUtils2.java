/*
 * Formats a tag and message as "[tag][msg]" and passes the text to write, adding a stack trace for
 * errors.
 */
package com.baidu.media;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils2 {

    /**
     * Renders the full stack trace into a string through a PrintWriter over a StringWriter.
     */
    public static String getStackTrace(Throwable error) {
        StringWriter buf = new StringWriter();
        error.printStackTrace(new PrintWriter(buf));
        return buf.toString();
    }

    public static String format(String tag, String msg) {
        // Null tag or message becomes empty; for example, tag "A" with a null message gives
        // "[A][]".
        tag = tag == null ? "" : tag;
        msg = msg == null ? "" : msg;
        if (DebugConfig.getInstance().isEnabled(null)) {
            return String.format("[%s][%s]", tag, msg);
        }
        return "[" + tag + "][" + msg + "]";
    }


    /**
     * error must be non-null, because getStackTrace calls printStackTrace on it.
     */
    public static void logError(String tag, String message, Throwable error) {
        write(format(tag, message) + " " + getStackTrace(error));
    }

    public static void logDebug(String tag, String message) {
        write(format(tag, message));
    }

    // Output is intentionally discarded.
    public static void write(String message) {
    }

    public static void logWarn(String tag, String message) {
        write(format(tag, message));
    }


    public static void logInfo(String tag, String message) {
        write(format(tag, message));
    }


    public static void logThrowable(Throwable tr) {
        // A null throwable is ignored, and any failure while writing is swallowed.
        if (tr != null) {
            try {
                write(getStackTrace(tr));
            } catch (Throwable it) {
                //ignore
            }
        }
    }


    public static void logVerbose(String tag, String message) {
        write(format(tag, message));
    }
}
