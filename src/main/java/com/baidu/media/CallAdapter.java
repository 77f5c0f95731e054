/*
 * Adapts an ApiCall<R> into a value of type T and reports its response type; Factory subclasses
 * choose an adapter from a method's return type and annotations, with getRawType and
 * getParameterUpperBound delegating to TypeUtils3.
 */
package com.baidu.media;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface CallAdapter<R, T> {

    Type responseType();

    T adapt(ApiCall<R> call);

    abstract class Factory {

        protected static Class<?> getRawType(Type type) {
            return TypeUtils3.getRawType(type);
        }
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return TypeUtils3.getParameterUpperBound(index, type);
        }

        public abstract CallAdapter<?, ?> get(Type returnType,
                                              Annotation[] annotations,
                                              Retrofit retrofit);
    }

}
