package com.baidu.media;

import java.lang.reflect.Type;

/**
 * apply and convert both return their input unchanged; convert ignores the type argument.
 */
public class PassThroughConverter implements JsonAdapter3, Converter3 {
    @Override
    public Object apply(Object obj) {
        return obj;
    }

    @Override
    public Object convert(Object obj, Type type) {
        return obj;
    }

    @Override
    public boolean supports(Class<?> cls) {
        return TypeUtils2.isSupportedType(cls);
    }
}
