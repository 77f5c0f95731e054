package com.baidu.media;

import java.lang.reflect.Type;

/**
 * apply and deserialize both return their input unchanged; deserialize ignores the type argument.
 */
public class PassThroughConverter implements JsonAdapter3, Converter3 {
    @Override
    public Object apply(Object obj) {
        return obj;
    }

    @Override
    public Object deserialize(Object obj, Type type) {
        return obj;
    }

    @Override
    public boolean supports(Class<?> cls) {
        return TypeUtils2.isSupportedType(cls);
    }

    @Override
    public boolean canHandle(Class<?> cls) {
        return supports(cls);
    }
}
