/*
 * Stores objects as Gson JSON strings in a per-user key-value store. It reads them back as a List
 * of PageType or PluginItem, returning null when nothing is stored.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonListUtil {
    /**
     * The stored text is always parsed as a List<PageType> whatever E is, so the caller's E must
     * match that type.
     */
    public static <E> E loadTypedList(String streamObjectKey) {
        String value = KeyValueStore.getStringForUser(streamObjectKey);
        if (!TextUtils.isEmpty(value)) {
            Type objectType = new TypeToken<List<PageType>>() {
            }.getType();
            return GsonBuilderFactory.createBuilder().fromJson(value, objectType);
        }
        return null;
    }

    public static void saveObject(String keyIn, Object value) {
        // A null value removes the key instead of storing JSON null, so a later load returns null.
        if (value == null) {
            KeyValueStore.removeForUser(keyIn);
        } else {
            KeyValueStore.putStringForUser(keyIn, GsonBuilderFactory.createBuilder().toJson(value));
        }
    }

    public static <E> E loadEventList(String streamObjectKey) {
        String value = KeyValueStore.getStringForUser(streamObjectKey);
        if (!TextUtils.isEmpty(value)) {
            // Same flow as loadTypedList, but the stored text is parsed as a List<PluginItem>.
            Type objectType = new TypeToken<List<PluginItem>>() {
            }.getType();
            return GsonBuilderFactory.createBuilder().fromJson(value, objectType);
        }
        return null;
    }
}
