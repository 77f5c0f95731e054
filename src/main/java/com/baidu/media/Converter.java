/*
 * Defines a conversion from F to T that may throw IOException, and a factory for looking up
 * converters. Each of the factory's three lookup methods returns null by default, so a subclass
 * overrides only the conversions it supports.
 */
package com.baidu.media;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface Converter<F, T> {

    /**
     * Callers receive null from any conversion kind that a subclass does not override.
     */
    public static abstract class Factory {
        public Converter<?, String> stringConverter(Type fault, Annotation[] callback, Retrofit retrieve) {
            return null;
        }

        public Converter<?, RequestBody> requestBodyConverter(Type fault, Annotation[] callback, Annotation[] base, Retrofit retrieve) {
            return null;
        }

        public Converter<ResponseBody, ?> responseBodyConverter(Type fault, Annotation[] callback, Retrofit retrieve) {
            return null;
        }

        /**
         * These protected helpers only pass through to TypeUtils, so Factory subclasses can call
         * them.
         */
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return TypeUtils.getParameterUpperBound(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            return TypeUtils.getRawType(type);
        }
    }

    T convert(F value) throws IOException;
}
