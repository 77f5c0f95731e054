/*
 * Converts Java arrays to and from JSON-compatible forms. apply turns each element into a
 * JSON-compatible value through JsonConverter2 and collects the results in a List. deserialize
 * rebuilds a typed array from a value of class a, converting each element through JsonConverters
 * to the array's component type. supports and canHandle accept exactly the array classes.
 */
package com.baidu.media;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;

/**
 * Json adapter for array of values.
 */
public class ArrayJsonAdapter implements JsonAdapter3, Converter3 {
    @Override
    public Object apply(Object o) {
        Object[] vals = (Object[]) o;
        // An empty array yields an empty list, and elements keep their order.
        List<Object> conList = new ArrayList<>();
        for (Object object : vals) {
            conList.add(JsonConverter2.convertToJsonCompatible(object));
        }
        return conList;
    }

    @Override
    public boolean supports(Class<?> aClass) {
        return aClass.isArray();
    }

    /** The JSON-adapter side of {@link #supports}: the same types. */
    @Override
    public boolean canHandle(Class<?> clz) {
        return supports(clz);
    }

    @Override
    public Object deserialize(Object jsonCompatibleValue, Type type) {
        // The class must match exactly, so a subclass of a or any other value gives null rather
        // than an exception.
        if (!jsonCompatibleValue.getClass().equals(a.class)) {
            return null;
        }
        a array = (a)jsonCompatibleValue;
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        } else {
            // Here type is taken as a Class; for String[], each element is converted to String and
            // then stored with Array.set.
            Class<?> componentType = ((Class<?>) type).getComponentType();
            final int length = array.a();
            Object values = Array.newInstance(componentType, length);
            for (int index = 0; index < length; index++) {
                Object object = array.a(index);
                Object value = JsonConverters.convert(object, componentType);
                Array.set(values, index, value);
            }
            return values;
        }
    }
}
