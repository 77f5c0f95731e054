/*
 * A static logger that writes to logcat and, once setLogFile succeeds, appends each line to that
 * file. A message below the _level threshold is dropped before any formatting. Each kept message
 * gets the thread id and the caller's file and line. The file sink checks the file again on every
 * write and reopens it in append mode each time. Level and file are global and plain static, so
 * one setting affects every caller.
 */
package com.lanvatia.aiengine.inner;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AILog {
    private static final String SELF_TAG = "AILog";

    // LEVEL_DEBUG 会写 logcat 和 log 文件
    static final int LEVEL_DEBUG = 0; // {@link Log#DEBUG}
    // LEVEL_INFO 会写 logcat 和 log 文件
    static final int LEVEL_INFO = 1; // 选择 {@link Log#INFO}
    // LEVEL_NOTIC 会写 logcat 和 log 文件
    static final int LEVEL_NOTIC = 2; // 选择 {@link Log#INFO}
    // LEVEL_WARN 会写 logcat 和 log 文件
    static final int LEVEL_WARN = 3; // {@link Log#WARN}
    // LEVEL_ERROR 会写 logcat 和 log 文件
    static final int LEVEL_ERROR = 4; // {@link Log#ERROR}

    /**
     * The default is INFO, so d calls are dropped until setLevel(LEVEL_DEBUG) is called.
     */
    private static int _level = LEVEL_INFO;
    /**
     * While this is null, messages go only to logcat.
     */
    private static File _logFile = null;

    /**
     * In the stack trace, index 0 is this method, index 1 is the public d/e/i/n/w method, and
     * index 2 is the code that called it. Example: "[tid:12] started (Foo.java:40)".
     */
    private static String _appendCallerInfo(@NonNull String text) {
        String ret;
        long tid = Thread.currentThread().getId();

        StackTraceElement st[] = (new Throwable()).getStackTrace();
        if (st.length > 2) {
            String callerFileName = st[2].getFileName();
            int callerFileLine = st[2].getLineNumber();
            ret = String.format("[tid:%d] %s (%s:%d)", tid, text, callerFileName, callerFileLine);
        } else {
            ret = String.format("[tid:%d] %s", tid, text);
        }

        return ret;
    }

    /**
     * Any value at or above LEVEL_ERROR maps to ERROR. Every name is five characters wide, so file
     * columns line up.
     */
    @NonNull
    private static String _levelName(int level) {
        if (level >= LEVEL_ERROR) {
            return "ERROR";
        } else if (level == LEVEL_WARN) {
            return " WARN";
        } else if (level == LEVEL_NOTIC) {
            return " NOTI";
        } else if (level == LEVEL_INFO) {
            return " INFO";
        }

        return "DEBUG";
    }

    /**
     * The file is checked on each write. If it is deleted or becomes read-only after setLogFile,
     * file output stops silently while logcat output continues.
     */
    private static void _logToFile(int level, @NonNull String TAG, @NonNull String text) {
        if (level < _level) {
            return;
        }

        if (null == _logFile || !_logFile.exists() || !_logFile.isFile() || !_logFile.canWrite()) {
            return;
        }

        long now = System.currentTimeMillis();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        // The line format is a millisecond timestamp, then the level name, then "tag: text", with
        // the caller info already appended.
        text = String.format("%s %s/%s: %s", fmt.format(new Date(now)), _levelName(level), TAG, text);

        Writer writer = null;
        try {
            // Opened in append mode and closed after every line. This costs one open per message,
            // but no handle stays open between calls.
            writer = new FileWriter(_logFile, true);
            writer.write(text);
            writer.write("\n");
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * d, e, i, n and w all follow the same pattern. Each returns early below the threshold, turns
     * a null tag or text into "", appends caller info, then writes to logcat and the file.
     */
    public static void d(@Nullable String TAG, @Nullable String text) {
        if (LEVEL_DEBUG < _level) {
            return;
        }

        if (null == TAG) {
            TAG = "";
        }
        if (null == text) {
            text = "";
        }

        text = _appendCallerInfo(text);
        Log.d(TAG, text);
        _logToFile(LEVEL_DEBUG, TAG, text);
    }

    public static void e(@Nullable String TAG, @Nullable String text) {
        if (LEVEL_ERROR < _level) {
            return;
        }

        if (null == TAG) {
            TAG = "";
        }
        if (null == text) {
            text = "";
        }

        text = _appendCallerInfo(text);
        Log.e(TAG, text);
        _logToFile(LEVEL_ERROR, TAG, text);
    }

    @Nullable
    public static File getLogFile() {
        return _logFile;
    }

    public static void i(@Nullable String TAG, @Nullable String text) {
        if (LEVEL_INFO < _level) {
            return;
        }

        if (null == TAG) {
            TAG = "";
        }
        if (null == text) {
            text = "";
        }

        text = _appendCallerInfo(text);
        Log.i(TAG, text);
        _logToFile(LEVEL_INFO, TAG, text);
    }

    /**
     * Goes to logcat at INFO priority, but is filtered at LEVEL_NOTIC and written to the file as
     * NOTI.
     */
    public static void n(@Nullable String TAG, @Nullable String text) {
        if (LEVEL_NOTIC < _level) {
            return;
        }

        if (null == TAG) {
            TAG = "";
        }
        if (null == text) {
            text = "";
        }

        text = _appendCallerInfo(text);
        Log.i(TAG, text);
        _logToFile(LEVEL_NOTIC, TAG, text);
    }

    /**
     * Clamps the level to the range 0..4. Example: setLevel(9) stores LEVEL_ERROR, so only e still
     * logs, and setLevel(-1) stores LEVEL_DEBUG.
     */
    static void setLevel(int level) {
        if (level < LEVEL_DEBUG) {
            level = LEVEL_DEBUG;
        }
        if (level > LEVEL_ERROR) {
            level = LEVEL_ERROR;
        }
        _level = level;
    }

    /**
     * null turns file logging off. A file with the same absolute or canonical path as the current
     * one is kept without being truncated. Any other file is created if missing, rejected if it is
     * a directory, and truncated before it becomes the target. On any failure the previous file
     * stays in use.
     */
    public static boolean setLogFile(@Nullable File file) {
        if (null == file) {
            _logFile = null;
            return true;
        }

        if (null != _logFile) {
            if (_logFile.getAbsolutePath().equals(file.getAbsolutePath())) {
                return true;
            }
            try {
                // Comparing canonical paths catches different spellings of the same file, such as
                // paths that contain "..".
                if (_logFile.getCanonicalPath().equals(file.getCanonicalPath())) {
                    return true;
                }
            } catch (IOException e) {
                Log.e(SELF_TAG, "setLogFile() fail: " + e.getMessage());
                return false;
            }
        }

        if (!file.exists()) {
            try {
                boolean b = file.createNewFile();
                if (!b) {
                    Log.e(SELF_TAG, "setLogFile() fail: createNewFile() fail: " + file.getAbsolutePath());
                    return false;
                }
            } catch (IOException e) {
                Log.e(SELF_TAG, "setLogFile() fail: " + e.getMessage());
                return false;
            }
        }

        if (!file.isFile()) {
            Log.e(SELF_TAG, "setLogFile() fail: already has a directory with the same name: " + file.getAbsolutePath());
            return false;
        }

        Writer writer = null;
        try {
            // A FileWriter opened without the append flag truncates the file, so each newly chosen
            // log file starts empty.
            writer = new FileWriter(file);
            writer.write("");
            writer.flush();
        } catch (IOException e) {
            Log.e(SELF_TAG, "setLogFile() fail: failed to clear file content: " + e.getMessage());
            return false;
        } finally {
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.e(SELF_TAG, e.getMessage());
                }
            }
        }

        _logFile = file;
        return true;
    }

    public static void w(@Nullable String TAG, @Nullable String text) {
        if (LEVEL_WARN < _level) {
            return;
        }

        if (null == TAG) {
            TAG = "";
        }
        if (null == text) {
            text = "";
        }

        text = _appendCallerInfo(text);
        Log.w(TAG, text);
        _logToFile(LEVEL_WARN, TAG, text);
    }

}
