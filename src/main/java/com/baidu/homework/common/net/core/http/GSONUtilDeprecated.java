/*
 * Static helpers that convert between objects and JSON text with Gson. Every call obtains its Gson
 * from GsonBuilderFactory.createBuilder through getGson, so no instance is held here. The
 * fromJsonSafe variants turn a null target or any parsing exception into a null result. The toJson
 * variants let Gson's exceptions propagate to the caller.
 */
package com.baidu.homework.common.net.core.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;

@Deprecated
public class GSONUtilDeprecated {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static <T> T fromJsonSafe(String json, @NonNull Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 6370, new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A null class returns null instead of reaching Gson.
        if (clazz == null) {
            return null;
        }
        try {
            // Any exception from Gson, such as malformed JSON or a type mismatch, is swallowed and
            // returned as null. Callers therefore cannot tell bad input from JSON that decodes to
            // null.
            return getGson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    private static Gson getGson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6369, new Class[0], Gson.class);
        if (result.isSupported) {
            return (Gson) result.result;
        }
        // A Gson is requested from the factory on each call and is not cached in this class.
        return GsonBuilderFactory.createBuilder();
    }

    public static String toJson(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 6372, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getGson().toJson(object);
    }

    @Nullable
    public static <T> T fromJsonSafe(String json, @NonNull Type type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, type}, null, changeQuickRedirect, true, 6371, new Class[]{String.class, Type.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (type == null) {
            return null;
        }
        try {
            // Taking a Type lets callers decode generic targets, such as a List of some element
            // type, which a Class cannot describe.
            return getGson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object src, @NonNull Type type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, type}, null, changeQuickRedirect, true, 6373, new Class[]{Object.class, Type.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Serializes by the given type rather than by the runtime class of src, so generic type
        // arguments are respected.
        return getGson().toJson(src, type);
    }
}
