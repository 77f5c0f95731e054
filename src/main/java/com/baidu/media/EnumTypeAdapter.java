/*
 * Converts enum constants to their constant names and back, serving both the converter and
 * JSON-adapter interfaces it implements.
 */
package com.baidu.media;

import java.lang.reflect.Type;

public class EnumTypeAdapter implements JsonAdapter3, Converter3 {

    @Override
    public Object apply(Object o) {
        return ((Enum) o).name();
    }

    @Override
    public boolean supports(Class<?> cls) {
        return Enum.class.isAssignableFrom(cls);
    }

    @Override
    public Object deserialize(Object o, Type type) {
        // Throws IllegalArgumentException when the text matches no constant of the given enum
        // class.
        return Enum.valueOf((Class) type, o.toString());
    }

    /** The JSON-adapter side of {@link #supports}: the same types. */
    @Override
    public boolean canHandle(Class<?> cls) {
        return supports(cls);
    }
}
