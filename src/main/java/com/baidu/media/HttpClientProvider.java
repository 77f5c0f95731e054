package com.baidu.media;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Hands out clients derived from the app's shared OkHttp client (OkHttpClientUtils): the derived
 * clients share its connection pool, dispatcher and interceptors, and differ only in what the
 * caller changes (timeouts, or any builder setting).
 */
public final class HttpClientProvider {

    /** Changes the settings of a client being derived from the shared one. */
    public interface ClientConfigurer {
        void configure(OkHttpClient.Builder builder);
    }

    private static final HttpClientProvider INSTANCE = new HttpClientProvider();

    private HttpClientProvider() {
    }

    public static HttpClientProvider getInstance() {
        return INSTANCE;
    }

    public static HttpClientProvider get() {
        return INSTANCE;
    }

    /** A client like the shared one, with the given connect and read timeouts in seconds. */
    public OkHttpClient withTimeouts(int connectTimeoutSeconds, int readTimeoutSeconds) {
        return OkHttpClientUtils.INSTANCE.getClient().newBuilder()
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /** A client like the shared one, changed by configurer. */
    public OkHttpClient buildClient(ClientConfigurer configurer) {
        OkHttpClient.Builder builder = OkHttpClientUtils.INSTANCE.getClient().newBuilder();
        configurer.configure(builder);
        return builder.build();
    }
}
