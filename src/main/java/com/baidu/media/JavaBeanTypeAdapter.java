package com.baidu.media;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.alipay.b;

/**
 * Json adapter of last resort for plain objects: writes the instance fields (its own and inherited,
 * static and transient ones left out) as a map by field name, and reads a JSON object back into a
 * new instance of the class, filling the fields of the same names.
 */
public class JavaBeanTypeAdapter implements JsonAdapter3, Converter3 {

    @Override
    public Object apply(Object o) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Class<?> cls = o.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!isBeanField(field) || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(o);
                    // Null fields are left out of the map.
                    if (value != null) {
                        map.put(field.getName(), JsonConverter2.convertToJsonCompatible(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Cannot read field " + field, e);
                }
            }
        }
        return map;
    }

    @Override
    public boolean supports(Class<?> cls) {
        return true;
    }

    /** The JSON-adapter side of {@link #supports}: every class. */
    @Override
    public boolean canHandle(Class<?> clz) {
        return supports(clz);
    }

    /**
     * Only a JSON object is accepted; anything else yields null. The class needs a no-argument
     * constructor; fields missing from the JSON keep their default values.
     */
    @Override
    public Object deserialize(Object json, Type type) {
        if (!(json instanceof b)) {
            return null;
        }
        b object = (b) json;
        Class<?> rawClass = TypeUtils2.getRawClass(type);
        Object bean;
        try {
            java.lang.reflect.Constructor<?> constructor = rawClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create " + rawClass, e);
        }
        for (Class<?> cls = rawClass; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!isBeanField(field) || !object.b(field.getName())) {
                    continue;
                }
                Object value = object.c(field.getName());
                if (value == null || value == b.a) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(bean, JsonConverters.convert(value, field.getGenericType()));
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Cannot write field " + field, e);
                }
            }
        }
        return bean;
    }

    private static boolean isBeanField(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic();
    }
}
