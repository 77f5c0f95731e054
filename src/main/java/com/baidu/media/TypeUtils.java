package com.baidu.media;

import com.squareup.moshi.Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * Reflection helpers for generic types (raw class, array component, type arguments, building a
 * parameterized type), used by the JSON adapters and converters.
 */
public final class TypeUtils {

    private TypeUtils() {
    }

    /** The raw class of a type: List for List&lt;String&gt;, String[] for a generic array of String... */
    public static Class<?> rawType(Type type) {
        return Types.getRawType(type);
    }

    /** Same as {@link #rawType(Type)}. */
    public static Class<?> getRawType(Type type) {
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        return Types.getRawType(type);
    }

    /** The element type of an array type, or null when the type is not an array. */
    public static Type arrayComponentType(Type type) {
        if (type instanceof GenericArrayType) {
            return ((GenericArrayType) type).getGenericComponentType();
        }
        if (type instanceof Class) {
            return ((Class<?>) type).getComponentType();
        }
        return null;
    }

    /** A parameterized type such as Map&lt;String, String&gt; built from its raw type and arguments. */
    public static ParameterizedType newParameterizedType(Type rawType, Type... typeArguments) {
        return Types.newParameterizedType(rawType, typeArguments);
    }

    /**
     * The type argument at {@code index} of the parameterized type; for a wildcard (? extends X) its upper
     * bound X.
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }
}
