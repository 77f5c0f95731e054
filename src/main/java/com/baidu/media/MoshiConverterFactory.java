/*
 * Builds Retrofit request and response converters backed by one Moshi instance. Each converter
 * looks up a JsonAdapter for the declared type, qualified by any JsonQualifier annotations, and
 * applies the factory's lenient, failOnUnknown and serializeNulls options. It then wraps the
 * adapter in JsonRequestBodyConverter or JsonResponseBodyConverter. The factory never changes
 * after construction; option methods return a new instance.
 */
package com.baidu.media;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class MoshiConverterFactory extends Converter.Factory {

    public static MoshiConverterFactory create(Moshi moshi) {
        if (moshi == null) throw new NullPointerException("moshi == null");
        return new MoshiConverterFactory(moshi, false, false, false);
    }

    /**
     * Keeps only annotations whose type carries JsonQualifier, in declaration order. With
     * none found it returns the shared empty set without allocating.
     */
    private static Set<? extends Annotation> filterQualifiers(Annotation[] annotations) {
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            Class<? extends Annotation> annotationClass = annotation.annotationType();
            if (annotationClass.isAnnotationPresent(JsonQualifier.class)) {
                if (result == null) result = new LinkedHashSet<>();
                result.add(annotation);
            }
        }
        return result != null
                ? Collections.unmodifiableSet(result)
                : Collections.<Annotation>emptySet();
    }

    private final Moshi moshi;
    private final boolean lenient;
    private final boolean failOnUnknown;
    private final boolean serializeNulls;

    private MoshiConverterFactory(Moshi moshi, boolean lenient, boolean failOnUnknown,
                                  boolean serializeNulls) {
        this.moshi = moshi;
        this.lenient = lenient;
        this.failOnUnknown = failOnUnknown;
        this.serializeNulls = serializeNulls;
    }

    /**
     * Returns a new factory with lenient on and the other options unchanged, leaving the receiver
     * as it was.
     */
    public MoshiConverterFactory asLenient() {
        return new MoshiConverterFactory(moshi, true, failOnUnknown, serializeNulls);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only the parameter's own annotations supply qualifiers; methodAnnotations are not
        // consulted here.
        JsonAdapter<Object> adapter =
                moshi.adapter(type, filterQualifiers(parameterAnnotations));
        // The options wrap the adapter one after another in a fixed order. Each call returns a new
        // adapter rather than changing the previous one.
        if (lenient) adapter = adapter.lenient();
        if (failOnUnknown) adapter = adapter.failOnUnknown();
        if (serializeNulls) adapter = adapter.serializeNulls();
        return new JsonRequestBodyConverter<>(adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // For responses, qualifiers come from the annotations Retrofit passes for the service
        // method.
        JsonAdapter<Object> adapter =
                moshi.adapter(type, filterQualifiers(annotations));
        if (lenient) adapter = adapter.lenient();
        if (failOnUnknown) adapter = adapter.failOnUnknown();
        if (serializeNulls) adapter = adapter.serializeNulls();
        return new JsonResponseBodyConverter<>(adapter);
    }
}
