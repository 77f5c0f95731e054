/*
 * Formats and writes Android log output. Each public entry point builds a header from a caller
 * stack frame and a header tag, then goes through prepareLog to buildLogMessage. That method
 * chooses a layout by content: plain text, JSON object or array, List, Map/Set, or other objects
 * converted through Gson. It then sends the lines through printLongLog to logByLevel. JSON and
 * list output is drawn as a box with top, middle and bottom borders, with the header line above
 * the middle divider. Every method first calls PatchProxy.proxy with the shared
 * changeQuickRedirect field and returns early when that call reports isSupported.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Logger8 {
    /**
     * Shared hook passed to every PatchProxy.proxy call in this class, including the nested enum's
     * own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
    //换行符
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * 打印超长日志
     *
     * @param str : 日志内容
     */
    private static void printLongLog(String logLevel, String logTag, String str) {
        if (PatchProxy.proxy(new Object[]{logLevel, logTag, str}, null, changeQuickRedirect, true, 23186, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }
        // Splits text into 2000-character chunks, each logged with a prefix; text of 2000
        // characters or fewer is logged once without the prefix, and null or empty text logs
        // nothing.
        int lineLength = 2000;
        // 总长度
        int len = str.length();
        if (len <= lineLength) {
            logByLevel(logLevel, logTag, str);
            return;
        }
        int start = 0;
        int end = start + lineLength;
        // At most 60 chunks are written, so anything past 120,000 characters is dropped. For
        // example, 4500 characters give the chunks 0–2000, 2000–4000 and 4000–4500.
        int loopCount = 60;
        while (start < len && loopCount-- > 0) {
            String logLine;
            if (len - start > lineLength) {
                logLine = "long log = " + str.substring(start, end);
                start = end;
                end = start + lineLength;
            } else {
                logLine = "long log = " + str.substring(start, len);
                start = len;
            }
            logByLevel(logLevel, logTag, logLine);
        }
    }

    private static void printList(String logLevel, String logTag, StringBuilder buffer, List list) {
        if (PatchProxy.proxy(new Object[]{logLevel, logTag, buffer, list}, null, changeQuickRedirect, true, 23188, new Class[]{String.class, String.class, StringBuilder.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        printBorder(logLevel, logTag, Border2.TOP);
        // A null or empty list prints a placeholder line in place of the bracketed items.
        if (list != null && list.size() > 0) {
            buffer.append(lineSeparator);
            buffer.append("[");
            // serializeNulls keeps null fields as explicit JSON nulls in each item's output.
            Gson gson = new GsonBuilder().serializeNulls().create();
            for (int i = 0; i < list.size(); i++) {
                // Only the first three items are serialized. With five items, items 0 to 2 print,
                // followed by a note that 5 - 3 = 2 were left out.
                if (i >= 3) {
                    buffer.append(lineSeparator);
                    buffer.append("  ......(最多显示3条，剩余" + (list.size() - i) + "条未打印");
                    break;
                }
                buffer.append(lineSeparator);
                buffer.append("  " + gson.toJson(list.get(i)));
            }
            buffer.append(lineSeparator);
            buffer.append("]");
        } else {
            buffer.append(lineSeparator);
            buffer.append("Empty or Null List content");
        }
        // The buffer is re-split so each line gets the same prefix the middle border starts with,
        // and the divider is inserted after the first line, the header and message line.
        String[] lines = buffer.toString().split(lineSeparator);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (i == 1) {
                printBorder(logLevel, logTag, Border2.MIDDEL);
            }
            printLongLog(logLevel, logTag, "\u2551 " + line + lineSeparator);
        }
        printBorder(logLevel, logTag, Border2.BOTTOM);
    }

    private static void buildLogMessage(String logLevel, String logTag, String logMessage, Object value, StringBuilder buffer) {
        String localMessage;
        if (PatchProxy.proxy(new Object[]{logLevel, logTag, logMessage, value, buffer}, null, changeQuickRedirect, true, 23183, new Class[]{String.class, String.class, String.class, Object.class, StringBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        String level = logLevel;
        String msg = logTag == null ? "" : logTag;
        // With both message and value absent, a fixed notice is logged; an empty message with a
        // value adds only a line break before the value.
        if (TextUtils.isEmpty(logMessage) && value == null) {
            localMessage = "Log with null Object";
        } else if (TextUtils.isEmpty(logMessage)) {
            localMessage = "";
        } else {
            try {
                // A message that looks like JSON is parsed and printed as a box, and the method
                // returns at once without looking at value.
                int msgType = detectContentType(logMessage);
                if (msgType == 1) { // JSONObject content
                    JSONObject jsonObject = new JSONObject(logMessage);
                    printJsonObject(level, msg, buffer, jsonObject);
                    return;
                } else if (msgType == 2) {
                    JSONArray jsonArray = new JSONArray(logMessage);
                    printJsonArray(level, msg, buffer, jsonArray);
                    return;
                }
                localMessage = logMessage;
            } catch (JSONException e) {
                localMessage = logMessage + lineSeparator + Log.getStackTraceString(e) + lineSeparator;
                level = "e";
            }
        }
        buffer.append(localMessage).append(lineSeparator);

        if (value != null) {
            if (value instanceof String) {
                // A String value goes through the same JSON shape test as the message: plain text
                // is appended, and object or array text is printed as a box.
                int objectType = detectContentType(String.valueOf(value));
                try {
                    if (objectType == 0) {
                        buffer.append(String.valueOf(value));
                    } else if (objectType == 1) {
                        JSONObject jsonContent = new JSONObject(String.valueOf(value));
                        printJsonObject(level, msg, buffer, jsonContent);
                        return;
                    } else if (objectType == 2) {
                        JSONArray jsonArray = new JSONArray(String.valueOf(value));
                        printJsonArray(level, msg, buffer, jsonArray);
                        return;
                    }
                } catch (JSONException e) {
                    buffer.append(String.valueOf(value) + lineSeparator + Log.getStackTraceString(e) + lineSeparator);
                    level = "e";
                }

            } else if (value instanceof Integer
                    || value instanceof Double
                    || value instanceof Float
                    || value instanceof Long
                    || value instanceof Byte
                    || value instanceof Boolean
                    || value instanceof Short
                    || value instanceof Character) {
                buffer.append(String.valueOf(value));

            } else if (value instanceof Throwable) {
                buffer.append(Log.getStackTraceString((Throwable) value));

            } else if (value instanceof List) {
                printList(level, msg, buffer, (List) value);
                return;

            } else if (value instanceof JSONObject) {
                printJsonObject(level, msg, buffer, (JSONObject) value);
                return;

            } else if (value instanceof JSONArray) {
                printJsonArray(level, msg, buffer, (JSONArray) value);
                return;

            } else if (value instanceof Map || value instanceof Set) {
                printBorder(level, msg, Border2.TOP);
                printLongLog(level, msg, "\u2551 " + buffer.toString());
                printBorder(level, msg, Border2.MIDDEL);
                printLongLog(level, msg, "\u2551 " + toLogString(value));
                printBorder(level, msg, Border2.BOTTOM);
                return;
            } else {
                buffer.append(lineSeparator).append(value.toString());
                // For other objects, the toString line is kept, and the Gson form is
                // pretty-printed as a box when it is wrapped in braces or brackets; otherwise the
                // buffer is logged as built so far.
                String objectString = new GsonBuilder().serializeNulls().create().toJson(value);
                if (!TextUtils.isEmpty(objectString)) {
                    try {
                        if (objectString.startsWith("{") && objectString.endsWith("}")) {
                            JSONObject jsonObject = new JSONObject(objectString);
                            printJsonObject(level, msg, buffer, jsonObject);
                            return;
                        } else if (objectString.startsWith("[") && objectString.endsWith("]")) {
                            JSONArray jsonArray = new JSONArray(objectString);
                            printJsonArray(level, msg, buffer, jsonArray);
                            return;
                        }
                    } catch (JSONException e) {
                        level = "e";
                        buffer.append(Log.getStackTraceString(e));
                    }
                }
            }
        }
        printLongLog(level, logTag, buffer.toString());
    }

    public static void logMessage(String loglevel, String tagString, String header, String message) {
        if (PatchProxy.proxy(new Object[]{loglevel, tagString, header, message}, null, changeQuickRedirect, true, 23178, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Object msg = null;
        // No value is passed, so only the message's text-or-JSON handling applies.
        prepareLog(loglevel, tagString, message, msg, createHeader(header, true));
    }

    private static StringBuilder createHeader(String headerTag, boolean showThreadInfo) {
        // The boolean travels to the proxy as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{headerTag, new Byte(showThreadInfo ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 23185, new Class[]{String.class, Boolean.TYPE}, StringBuilder.class);
        if (proxy.isSupported) {
            return (StringBuilder) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        if (showThreadInfo) {
            try {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                // Reads a fixed stack depth and moves one frame further out when that frame's file
                // name contains "Log", and to frame 7 when it contains "Printer" and the stack is
                // deep enough.
                int index = 5;
                String fileNameInfo = stackTrace[index].getFileName();
                if (fileNameInfo.indexOf("Log") != -1) {
                    index = 6;
                    fileNameInfo = stackTrace[index].getFileName();
                }
                if (fileNameInfo.indexOf("Printer") != -1 && stackTrace.length > 7) {
                    index = 7;
                    fileNameInfo = stackTrace[index].getFileName();
                }
                String methodName = stackTrace[index].getMethodName();
                int lineNumber = stackTrace[index].getLineNumber();
                // Capitalizes the method name, so "onCreate" becomes "OnCreate" in a header such
                // as "[ (Main.java:42)#OnCreate ] tag: ".
                methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
                sb.append("[ (").append(fileNameInfo).append(":").append(lineNumber).append(")#").append(methodName).append(" ] ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sb.append(headerTag).append(": ");
        return sb;
    }

    private static void printJson(String logLevel, String logTag, StringBuilder buffer, Object objResult) {
        if (PatchProxy.proxy(new Object[]{logLevel, logTag, buffer, objResult}, null, changeQuickRedirect, true, 23191, new Class[]{String.class, String.class, StringBuilder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        String contentString = "";
        try {
            if (objResult instanceof JSONObject) {
                // Pretty-prints with an indent of 4 spaces. If that throws, the content stays
                // empty and only the buffer lines are printed inside the box.
                contentString = ((JSONObject) objResult).toString(4);
            } else if (objResult instanceof JSONArray) {
                contentString = ((JSONArray) objResult).toString(4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        printBorder(logLevel, logTag, Border2.TOP);
        // The header buffer and the JSON text are joined and re-split, so the divider again falls
        // after the first line.
        String[] lines = (buffer.toString() + lineSeparator + contentString).split(lineSeparator);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (i == 1) {
                printBorder(logLevel, logTag, Border2.MIDDEL);
            }
            printLongLog(logLevel, logTag, "\u2551 " + line + lineSeparator);
        }
        printBorder(logLevel, logTag, Border2.BOTTOM);
    }

    private static void logByLevel(String loglevel, String tagString, String logLine) {
        if (PatchProxy.proxy(new Object[]{loglevel, tagString, logLine}, null, changeQuickRedirect, true, 23187, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 判空
        if (TextUtils.isEmpty(logLine)) {
            return;
        }
        // Any level other than the five listed, including "e", is written as an error.
        switch (loglevel) {
            case "v":
                Log.v(tagString, logLine);
                break;
            case "d":
                Log.d(tagString, logLine);
                break;
            case "i":
                Log.i(tagString, logLine);
                break;
            case "w":
                Log.w(tagString, logLine);
                break;
            case "wtf":
                Log.wtf(tagString, logLine);
                break;
            default:
                Log.e(tagString, logLine);
                break;
        }
    }

    private static void printJsonObject(String logLevel, String logTag, StringBuilder buffer, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{logLevel, logTag, buffer, jsonObject}, null, changeQuickRedirect, true, 23189, new Class[]{String.class, String.class, StringBuilder.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null object is logged as a placeholder appended to the buffer, without borders.
        if (jsonObject == null) {
            buffer.append("Empty or Null JSONObject content");
            printLongLog(logLevel, logTag, buffer.toString());
            return;
        }
        printJson(logLevel, logTag, buffer, jsonObject);
    }

    private static void prepareLog(String logLevel, String logTag, String logMessage, Object value, StringBuilder buffer) {
        if (PatchProxy.proxy(new Object[]{logLevel, logTag, logMessage, value, buffer}, null, changeQuickRedirect, true, 23182, new Class[]{String.class, String.class, String.class, Object.class, StringBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        buildLogMessage(logLevel, logTag, logMessage, value, buffer);
    }

    /**
     * Detects the type of the content
     *
     * @param content The message you would like to log.
     * @return content type: 0 text, 1 JSON object, 2 JSON array
     */
    private static int detectContentType(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 23184, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int msgType = 0;

        // Only the first and last characters are checked. "{\"a\":1}" gives 1, "[1,2]" gives 2,
        // and "{" or an empty string give 0.
        if (TextUtils.isEmpty(content)) {
            msgType = 0;
        } else if (content.startsWith("{") && content.endsWith("}")) {
            msgType = 1;
        } else if (content.startsWith("[") && content.endsWith("]")) {
            msgType = 2;
        }
        return msgType;
    }

    private static String toLogString(Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 23193, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (value == null) {
            return "null";
        }
        // Non-array values use their own toString, and a null value becomes the text "null".
        if (!value.getClass().isArray()) {
            return value.toString();
        }
        // Primitive arrays are formatted element by element, so an int[] of 1 and 2 becomes "[1,
        // 2]".
        if (value instanceof boolean[]) {
            return Arrays.toString((boolean[]) value);
        }
        if (value instanceof byte[]) {
            return Arrays.toString((byte[]) value);
        }
        if (value instanceof char[]) {
            return Arrays.toString((char[]) value);
        }
        if (value instanceof short[]) {
            return Arrays.toString((short[]) value);
        }
        if (value instanceof int[]) {
            return Arrays.toString((int[]) value);
        }
        if (value instanceof long[]) {
            return Arrays.toString((long[]) value);
        }
        if (value instanceof float[]) {
            return Arrays.toString((float[]) value);
        }
        if (value instanceof double[]) {
            return Arrays.toString((double[]) value);
        }
        if (value instanceof Object[]) {
            // deepToString also expands nested arrays inside object arrays.
            return Arrays.deepToString((Object[]) value);
        }
        return "Couldn't find a correct type for the object";
    }

    private static void printBorder(String logLevel, String logTag, Border2 logBorder) {
        if (PatchProxy.proxy(new Object[]{logLevel, logTag, logBorder}, null, changeQuickRedirect, true, 23192, new Class[]{String.class, String.class, Border2.class}, Void.TYPE).isSupported) {
            return;
        }
        String str = "";
        // A null or unlisted border prints nothing. Each border line is well under 2000
        // characters, so printLongLog writes it in one call.
        if (logBorder == Border2.TOP) {
            str = "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550";
            printLongLog(logLevel, logTag, str);
        } else if (logBorder == Border2.MIDDEL) {
            str = "\u2551 --------------------------------------------------------------------------------------";
            printLongLog(logLevel, logTag, str);
        } else if (logBorder == Border2.BOTTOM) {
            str = "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550";
            printLongLog(logLevel, logTag, str);
        }
    }

    public static void logThrowable(String loglevel, String tagString, String header, Throwable message) {
        if (PatchProxy.proxy(new Object[]{loglevel, tagString, header, message}, null, changeQuickRedirect, true, 23181, new Class[]{String.class, String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message is null, so the text part is empty and the Throwable's stack trace follows
        // the header.
        prepareLog(loglevel, tagString, null, message, createHeader(header, true));
    }

    private static void printJsonArray(String logLevel, String logTag, StringBuilder buffer, JSONArray jsonArray) {
        if (PatchProxy.proxy(new Object[]{logLevel, logTag, buffer, jsonArray}, null, changeQuickRedirect, true, 23190, new Class[]{String.class, String.class, StringBuilder.class, JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null array gets the same placeholder handling as a null JSONObject.
        if (jsonArray == null) {
            buffer.append("Empty or Null JSONArray content");
            printLongLog(logLevel, logTag, buffer.toString());
            return;
        }
        printJson(logLevel, logTag, buffer, jsonArray);
    }

    public static void logObject(String loglevel, String tag, String header, String message, Object ob) {
        if (PatchProxy.proxy(new Object[]{loglevel, tag, header, message, ob}, null, changeQuickRedirect, true, 23180, new Class[]{String.class, String.class, String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes both the message and a value; a message that is JSON text takes priority over the
        // value.
        prepareLog(loglevel, tag, message, ob, createHeader(header, true));
    }

    /**
     * The three border positions printBorder draws; the constant names are used as they stand.
     */
    public enum Border2 {
        TOP, MIDDEL, BOTTOM;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
