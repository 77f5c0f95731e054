// The project's WebRTC logging under its own package name: it hands everything on to the served org.webrtc.Logging,
// and also to a write listener when one is set.
package com.quavito;

/** WebRTC log helpers (d/e/w/v, log sinks, Severity); all of them are the served org.webrtc.Logging's. */
public class Logging extends org.webrtc.Logging {

    /** Receives every line logged through this class; level is the Severity's ordinal. */
    public interface LogListener {
        void writeLog(int level, String tag, String message);
    }

    private static volatile LogListener writeListener;

    /** Replaces any earlier listener; null stops forwarding. */
    public static void setWriteListener(LogListener listener) {
        writeListener = listener;
    }

    public static void log(Severity severity, String tag, String message) {
        org.webrtc.Logging.log(severity, tag, message);
        LogListener listener = writeListener;
        if (listener != null) {
            listener.writeLog(severity.ordinal(), tag, message);
        }
    }

    public static void d(String tag, String message) {
        log(Severity.LS_INFO, tag, message);
    }

    public static void e(String tag, String message) {
        log(Severity.LS_ERROR, tag, message);
    }

    public static void w(String tag, String message) {
        log(Severity.LS_WARNING, tag, message);
    }

    public static void v(String tag, String message) {
        log(Severity.LS_VERBOSE, tag, message);
    }

    public static void e(String tag, String message, Throwable e) {
        log(Severity.LS_ERROR, tag, message);
        log(Severity.LS_ERROR, tag, android.util.Log.getStackTraceString(e));
    }

    public static void w(String tag, String message, Throwable e) {
        log(Severity.LS_WARNING, tag, message);
        log(Severity.LS_WARNING, tag, android.util.Log.getStackTraceString(e));
    }
}
