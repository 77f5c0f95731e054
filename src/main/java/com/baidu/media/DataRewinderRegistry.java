/*
 * Keeps a map from data class to the factory that wraps a data object in a Fetcher2. rewinderFor
 * tries an exact class match first, then the first registered factory whose class is a supertype
 * of the data, then a default that hands back the object unchanged. Because the map is a HashMap,
 * which supertype factory wins when several match is not fixed. register and rewinderFor are both
 * synchronized on the instance, so the map is only touched under that lock.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DataRewinderRegistry {
    private static final Fetcher2.FetcherFactory<?> defaultRewinder = new Fetcher2.FetcherFactory<Object>() {
        @Override
        @NonNull
        public Fetcher2<Object> build(@NonNull Object data) {
            return new DirectRewinder(data);
        }

        @Override
        @NonNull
        public Class<Object> getDataClass() {
            // The default is never put in the map, so the lookup loop never calls this.
            throw new UnsupportedOperationException("Not implemented");
        }
    };
    private final Map<Class<?>, Fetcher2.FetcherFactory<?>> rewinderFactories = new HashMap();

    public synchronized void register(@NonNull Fetcher2.FetcherFactory<?> factory) {
        // Keyed by the factory's own data class, so registering a second factory for the same
        // class replaces the first.
        this.rewinderFactories.put(factory.getDataClass(), factory);
    }

    @NonNull
    public synchronized <T> Fetcher2<T> rewinderFor(@NonNull T data) {
        Fetcher2.FetcherFactory<?> result;
        Preconditions2.checkNotNull(data);
        result = this.rewinderFactories.get(data.getClass());
        if (result == null) {
            // No exact match: fall back to the first factory accepting a supertype
            Iterator<Fetcher2.FetcherFactory<?>> it = this.rewinderFactories.values().iterator();
            while (true) {
                if (it.hasNext()) {
                    Fetcher2.FetcherFactory<?> candidate = it.next();
                    // For example, an ArrayList with no exact entry matches a factory registered
                    // for List.
                    if (candidate.getDataClass().isAssignableFrom(data.getClass())) {
                        result = candidate;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (result == null) {
            result = defaultRewinder;
        }
        // The cast is unchecked, since the map stores wildcard factories.
        return ((Fetcher2.FetcherFactory<T>) result).build(data);
    }

    /**
     * loadData returns the same object it was built with, and cleanup does nothing.
     */
    public static final class DirectRewinder implements Fetcher2<Object> {
        private final Object data;

        @Override
        public void cleanup() {
        }

        DirectRewinder(@NonNull Object data) {
            this.data = data;
        }

        @Override
        @NonNull
        public Object loadData() {
            return this.data;
        }
    }
}
