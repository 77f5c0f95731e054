/*
 * Turns an object into JSON text in two stages. First, convertToJsonCompatible passes it through
 * an ordered, shared list of converters. Then toJson serializes the result according to whether it
 * is a simple type, a Collection or a Map. Null input gives null at both stages, and an object
 * that no stage accepts raises IllegalArgumentException.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.alipay.a;
import org.json.alipay.b;

public class JsonConverter2 {
    /**
     * Public, static and mutable, so any change affects every caller. List order decides which
     * converter wins.
     */
    public static List<Converter3> converters;

    static {
        converters = new ArrayList<>();
        converters.add(new PassThroughConverter());
        converters.add(new EnumTypeAdapter());
        converters.add(new DateTypeAdapter());
        converters.add(new CollectionTypeAdapter());
        converters.add(new MapTypeAdapter());
        converters.add(new ArrayJsonAdapter());
        converters.add(new JavaBeanTypeAdapter());
    }

    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        obj = convertToJsonCompatible(obj);
        // simple values are written as a quoted JSON string
        if (TypeUtils2.isSimpleType(obj.getClass())) {
            return b.d(obj.toString());
        }
        if (Collection.class.isAssignableFrom(obj.getClass())) {
            return new a((List) obj).toString();
        }
        if (Map.class.isAssignableFrom(obj.getClass())) {
            return new b((Map) obj).toString();
        }
        throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
    }

    public static Object convertToJsonCompatible(Object obj) {
        if (obj == null) {
            return null;
        }
        // When several converters support the same class, the earlier one wins, so
        // PassThroughConverter is tried before JavaBeanTypeAdapter.
        for (Converter3 converter : converters) {
            if (converter.supports(obj.getClass())) {
                Object result = converter.apply(obj);
                // A supporting converter that returns null does not end the search; the next
                // supporting converter is tried.
                if (result != null) {
                    return result;
                }
            }
        }
        throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
    }
}
