package com.baidu.media;

import java.lang.reflect.Type;

/**
 * json is typed Object, so which input forms are accepted is up to each implementation of
 * canHandle and deserialize.
 */
public interface JsonAdapter3 {

    /**
     * Checks if this {@link JsonAdapter3} can handle the given {@link Class data type}.
     *
     * @param clz data type to be handled
     * @return {@code true} if the given {@link Class data type} is handled, otherwise {@code false}
     */
    boolean canHandle(Class<?> clz);

    /**
     * deserialize
     *
     * @param json json
     * @param clz type
     * @return object from json
     */
    Object deserialize(Object json, Type clz);

}
