/*
 * Builds implementations of HTTP endpoint interfaces. create returns a dynamic proxy, and each
 * call on it goes to a ServiceMethod that is parsed once per reflective Method and then kept in a
 * concurrent cache. Parsing reads the Post path, the Headers lines and the parameter annotations.
 * It also picks a request-body converter, a response-body converter and, for non-suspend methods,
 * a call adapter, each from the first factory in list order that answers. At call time toRequest
 * resolves the path against the base URL, builds either the converted body or a form of the
 * non-null fields, and the request is wrapped in an OkHttpApiCall. Builder gathers the client,
 * base URL and factory lists; build requires the base URL and copies the lists, so later Builder
 * changes do not reach the built instance.
 */
package com.baidu.media;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Turns an interface of HTTP endpoints into a working implementation (see ApiServiceBuilder).
 * Each method carries {@link Post} with its path (resolved against the base URL); its parameters
 * are either one {@link Body}, converted by the converter factories, or form fields named with
 * {@link ParamName}. A method returns an {@link ApiCall}, a type a call-adapter factory makes of
 * one, or is a Kotlin {@code suspend} function returning {@link Response2} or the body itself.
 */
public final class Retrofit {
    /**
     * Makes the OkHttp Call for each request; every OkHttpApiCall receives it together with the
     * built request and the response converter.
     */
    private final Call.Factory callFactory;
    private final HttpUrl baseUrl;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;
    /**
     * Keyed by reflective Method, so annotation parsing and converter lookup run on the first call
     * of a method only; the concurrent map lets the proxy be called from several threads.
     */
    private final Map<Method, ServiceMethod> serviceMethodCache = new ConcurrentHashMap<>();

    Retrofit(Call.Factory callFactory, HttpUrl baseUrl, List<Converter.Factory> converterFactories,
             List<CallAdapter.Factory> callAdapterFactories) {
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        // Wrapped read-only over the fresh copies that Builder.build passes, so these lists cannot
        // change after construction.
        this.converterFactories = Collections.unmodifiableList(converterFactories);
        this.callAdapterFactories = Collections.unmodifiableList(callAdapterFactories);
    }

    /** The implementation of the endpoints of service (an interface). */
    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        // Proxy.newProxyInstance accepts only interfaces; checking first gives a clearer message
        // than the proxy error would.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Methods declared by Object (equals, hashCode, toString) run on the
                        // handler object itself instead of being parsed as endpoints, since they
                        // carry no Post annotation.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        // The proxy passes null args for a method with no parameters; the empty
                        // array keeps the indexing in toRequest and invoke uniform.
                        return loadServiceMethod(method).invoke(args != null ? args : new Object[0]);
                    }
                });
    }

    private ServiceMethod loadServiceMethod(Method method) {
        // Parsing happens outside any lock, so concurrent first calls of one method may each build
        // a ServiceMethod; whichever is put last stays cached.
        ServiceMethod result = serviceMethodCache.get(method);
        if (result == null) {
            result = new ServiceMethod(this, method);
            serviceMethodCache.put(method, result);
        }
        return result;
    }

    public Call.Factory callFactory() {
        return callFactory;
    }

    public HttpUrl baseUrl() {
        return baseUrl;
    }

    public List<Converter.Factory> converterFactories() {
        return converterFactories;
    }

    public List<CallAdapter.Factory> callAdapterFactories() {
        return callAdapterFactories;
    }

    /** The first factory's converter for a body parameter of this type; RequestBody passes as is. */
    @SuppressWarnings("unchecked")
    <T> Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                      Annotation[] methodAnnotations) {
        // Factories are asked in the order they were added and the first non-null converter wins,
        // so an earlier factory shadows later ones for the same type.
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter =
                    factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) return (Converter<T, RequestBody>) converter;
        }
        // Reached only when no factory claimed the type: a RequestBody argument is then sent
        // unchanged.
        if (type == RequestBody.class) {
            return value -> (RequestBody) value;
        }
        throw new IllegalArgumentException("Unable to create @Body converter for " + type);
    }

    /**
     * The first factory's converter for a reply body of this type; ResponseBody is read into
     * memory, Void/Unit discard the body.
     */
    @SuppressWarnings("unchecked")
    <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) return (Converter<ResponseBody, T>) converter;
        }
        if (type == ResponseBody.class) {
            // Copies the whole source into an in-memory Buffer, so the returned body stays
            // readable after the network body is closed.
            return body -> {
                Buffer buffer = new Buffer();
                buffer.writeAll(body.source());
                return (T) ResponseBody.create(body.contentType(), body.contentLength(), buffer);
            };
        }
        // Void and Unit targets ignore the bytes; Unit gives a Kotlin function declared to return
        // Unit a non-null value.
        if (type == Void.class) {
            return body -> null;
        }
        if (type == Unit.class) {
            return body -> (T) Unit.INSTANCE;
        }
        throw new IllegalArgumentException("Unable to create converter for " + type);
    }

    /** A builder holding this instance's settings, to make a changed copy. */
    public Builder newBuilder() {
        // The Builder constructor copies both factory lists, so adding factories to the new
        // builder leaves this instance untouched.
        return new Builder(this);
    }

    /** One parsed service method: how to build its request and what to return for it. */
    private static final class ServiceMethod {
        private final Retrofit retrofit;
        private final Method method;
        /**
         * Always "POST", since Post is the only HTTP method annotation read.
         */
        private final String httpMethod;
        private final String relativeUrl;
        /** Fixed header lines ("Name: value") of the method's @Headers, or none. */
        private final String[] headerLines;
        /** Per parameter: the form field name, or null for the body. */
        private final String[] fieldNames;
        private final Converter<Object, RequestBody> bodyConverter;
        /**
         * Index of the Body parameter, or -1 when the request is sent as a form.
         */
        private final int bodyIndex;
        private final boolean isSuspend;
        /** Suspend functions: true when they return Response2, false when they return the body. */
        private final boolean returnsResponse;
        private final Converter<ResponseBody, Object> responseConverter;
        /**
         * Null for suspend methods and for ApiCall return types that no factory adapted; invoke
         * then returns the bare call.
         */
        private final CallAdapter<Object, Object> callAdapter;

        @SuppressWarnings("unchecked")
        ServiceMethod(Retrofit retrofit, Method method) {
            this.retrofit = retrofit;
            this.method = method;
            Annotation[] methodAnnotations = method.getAnnotations();
            Post post = method.getAnnotation(Post.class);
            if (post == null) {
                throw methodError("HTTP method annotation is required (e.g., @Post).");
            }
            httpMethod = "POST";
            relativeUrl = post.value();
            Headers headers = method.getAnnotation(Headers.class);
            headerLines = headers != null ? headers.value() : new String[0];

            Class<?>[] parameterTypes = method.getParameterTypes();
            Type[] genericTypes = method.getGenericParameterTypes();
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            int count = parameterTypes.length;
            // A suspend function is seen through reflection with a trailing Continuation
            // parameter; it is taken out of count so it is never read as a field. Example: suspend
            // fun f(@ParamName("a") a: String) has two Java parameters, and count becomes 1.
            isSuspend = count > 0 && parameterTypes[count - 1] == Continuation.class;
            if (isSuspend) count--;

            fieldNames = new String[count];
            int body = -1;
            Converter<Object, RequestBody> converter = null;
            for (int i = 0; i < count; i++) {
                String field = null;
                boolean isBody = false;
                for (Annotation annotation : parameterAnnotations[i]) {
                    if (annotation instanceof ParamName) field = ((ParamName) annotation).value();
                    else if (annotation instanceof Body) isBody = true;
                }
                // True when both annotations are present or neither is. A parameter with only
                // @ParamName("id") gives isBody false and field non-null, so it passes.
                if (isBody == (field != null)) {
                    throw methodError("Parameter " + (i + 1) + " needs exactly one of @Body or @ParamName.");
                }
                if (isBody) {
                    if (body >= 0) throw methodError("Multiple @Body parameters.");
                    body = i;
                    converter = retrofit.requestBodyConverter(genericTypes[i], parameterAnnotations[i],
                            methodAnnotations);
                }
                fieldNames[i] = field;
            }
            // Every parameter already passed the check above, so with a body and a count above 1
            // the others must be form fields, which cannot share the request with a Body.
            if (body >= 0 && count > 1) {
                throw methodError("@Body cannot be combined with @ParamName parameters.");
            }
            bodyIndex = body;
            bodyConverter = converter;

            Type responseType;
            if (isSuspend) {
                // Continuation<? super X>: X is what the Kotlin function returns.
                Type returned = ((ParameterizedType) genericTypes[genericTypes.length - 1])
                        .getActualTypeArguments()[0];
                if (returned instanceof WildcardType) {
                    // The Continuation is declared as Continuation<? super X>, so the lower bound
                    // holds X. Example: Continuation<? super Response2<User>> gives
                    // Response2<User>, so returnsResponse is true and responseType is User.
                    returned = ((WildcardType) returned).getLowerBounds()[0];
                }
                returnsResponse = TypeUtils.getRawType(returned) == Response2.class;
                responseType = returnsResponse
                        ? TypeUtils.getParameterUpperBound(0, (ParameterizedType) returned)
                        : returned;
                callAdapter = null;
            } else {
                returnsResponse = false;
                Type returnType = method.getGenericReturnType();
                CallAdapter<Object, Object> adapter = null;
                // The first factory that returns an adapter for the declared return type decides,
                // and its responseType then selects the response converter below.
                for (CallAdapter.Factory factory : retrofit.callAdapterFactories) {
                    CallAdapter<?, ?> found = factory.get(returnType, methodAnnotations, retrofit);
                    if (found != null) {
                        adapter = (CallAdapter<Object, Object>) found;
                        break;
                    }
                }
                if (adapter != null) {
                    responseType = adapter.responseType();
                } else if (TypeUtils.getRawType(returnType) == ApiCall.class
                        && returnType instanceof ParameterizedType) {
                    responseType = TypeUtils.getParameterUpperBound(0, (ParameterizedType) returnType);
                } else {
                    throw methodError("Unable to create call adapter for " + returnType);
                }
                callAdapter = adapter;
            }
            // Looked up at parse time, so a missing converter fails on the first call of the
            // method before any request is sent.
            responseConverter = retrofit.responseBodyConverter(responseType, methodAnnotations);
        }

        private IllegalArgumentException methodError(String message) {
            return new IllegalArgumentException(message + "\n    for method "
                    + method.getDeclaringClass().getSimpleName() + "." + method.getName());
        }

        private Request toRequest(Object[] args) throws IOException {
            // resolve follows URL reference rules: with a base path of /a/, the relative "b" gives
            // /a/b, while "/b" replaces the whole path with /b.
            HttpUrl url = retrofit.baseUrl.resolve(relativeUrl);
            if (url == null) {
                throw new IllegalArgumentException("Malformed URL. Base: " + retrofit.baseUrl
                        + ", Relative: " + relativeUrl);
            }
            RequestBody body;
            if (bodyIndex >= 0) {
                Object value = args[bodyIndex];
                // args holds the bare call arguments and the Body index was found at parse time,
                // so only a null value needs checking here.
                if (value == null) throw new IllegalArgumentException("Body parameter value must not be null.");
                body = bodyConverter.convert(value);
            } else {
                // Without a Body, each non-null argument becomes a form field through
                // String.valueOf, so 42 is sent as "42"; with no fields at all, an empty form is
                // still sent as the POST body.
                FormBody.Builder form = new FormBody.Builder();
                for (int i = 0; i < fieldNames.length; i++) {
                    // A null argument leaves its field out.
                    if (args[i] != null) form.add(fieldNames[i], String.valueOf(args[i]));
                }
                body = form.build();
            }
            Request.Builder builder = new Request.Builder().url(url).method(httpMethod, body);
            for (String line : headerLines) {
                // Split at the first colon, so a value may itself contain colons. A line with no
                // colon, or one starting with a colon, throws on every call, because header lines
                // are only parsed here.
                int colon = line.indexOf(':');
                if (colon <= 0) throw methodError("@Headers value must be in the form \"Name: Value\". Found: \"" + line + "\"");
                builder.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            return builder.build();
        }

        @SuppressWarnings("unchecked")
        Object invoke(Object[] args) throws IOException {
            // A fresh call is made for every invocation; only the converter and settings of the
            // parsed method are shared.
            OkHttpApiCall<Object> call =
                    new OkHttpApiCall<>(toRequest(args), retrofit.callFactory, responseConverter);
            if (!isSuspend) {
                return callAdapter != null ? callAdapter.adapt(call) : call;
            }
            // The raw args still end with the Continuation that parsing excluded from count; the
            // await helpers suspend on it and return its marker or result.
            Continuation<Object> continuation = (Continuation<Object>) args[args.length - 1];
            return returnsResponse
                    ? ApiCallAwait.awaitResponse(call, continuation)
                    : ApiCallAwait.awaitBody(call, continuation);
        }
    }

    public static final class Builder {
        private Call.Factory callFactory;
        private HttpUrl baseUrl;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        public Builder() {
        }

        Builder(Retrofit retrofit) {
            callFactory = retrofit.callFactory;
            baseUrl = retrofit.baseUrl;
            converterFactories.addAll(retrofit.converterFactories);
            callAdapterFactories.addAll(retrofit.callAdapterFactories);
        }

        /** The client that runs the calls; null keeps a default client. */
        public Builder client(OkHttpClient client) {
            this.callFactory = client;
            return this;
        }

        public Builder callFactory(Call.Factory factory) {
            this.callFactory = factory;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            // HttpUrl.get parses the string and throws on an invalid URL, so a bad base fails here
            // rather than at request time.
            if (baseUrl == null) throw new NullPointerException("baseUrl == null");
            return baseUrl(HttpUrl.get(baseUrl));
        }

        public Builder baseUrl(HttpUrl baseUrl) {
            if (baseUrl == null) throw new NullPointerException("baseUrl == null");
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            if (factory == null) throw new NullPointerException("factory == null");
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            if (factory == null) throw new NullPointerException("factory == null");
            callAdapterFactories.add(factory);
            return this;
        }

        /** The live list of converter factories, consulted in order. */
        public List<Converter.Factory> converterFactories() {
            return converterFactories;
        }

        /** The live list of call-adapter factories, consulted in order. */
        public List<CallAdapter.Factory> callAdapterFactories() {
            return callAdapterFactories;
        }

        public Retrofit build() {
            // Only the base URL is required; the client and the factory lists may stay empty or
            // unset.
            if (baseUrl == null) throw new IllegalStateException("Base URL required.");
            // The default client is created only when neither client nor callFactory set one.
            Call.Factory factory = callFactory != null ? callFactory : new OkHttpClient();
            return new Retrofit(factory, baseUrl, new ArrayList<>(converterFactories),
                    new ArrayList<>(callAdapterFactories));
        }
    }
}
