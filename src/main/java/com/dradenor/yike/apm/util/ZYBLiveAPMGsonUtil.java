/*
 * Wraps one shared Gson instance set up with IgnoreUploadAnnotationExposeExclusionStrategy, so any
 * field named "id" is neither written nor read. The helpers differ in error handling: toList
 * swallows parse errors and returns null, while jsonToBean, jsonToList and jsonToMap let them
 * reach the caller.
 */
package com.dradenor.yike.apm.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.apm.strategy.IgnoreUploadAnnotationExposeExclusionStrategy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZYBLiveAPMGsonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ZYBLiveAPMGsonUtil() {
    }

    /**
     * Built once at class init and used by every helper here, as well as by ZYBLiveAPMHttpUtil.
     */
    private static Gson gson = new GsonBuilder().setExclusionStrategies(new IgnoreUploadAnnotationExposeExclusionStrategy()).create();

    public static String toJSONString(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 58711, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        if (gson != null)
            return gson.toJson(o);
        return null;
    }

    /**
     * type may be any Gson type, e.g. one from a TypeToken for a List of some class; on a parse
     * error the result is null.
     */
    public static <T> T toList(String json, Type type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, type}, null, changeQuickRedirect, true, 58713, new Class[]{String.class, Type.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }

        T results = null;
        try {
            if (gson != null)
                results = gson.fromJson(json, type);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return results;
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, cls}, null, changeQuickRedirect, true, 58712, new Class[]{String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }

        // Malformed JSON throws JsonSyntaxException to the caller.
        if (gson != null)
            return gson.fromJson(json, cls);
        return null;
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, cls}, null, changeQuickRedirect, true, 58714, new Class[]{String.class, Class.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }

        List<T> list = new ArrayList<T>();
        // The input must be a JSON array: an object makes getAsJsonArray throw
        // IllegalStateException. Each element is decoded on its own as cls, so "[{},{}]" yields
        // two instances.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    public static Map jsonToMap(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 58715, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }

        Map map = new HashMap<>();
        if (gson != null) {
            // With the raw Map type, Gson picks its own map and value types and reads JSON numbers
            // as Double, e.g. {"n":1} gives 1.0. The "id" rule applies only to fields, so an "id"
            // key is kept.
            map = gson.fromJson(json, new TypeToken<Map>() {
            }.getType());
        }
        return map;
    }
}
