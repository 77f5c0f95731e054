/*
 * Turns JSON text or an already parsed value into the target type by offering it to an ordered
 * list of adapters. fromJson picks a parse wrapper from the outer brackets, and convert walks the
 * list.
 */
package com.baidu.media;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;
import org.json.alipay.b;

public class JsonConverters {

    public static List<JsonAdapter3> converters = new ArrayList<>();

    static {
        // Order sets precedence: convert returns the first non-null result from an adapter that
        // accepts the raw class.
        converters.add(new PassThroughConverter());
        converters.add(new EnumTypeAdapter());
        converters.add(new DateTypeAdapter());
        converters.add(new CollectionTypeAdapter());
        converters.add(new MapTypeAdapter());
        converters.add(new JsonValueAdapter());
        converters.add(new ArrayJsonAdapter());
        converters.add(new JavaBeanTypeAdapter());
    }

    public static final <T> T convert(Object source, Type target) {
        for (JsonAdapter3 converter : converters) {
            if (converter.canHandle(TypeUtils2.getRawClass(target))) {
                Object result = converter.deserialize(source, target);
                // A null result does not end the search; null comes back only when no adapter
                // yields a value.
                if (result != null) {
                    return (T) result;
                }
            }
        }

        return null;
    }

    public static final Object fromJson(String text, Type target) {
        if (text == null || text.length() == 0) {
            return null;
        }

        Object source = null;

        text = text.trim();
        if (text.startsWith("[") && text.endsWith("]")) {
            source = new a(text);
        } else if (text.startsWith("{") && text.endsWith("}")) {
            source = new b(text);
        } else {
            // Text without matching outer brackets reaches the adapters as the trimmed string
            // itself.
            return convert(text, target);
        }

        return convert(source, target);
    }
}
