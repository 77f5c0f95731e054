/*
 * Walks the keys of a JSONObject and hands each key with its value as a string to a callback,
 * skipping entries whose key or string value is empty; a null object gives no calls.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import com.baidu.homework.common.utils.TextUtil;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * JSONObject 常用的一个工具.
 * JSONObject 转 key - value 键值对 依次回调, 跳过空的 key 或 value
 */
public class JsonEntryWalker {

    public interface StepCallback {
        void onStep(String arg0, String arg1);
    }

    public static void forEachEntry(JSONObject node, @NonNull StepCallback callback) {
        if (node == null) return;

        String key, value;
        Iterator<String> its = node.keys();
        while (its.hasNext()) {
            key = its.next();
            // optString turns non-string values, such as numbers, into their text form.
            value = node.optString(key);

            if (TextUtil.isEmpty(key) || TextUtil.isEmpty(value))
                continue;

            callback.onStep(key, value);
        }
    }

}
