/*
 * Shares one Gson, built in the static initializer with an exclusion strategy, for turning objects
 * into JSON and JSON back into beans, lists and maps. Most methods return null if that instance is
 * missing.
 */
package com.dradenor.yike.dot.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dradenor.yike.dot.database.strategy.IgnoreUploadAnnotationExposeExclusionStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {

    private static Gson gson;

    static {
        if (gson == null) {
            gson = new GsonBuilder().setExclusionStrategies(new IgnoreUploadAnnotationExposeExclusionStrategy()).create();
        }
    }

    private GsonUtil() {

    }

    public static String toJSONString(Object object) {
        if (gson != null) {
            return gson.toJson(object);
        }
        return null;
    }

    public static <T> T jsonToBean(String gsonString, Class<T> beanClazz) {
        if (gson != null) {
            return gson.fromJson(gsonString, beanClazz);
        }
        return null;
    }

    public static <T> List<T> jsonToList(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // Throws if the text is not a JSON array. Otherwise each element is converted one by one,
        // and this method alone skips the null check on gson.
        JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    public static Map jsonToMap(String jsonString) {
        if (gson != null) {
            // With a raw Map type, Gson picks default types, so numbers come back as Double:
            // {"n":1} gives n = 1.0.
            return gson.fromJson(jsonString, new TypeToken<Map>() {
            }.getType());
        }
        return null;
    }

    public static <T> List<T> toList(String json, Class<T> cls) {
        if (gson != null) {
            // getParameterized keeps the element type, so the elements are cls instances rather
            // than generic maps.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        }
        return null;
    }
}
