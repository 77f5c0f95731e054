package com.baidu.media;

import java.lang.reflect.Type;

import org.json.alipay.a;
import org.json.alipay.b;

/**
 * Json adapter for targets that are themselves JSON values (a JSON array or object): the parsed
 * value is handed back as it is when it is of the requested kind.
 */
public class JsonValueAdapter implements JsonAdapter3 {

    @Override
    public boolean canHandle(Class<?> clz) {
        return a.class.isAssignableFrom(clz) || b.class.isAssignableFrom(clz);
    }

    /** Any other kind of value yields null. */
    @Override
    public Object deserialize(Object json, Type clz) {
        if (json != null && TypeUtils2.getRawClass(clz).isInstance(json)) {
            return json;
        }
        return null;
    }
}
