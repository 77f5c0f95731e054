/*
 * Converts a Date to its epoch milliseconds as a Long and back again. It serves both the converter
 * interface and the JSON-adapter interface for Date and any subclass.
 */
package com.baidu.media;

import java.lang.reflect.Type;
import java.util.Date;

public class DateTypeAdapter implements JsonAdapter3, Converter3 {
    @Override
    public Object apply(Object obj) {
        return Long.valueOf(((Date) obj).getTime());
    }

    @Override
    public boolean supports(Class<?> cls) {
        return Date.class.isAssignableFrom(cls);
    }

    @Override
    public Object deserialize(Object obj, Type type) {
        // The value must be a Long; any other boxed number fails the cast with ClassCastException.
        return new Date(((Long) obj).longValue());
    }

    /** The JSON-adapter side of {@link #supports}: the same types. */
    @Override
    public boolean canHandle(Class<?> cls) {
        return supports(cls);
    }
}
