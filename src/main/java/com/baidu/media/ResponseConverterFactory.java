/*
 * Picks body converters by target type. On the request side only RequestBody types are handled,
 * passed through unchanged. On the response side ResponseBody is streamed or buffered depending on
 * a method annotation, while Void and VoidResult close the body and return an empty result. Any
 * other type gets null. The converters are stateless singletons; the only instance state is a flag
 * recording whether VoidResult can be loaded.
 */
package com.baidu.media;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class ResponseConverterFactory extends BodyConverter.Factory {

    /**
     * Starts true and is set false once, the first time VoidResult fails to load; after that the
     * check is skipped.
     */
    private boolean voidResultAvailable = true;

    ResponseConverterFactory() {
    }

    @Override
    public BodyConverter<?, RequestBody> requestBodyConverter(Type type,
                                                              Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                              RestClient restClient) {
        // Compares the raw type with isAssignableFrom, so RequestBody subclasses and parameterized
        // forms also match.
        if (RequestBody.class.isAssignableFrom(ConverterUtils.getRawType(type))) {
            return RequestIdentityConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public BodyConverter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                Annotation[] annotations, RestClient restClient) {

        // This is an identity check, so only the exact ResponseBody class matches, not a subclass.
        if (type == ResponseBody.class) {
            // With MethodMarker2 the live body is handed on unread; without it the body is read
            // into memory and the original closed.
            if (ConverterUtils.isAnnotationPresent(annotations, MethodMarker2.class)) {
                return PassThroughConverter.INSTANCE;
            } else {
                return BufferedBodyConverter.INSTANCE;
            }
        }
        if (type == Void.class) {
            return VoidBodyConverter.INSTANCE;
        }
        if (voidResultAvailable) {
            // The VoidResult reference is inside the try so a NoClassDefFoundError from resolving
            // it is caught here, not raised to the caller.
            try {
                if (type == VoidResult.class) {
                    return UnitBodyConverter.INSTANCE;
                }
            } catch (NoClassDefFoundError e) {
                // the class is missing at runtime, so skip this check from now on
                voidResultAvailable = false;
            }
        }
        return null;
    }

    /**
     * Returns the same body, so whoever receives it must close it.
     */
    public static final class PassThroughConverter implements BodyConverter<ResponseBody, ResponseBody> {
        static final PassThroughConverter INSTANCE = new PassThroughConverter();

        PassThroughConverter() {
        }

        @Override
        public ResponseBody convert(ResponseBody value) {
            return value;
        }
    }

    public static final class BufferedBodyConverter implements BodyConverter<ResponseBody, ResponseBody> {
        static final BufferedBodyConverter INSTANCE = new BufferedBodyConverter();

        BufferedBodyConverter() {
        }

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            try {
                // The buffered copy is made before finally closes the original, and the close also
                // runs when buffering throws.
                return ConverterUtils.buffer(value);
            } finally {
                value.close();
            }
        }
    }

    public static final class VoidBodyConverter implements BodyConverter<ResponseBody, Void> {
        static final VoidBodyConverter INSTANCE = new VoidBodyConverter();

        VoidBodyConverter() {
        }

        @Override
        public Void convert(ResponseBody value) {
            // Closes the body because nothing will read it, and returns null as the only Void
            // value.
            value.close();
            return null;
        }
    }

    public static final class UnitBodyConverter implements BodyConverter<ResponseBody, VoidResult> {
        static final UnitBodyConverter INSTANCE = new UnitBodyConverter();

        UnitBodyConverter() {
        }

        @Override
        public VoidResult convert(ResponseBody value) {
            value.close();
            // Same as the Void case, but returns the shared VoidResult instance instead of null.
            return VoidResult.INSTANCE;
        }
    }

    public static final class RequestIdentityConverter implements BodyConverter<RequestBody, RequestBody> {
        static final RequestIdentityConverter INSTANCE = new RequestIdentityConverter();

        RequestIdentityConverter() {
        }

        @Override
        public RequestBody convert(RequestBody value) {
            return value;
        }
    }

    /**
     * Converts any object to its toString() text; a null value throws NullPointerException.
     */
    public static final class ToStringConverter implements BodyConverter<Object, String> {
        static final ToStringConverter INSTANCE = new ToStringConverter();

        ToStringConverter() {
        }

        @Override
        public String convert(Object value) {
            return value.toString();
        }
    }

}
