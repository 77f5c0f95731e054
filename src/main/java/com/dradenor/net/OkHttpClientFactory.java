package com.dradenor.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Singleton that hands out client builders derived from one shared base client, so all clients
 * share its dispatcher and connection pool. Registered observers adjust each new builder (for
 * example to add performance listeners) before the caller sees it.
 */
public class OkHttpClientFactory {
    private final List<IObserver> observerList = new ArrayList<>();
    private final Map<String, OkHttpClient> timeoutClients = new HashMap<>();
    private volatile OkHttpClient baseClient;

    private OkHttpClientFactory() {
    }

    public static OkHttpClientFactory getInstance() {
        return Holder.INSTANCE;
    }

    private OkHttpClient base() {
        OkHttpClient client = baseClient;
        if (client == null) {
            synchronized (this) {
                if (baseClient == null) {
                    baseClient = new OkHttpClient.Builder().build();
                }
                client = baseClient;
            }
        }
        return client;
    }

    /** A builder copied from the base client, passed through every observer in registration order. */
    public OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = base().newBuilder();
        synchronized (this) {
            for (IObserver observer : new ArrayList<>(observerList)) {
                observer.onCreated(builder);
            }
        }
        return builder;
    }

    /**
     * A client with the given timeouts, built once per timeout pair and reused. Callers pass
     * milliseconds, except that values below 1000 are taken as seconds (some callers pass 30).
     */
    public synchronized OkHttpClient getClient(int connectTimeout, int readTimeout) {
        String key = connectTimeout + "_" + readTimeout;
        OkHttpClient client = timeoutClients.get(key);
        if (client == null) {
            client = createClientBuilder()
                    .connectTimeout(toMillis(connectTimeout), TimeUnit.MILLISECONDS)
                    .readTimeout(toMillis(readTimeout), TimeUnit.MILLISECONDS)
                    .build();
            timeoutClients.put(key, client);
        }
        return client;
    }

    private static long toMillis(int timeout) {
        return timeout < 1000 ? timeout * 1000L : timeout;
    }

    /** Registering the same observer twice has no effect. */
    public synchronized void registerObserver(IObserver observer) {
        if (observer != null && !observerList.contains(observer)) {
            observerList.add(observer);
        }
    }

    public interface IObserver {
        void onCreated(OkHttpClient.Builder builder);
    }

    private static final class Holder {
        private static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();
    }
}
