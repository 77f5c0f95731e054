/*
 * Sends each log message to logcat only in QA or debug builds, and always to an external log
 * writer (writeLogWithType) filed under "room" in the app's ":live" process and under "hall" in
 * any other process. The public methods all funnel into writeLog, which may prefix the caller's
 * file, line and method, picks the level, and chooses the sink. A JSON level pretty-prints text as
 * a boxed block. The single static instance is built when the class loads, and its constructor
 * sets the shared process flag, so the application must already be available by then.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.ProcessUtils;
import com.syronix.arc.gate.Arc;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具
 */
public class ChatLog {
    /**
     * Internal level selectors, used only as switch cases in writeLog; 6 is not used.
     */
    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARN = 4;
    private static final int ERROR = 5;
    private static final int JSON = 7;

    /**
     * Created eagerly so the constructor runs once at class load and fills isLiveProcess before
     * any log call reads it.
     */
    private static final ChatLog INSTANCE = new ChatLog();
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * True only when the current process name equals the package name plus ":live"; it selects the
     * "room" or "hall" category.
     */
    private static boolean isLiveProcess;

    /**
     * 是否使用深度的stack
     */
    private static boolean useDeepStack = false;

    private ChatLog() {
        String processName = ProcessUtils.getCurrentProcessName(BaseAppManager.getApplication());
        // Example: with package name "a.b" the live process is "a.b:live", while the main process
        // "a.b" sets the flag to false.
        final String liveProcessName = BaseAppManager.getApplication().getPackageName() + ":live";
        isLiveProcess = liveProcessName.equals(processName);
    }

    public static void debugWithTag(String tag, Object msg) {
        writeLog(DEBUG, tag, msg, false);
    }

    public static void debug(Object msg) {
        writeLog(DEBUG, "zyb_na", msg, true);
    }

    public static void infoWithTag(String tag, Object msg) {
        writeLog(INFO, tag, msg, false);
    }

    public static void errorWithTag(String tag, Object msg) {
        writeLog(ERROR, tag, msg, false);
    }

    /**
     * A Throwable is logged twice, first its toString() and then its full stack trace; other
     * objects are logged once.
     */
    public static void logError(Object msg) {
        writeLog(ERROR, "zyb_na", msg, true);
        if (msg instanceof Throwable) {
            writeLog(ERROR, "zyb_na", Log.getStackTraceString((Throwable) msg), true);
        }
    }

    /**
     * 打印 throwable stack error
     */
    public static void logErrorStack(String tag, Throwable t) {
        writeLog(ERROR, "zyb_na", tag, true);
        writeLog(ERROR, "zyb_na", Log.getStackTraceString(t), true);
    }

    /**
     * Bypasses writeLog and goes straight to logcat at error level, with no debug-build check and
     * no external writer call.
     */
    public static void logErrorThrowable(Object msg, Throwable thr) {
        Log.e("zyb_na", msg == null ? "" : msg.toString(), thr);
    }

    private static void writeLog(int type, String tag, Object msg, boolean stackInfo) {
        StringBuilder sb = new StringBuilder();
        String tagWithLine = (null == tag ? "" : tag);

        // Location lookup is wrapped in try/catch; on any failure the tag stays as given and no
        // location prefix is added.
        if (stackInfo) {
            try {
                StackTraceElement[] elements = Thread.currentThread().getStackTrace();
                // Takes a fixed depth down the current stack, counting past the stack-capture
                // frames, writeLog and the public wrapper, to reach the code that called the
                // wrapper; the deeper index reaches one level further.
                int stackIndex = 4;
                if (useDeepStack) {
                    stackIndex = 5;
                }
                // Reset on every call, so a deep-stack request covers only the next log line.
                useDeepStack = false;

                String fileName = elements[stackIndex].getFileName();
                String methodName = elements[stackIndex].getMethodName();
                int lineNum = elements[stackIndex].getLineNumber();
                // Only a null tag falls back to the caller's file name; the public location-adding
                // methods all pass a fixed tag.
                tagWithLine = null == tag ? fileName : tag;
                String mName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
                sb.append("[ (").append(fileName).append(":").append(lineNum).append(")#")
                        .append(mName).append(" ] ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null message becomes placeholder text, so this value is never null; for JSON the raw
        // text stays out of the prefix so it is printed only in its formatted form.
        String infoMetgod = null == msg ? "Log with null Object" : msg.toString();
        if (infoMetgod != null && type != JSON) {
            sb.append(infoMetgod);
        }

        String infoDetail = sb.toString();

        switch (type) {
            case VERBOSE:
                if (BaseAppManager.isQaOrDebug()) {
                    Log.v(tagWithLine, infoDetail);
                }
                // VERBOSE, DEBUG and INFO all go to the external writer at level 2, WARN at 3 and
                // ERROR at 4.
                if (isLiveProcess) {
                    Arc.writeLogWithType("room", 2, tagWithLine, infoDetail, "", "", "");
                }else {
                    Arc.writeLogWithType("hall", 2, tagWithLine, infoDetail, "", "", "");
                }
                break;
            case DEBUG:
                if (BaseAppManager.isQaOrDebug()) {
                    Log.d(tagWithLine, infoDetail);
                }
                if (isLiveProcess) {
                    Arc.writeLogWithType("room", 2, tagWithLine, infoDetail, "", "", "");
                }else {
                    Arc.writeLogWithType("hall", 2, tagWithLine, infoDetail, "", "", "");
                }
                break;
            case INFO:
                if (BaseAppManager.isQaOrDebug()) {
                    Log.i(tagWithLine, infoDetail);
                }
                if (isLiveProcess) {
                    Arc.writeLogWithType("room", 2, tagWithLine, infoDetail, "", "", "");
                }else {
                    Arc.writeLogWithType("hall", 2, tagWithLine, infoDetail, "", "", "");
                }
                break;
            case WARN:
                if (BaseAppManager.isQaOrDebug()) {
                    Log.w(tagWithLine, infoDetail);
                }
                if (isLiveProcess) {
                    Arc.writeLogWithType("room", 3, tagWithLine, infoDetail, "", "", "");
                }else {
                    Arc.writeLogWithType("hall", 3, tagWithLine, infoDetail, "", "", "");
                }
                break;
            case ERROR:
                if (BaseAppManager.isQaOrDebug()) {
                    Log.e(tagWithLine, infoDetail);
                }
                if (isLiveProcess) {
                    Arc.writeLogWithType("room", 4, tagWithLine, infoDetail, "", "", "");
                }else {
                    Arc.writeLogWithType("hall", 4, tagWithLine, infoDetail, "", "", "");
                }
                break;
            case JSON: {
                // Empty JSON text is reported as a debug line, and no formatting is attempted.
                if (TextUtils.isEmpty(infoMetgod)) {
                    debugWithTag(tagWithLine, "Empty or Null json content");
                    return;
                }

                String message = null;
                try {
                    // Text starting with "{" is parsed as an object and text starting with "[" as
                    // an array, both re-indented by 4 spaces; a parse failure is logged as an
                    // error along with the raw text.
                    if (infoMetgod.startsWith("{")) {
                        JSONObject jsonObject = new JSONObject(infoMetgod);
                        message = jsonObject.toString(4);
                    } else if (infoMetgod.startsWith("[")) {
                        JSONArray jsonArray = new JSONArray(infoMetgod);
                        message = jsonArray.toString(4);
                    }
                } catch (JSONException e) {
                    errorWithTag(tagWithLine, e.getCause().getMessage() + "\n" + infoMetgod);
                    return;
                }

                printBanner(tagWithLine, true);
                // The location prefix goes on its own line above the formatted JSON, and every
                // line then gets a fixed border prefix.
                message = infoDetail + lineSeparator + message;
                String[] lines = message.split(lineSeparator);
                StringBuilder jsonContent = new StringBuilder();
                for (String line : lines) {
                    jsonContent.append("\u2551 ").append(line).append(lineSeparator);
                }
                // The body goes out through debugWithTag, so it also reaches the external writer,
                // while the two banners go only to logcat.
                debugWithTag(tagWithLine, jsonContent.toString());
                printBanner(tagWithLine, false);
            }
            break;
            default:
                break;
        }

    }

    /**
     * Logs one of two fixed border strings at debug level, the first before a JSON block and the
     * second after it, with no debug-build check.
     */
    private static void printBanner(String tagWithLine, boolean topOrBottom) {
        if (topOrBottom) {
            Log.d(tagWithLine, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        } else {
            Log.d(tagWithLine, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        }


    }
}
