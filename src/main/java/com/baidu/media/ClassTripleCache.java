/*
 * Caches a list of classes for each ordered triple of classes, and every map read or write is
 * synchronized on the map itself. Lookups borrow one shared, mutable key object, while stores
 * always insert a freshly built key.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassTripleCache {

    private final AtomicReference<ClassTripleKey> reusableKey = new AtomicReference<>();
    private final ArrayMap<ClassTripleKey, List<Class<?>>> cache = new ArrayMap<>();

    @Nullable
    public List<Class<?>> getCachedClasses(@NonNull Class<?> first, @NonNull Class<?> second, @NonNull Class<?> third) {
        // 复用查询用的 key，避免每次查询都新建对象
        ClassTripleKey key = this.reusableKey.getAndSet(null);
        // getAndSet(null) gives the shared key to one caller at a time; a concurrent caller finds
        // null and builds its own key, so no two threads ever mutate the same key object.
        if (key == null) {
            key = new ClassTripleKey(first, second, third);
        } else {
            key.set(first, second, third);
        }

        List<Class<?>> classes;
        synchronized (this.cache) {
            classes = this.cache.get(key);
        }

        // The key is handed back for reuse only after the lookup finishes. It is never stored in
        // the map, because cacheClasses inserts its own new key, so mutating it on the next lookup
        // cannot disturb existing entries.
        this.reusableKey.set(key);
        return classes;
    }

    public void cacheClasses(@NonNull Class<?> first, @NonNull Class<?> second, @NonNull Class<?> third, @NonNull List<Class<?>> classes) {
        synchronized (this.cache) {
            this.cache.put(new ClassTripleKey(first, second, third), classes);
        }
    }
}
