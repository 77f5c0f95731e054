/*
 * Parses a JSON array of string-to-string objects into a list of maps with Gson.
 */
package com.dradenor.imp.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonParserUtil {
    public static List<Map<String, String>> parseDataIntoMaps(String json) {
        Gson gson = new Gson();
        // Gson returns null rather than throwing for null input, so the result is not always a
        // list.
        try {
            // 指定类型标识，使Gson能够正确解析泛型类型
            Type type = new TypeToken<List<Map<String, String>>>(){}.getType();
            // 使用Gson解析JSON数据
            return gson.fromJson(json, type);
        } catch (Exception e) {
            // 如果解析失败，打印异常信息并返回一个空的List
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
