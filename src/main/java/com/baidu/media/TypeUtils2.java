package com.baidu.media;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Type checks of the JSON converters: which classes are simple JSON values (written as they are), and the
 * raw class of a generic type.
 */
public final class TypeUtils2 {

    private TypeUtils2() {
    }

    /** Primitives, their boxes, numbers, booleans, characters and strings. */
    public static boolean isSimpleType(Class<?> cls) {
        return cls.isPrimitive()
                || Number.class.isAssignableFrom(cls)
                || Boolean.class == cls
                || Character.class == cls
                || CharSequence.class.isAssignableFrom(cls);
    }

    /** True for the classes that need no conversion before being written as JSON (the simple types). */
    public static boolean isSupportedType(Class<?> cls) {
        return cls != null && isSimpleType(cls);
    }

    /** The raw class of a type (List for List&lt;String&gt;; the bound for a wildcard or type variable). */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = getRawClass(((GenericArrayType) type).getGenericComponentType());
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        if (type instanceof WildcardType) {
            return getRawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length > 0 ? getRawClass(bounds[0]) : Object.class;
        }
        throw new IllegalArgumentException("Unsupported type: " + type);
    }
}
