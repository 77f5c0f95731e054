package com.baidu.media;

import android.util.Log;

import java.io.PrintStream;
import java.util.logging.Level;

/**
 * Logger of the event bus (java.util.logging levels), with an Android and a System.out
 * implementation; also the static log of the room flow (room entry statistics, signal recovery,
 * resource paths), written under the tag "LiveRoom".
 */
public interface Logger7 {
    String ENTER_ROOM_TAG = "LiveRoom";

    void log(Level level, String msg);

    void log(Level level, String msg, Throwable th);

    static void debug(String msg) {
        Log.d(ENTER_ROOM_TAG, String.valueOf(msg));
    }

    static void info(String msg) {
        Log.i(ENTER_ROOM_TAG, String.valueOf(msg));
    }

    static void error(String msg) {
        Log.e(ENTER_ROOM_TAG, String.valueOf(msg));
    }

    /** Writes to android.util.Log under one tag, mapping the level to the Log priority. */
    class AndroidLogger implements Logger7 {
        private static final boolean ANDROID_LOG_AVAILABLE;

        static {
            boolean available = false;
            try {
                available = Class.forName("android.util.Log") != null;
            } catch (ClassNotFoundException ignored) {
            }
            ANDROID_LOG_AVAILABLE = available;
        }

        private final String tag;

        /** True when android.util.Log can be used (running on Android). */
        public static boolean isAndroid() {
            return ANDROID_LOG_AVAILABLE;
        }

        public AndroidLogger(String tag) {
            this.tag = tag;
        }

        @Override
        public void log(Level level, String msg) {
            if (level != Level.OFF) {
                Log.println(mapLevel(level), tag, String.valueOf(msg));
            }
        }

        @Override
        public void log(Level level, String msg, Throwable th) {
            if (level != Level.OFF) {
                Log.println(mapLevel(level), tag, msg + "\n" + Log.getStackTraceString(th));
            }
        }

        private static int mapLevel(Level level) {
            int value = level.intValue();
            if (value < 800) { // below INFO
                return value < 500 ? Log.VERBOSE : Log.DEBUG; // FINEST / FINE..CONFIG
            } else if (value < 900) { // INFO
                return Log.INFO;
            } else if (value < 1000) { // WARNING
                return Log.WARN;
            } else {
                return Log.ERROR;
            }
        }
    }

    /** Prints "[LEVEL] message" (and the stack trace) to System.out. */
    class SystemOutLogger implements Logger7 {
        @Override
        public void log(Level level, String msg) {
            System.out.println("[" + level + "] " + msg);
        }

        @Override
        public void log(Level level, String msg, Throwable th) {
            PrintStream out = System.out;
            out.println("[" + level + "] " + msg);
            th.printStackTrace(out);
        }
    }
}
