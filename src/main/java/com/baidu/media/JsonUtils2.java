/*
 * Static helpers over org.json: quoting a string for embedding in script, merging two objects with
 * later keys winning, and putting or removing a key depending on whether the value is null.
 */
package com.baidu.media;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 相关工具类
 */
public class JsonUtils2 {

    public static String escapeJson(String text) {
        String escapeText = "";
        try {
            // quote wraps the text in double quotes with JSON escaping, and single quotes are then
            // backslash-escaped too, so a'b becomes "a\'b"; on any error the empty string is
            // returned.
            escapeText = JSONObject.quote(text);
            escapeText = escapeText.replace("'", "\\'");
        } catch (Throwable e) {
            LogUtils2.logError("mspl", "escapeJsonStringError", e);
        }

        return escapeText;
    }

    /**
     * 给对象添加键值对，value 为 null 时移除该 key <br>
     *
     * @param json  json对象
     * @param key   key
     * @param value value
     */
    public static void putBoolean(JSONObject json, String key, Boolean value) throws JSONException {
        // A null object or key makes the call return without changing anything.
        if (json == null || key == null) {
            return;
        }
        if (value == null) {
            json.remove(key);
        } else {
            json.put(key, value);
        }
    }

    /**
     * 合并两个json对象，后者的同名 key 覆盖前者
     */
    public static JSONObject mergeJson(JSONObject json1, JSONObject json2) {

        JSONObject result = new JSONObject();
        try {

            JSONObject[] jsonObjects = {json1, json2};
            // json1 is copied first and json2 second, so json2 wins on shared keys and a null
            // argument is skipped; {a:1,b:2} and {b:3} give {a:1,b:3}.
            for (JSONObject jsonObject : jsonObjects) {
                if (jsonObject != null) {
                    Iterator<String> it = jsonObject.keys();

                    while (it.hasNext()) {
                        String key = it.next();
                        result.put(key, jsonObject.get(key));
                    }
                }
            }

        } catch (JSONException e) {
            LogUtils2.logThrowable(e);
        }
        return result;
    }

    /**
     * 给对象添加键值对，value 为 null 时移除该 key <br>
     *
     * @param json  json对象
     * @param key   key
     * @param value value
     */
    public static void putString(JSONObject json, String key, String value) throws JSONException {
        if (json == null || key == null) {
            return;
        }
        if (value == null) {
            json.remove(key);
        } else {
            json.put(key, value);
        }
    }
}
