/*
 * Turns a JSON string into a boxed, 4-space-indented text block for logging. formatLogJson picks
 * object or array by the outer characters and parses the text. formatJson prefixes each line and
 * wraps the block in top and bottom borders, with a separator after the first line. Unbracketed
 * text is returned unchanged; malformed bracketed text makes the parse throw JSONException.
 */
package com.baidu.media;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger {
	
/**
 * Chunk size for splitLongLog; only strings longer than this are split.
 */
private static int maxLogLength = 2000;
	
	private static int maxLineWidth = 85;
	
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	
	public static enum BorderPart {
		TOP,
		MIDDEL,
		BOTTOM
	}
	
	private static String formatJson(Object object) {
		StringBuilder msg = new StringBuilder();
		String message = "";
		try {
			if (object instanceof JSONObject) {
				message = ((JSONObject)object).toString(4);
			} else if (object instanceof JSONArray) {
				message = ((JSONArray)object).toString(4);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.append(getBorder(BorderPart.TOP) + "\n");
        // If neither JSON type matched, message stays empty and the split yields one empty line,
        // giving a box with a single blank row.
        String[] lines = message.split(LINE_SEPARATOR);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            // Example: {"a":1} prints as the top border, then ║ {, the separator, the indented
            // "a": 1 line, ║ }, and the bottom border.
            if (i == 1) {
                msg.append(getBorder(BorderPart.MIDDEL) + "\n");
            }
            msg.append("" + formatBoxLine(line));
        }
        String bottomBorder = getBorder(BorderPart.BOTTOM);
        msg.append(bottomBorder + "\n");
        return msg.toString();
	}
	
	private static String formatBoxLine(String s) {
		StringBuilder sb = new StringBuilder();
        String temp = s;
        // Strips every backslash, so an escaped quote inside a value prints as a bare quote.
        if (s.contains("\\")) {
            temp = s.replace("\\", "");
        }
        sb.append("║ " + temp + LINE_SEPARATOR);
        return sb.toString();
	}
	
	/**
	 * 格式化日志
	 * @param message 日志体
	 * @return message 格式化好的日志体
	 * @throws JSONException
	 */
	public static String formatLogJson(String message) throws JSONException {
		int type = detectJsonType(message);
		if (type == 1) {
			JSONObject jsonObject = new JSONObject(message);
			message = formatJsonObject(jsonObject);
		} else if (type == 2) {
			JSONArray jsonArray = new JSONArray(message);
			message = formatJson(jsonArray);
		}
		return message;
	}
	
	private static int detectJsonType(String message) {
		if (TextUtils.isEmpty(message)) {
			return 0;
		}
		// Only the first and last characters are checked, so leading or trailing whitespace gives
		// 0 and the text comes back as is.
		if (message.startsWith("{") && message.endsWith("}")) {
			return 1;
		} else if (message.startsWith("[") && message.endsWith("]")) {
			return 2;
		}
		return 0;
	}
	
	private static String formatJsonObject(JSONObject jo) {
        if (jo == null) {
            splitLongLog("Empty or Null JSONObject content");
            return "";
        }
        String message = "";
        message = formatJson(jo);
        return message;
    }
	
	
	private static String getBorder(BorderPart part) {
		StringBuilder sBuilder = new StringBuilder();
		if (part == BorderPart.TOP) {
			sBuilder.append("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
			// The fixed border strings are far shorter than maxLogLength, so splitLongLog returns
			// them unchanged.
			return splitLongLog(sBuilder.toString());
		} else if (part == BorderPart.MIDDEL) {
			sBuilder.append("\u2551 --------------------");
			return splitLongLog(sBuilder.toString());
		} else if (part == BorderPart.BOTTOM) {
			sBuilder.append("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
			return splitLongLog(sBuilder.toString());
		}
		return "";
	}
	
	
    private static String splitLongLog(String message) {
    	if (TextUtils.isEmpty(message)) {
    		return "";
    	}
        StringBuilder sb = new StringBuilder();
        if (message.length() > maxLogLength) {
            String log = "";
            int length = message.length();
            int i = 0;
            int j = 30;
            // j caps the output at 30 chunks, so anything past 60000 characters is dropped. For
            // example, 4500 characters yield chunks 0-2000, 2000-4000 and 4000-4500. Each chunk is
            // prefixed with "long log = " and ends with a newline.
            while (i < length && j-- > 0) {
                if (length - i > maxLogLength) {
                    log = "long log = " + message.substring(i, maxLogLength + i);
                    i += maxLogLength;
                } else {
                    log = "long log = " + message.substring(i, length);
                    i = length;
                }
                sb.append(log + "\n");
            }
            message = sb.toString();
        }
        return message;
    }
}
