/*
 * Static JSON helpers: parsing goes to JsonConverters.fromJson and serialization to
 * JsonConverter2.toJson, unchanged.
 */
package com.baidu.media;

import java.lang.reflect.Type;

public abstract class JsonUtils {
    public static final Object fromJson(String str, Type type) {
        return JsonConverters.fromJson(str, type);
    }

    public static String toJson(Object obj) {
        return JsonConverter2.toJson(obj);
    }
}
