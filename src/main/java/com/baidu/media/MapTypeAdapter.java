package com.baidu.media;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.alipay.b;

/**
 * Json adapter for maps: writes each entry with a string key and a value converted through
 * JsonConverter2, and reads a JSON object back into a map of the requested type, keys and values
 * converted to the map's type arguments.
 */
public class MapTypeAdapter implements JsonAdapter3, Converter3 {

    @Override
    public Object apply(Object o) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
            map.put(String.valueOf(entry.getKey()), JsonConverter2.convertToJsonCompatible(entry.getValue()));
        }
        return map;
    }

    @Override
    public boolean supports(Class<?> cls) {
        return Map.class.isAssignableFrom(cls);
    }

    /** The JSON-adapter side of {@link #supports}: the same types. */
    @Override
    public boolean canHandle(Class<?> clz) {
        return supports(clz);
    }

    /** Only a JSON object is accepted; anything else yields null. JSON null values become null. */
    @Override
    public Object deserialize(Object json, Type type) {
        if (!(json instanceof b)) {
            return null;
        }
        b object = (b) json;
        Type keyType = String.class;
        Type valueType = Object.class;
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            keyType = args[0];
            valueType = args[1];
        }
        Map<Object, Object> values = newMap(TypeUtils2.getRawClass(type));
        Iterator<?> keys = object.a();
        while (keys.hasNext()) {
            String key = String.valueOf(keys.next());
            Object value = object.c(key);
            if (value == b.a) {
                value = null;
            } else if (value != null && valueType != Object.class) {
                value = JsonConverters.convert(value, valueType);
            }
            Object mapKey = keyType == String.class || keyType == Object.class ? key : JsonConverters.convert(key, keyType);
            values.put(mapKey, value);
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> newMap(Class<?> rawClass) {
        if (!rawClass.isInterface() && !Modifier.isAbstract(rawClass.getModifiers())) {
            try {
                return (Map<Object, Object>) rawClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot create map " + rawClass, e);
            }
        }
        if (SortedMap.class.isAssignableFrom(rawClass)) {
            return new TreeMap<>();
        }
        return new HashMap<>();
    }
}
