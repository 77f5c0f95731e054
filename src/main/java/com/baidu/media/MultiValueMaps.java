package com.baidu.media;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Factories of {@link MultiValueMap}s. A list multi-value map keeps, per key, a list made by the
 * given supplier inside the given (empty) backing map; a key is present only while its list holds
 * values.
 */
public final class MultiValueMaps {

    private MultiValueMaps() {
    }

    /**
     * A list multi-value map that stores its lists in {@code map} (which must be empty and is owned
     * by the result from now on) and makes a new list for a key with {@code factory}.
     */
    public static <K, V> ListMultiValueMap<K, V> newListMultiValueMap(Map<K, Collection<V>> map,
                                                                      Supplier2<? extends List<V>> factory) {
        if (map == null || factory == null) {
            throw new NullPointerException();
        }
        if (!map.isEmpty()) {
            throw new IllegalArgumentException("backing map must be empty");
        }
        return new CustomListMultiValueMap<>(map, factory);
    }

    private static final class CustomListMultiValueMap<K, V> implements ListMultiValueMap<K, V> {
        private final Map<K, Collection<V>> map;
        private final Supplier2<? extends List<V>> factory;
        private int totalSize;

        CustomListMultiValueMap(Map<K, Collection<V>> map, Supplier2<? extends List<V>> factory) {
            this.map = map;
            this.factory = factory;
        }

        @Override
        public int size() {
            return totalSize;
        }

        @Override
        public boolean isEmpty() {
            return totalSize == 0;
        }

        @Override
        public boolean containsEntry(Object key, Object value) {
            Collection<V> values = map.get(key);
            return values != null && values.contains(value);
        }

        /** A live copy is not kept: the returned list is a snapshot of the key's values. */
        @Override
        public List<V> get(K key) {
            Collection<V> values = map.get(key);
            return values == null ? new ArrayList<V>() : new ArrayList<>(values);
        }

        @Override
        public boolean put(K key, V value) {
            Collection<V> values = map.get(key);
            if (values == null) {
                values = factory.get();
                map.put(key, values);
            }
            if (values.add(value)) {
                totalSize++;
                return true;
            }
            return false;
        }

        @Override
        public boolean remove(Object key, Object value) {
            Collection<V> values = map.get(key);
            if (values == null || !values.remove(value)) {
                return false;
            }
            totalSize--;
            if (values.isEmpty()) {
                map.remove(key);
            }
            return true;
        }

        @Override
        public void clear() {
            map.clear();
            totalSize = 0;
        }

        @Override
        public Collection<V> values() {
            List<V> all = new ArrayList<>(totalSize);
            for (Collection<V> values : map.values()) {
                all.addAll(values);
            }
            return all;
        }

        @Override
        public Map<K, Collection<V>> asMap() {
            return java.util.Collections.unmodifiableMap(map);
        }

        @Override
        public Set<K> keySet() {
            return java.util.Collections.unmodifiableSet(map.keySet());
        }

        @Override
        public Collection<Map.Entry<K, V>> entries() {
            List<Map.Entry<K, V>> entries = new ArrayList<>(totalSize);
            for (Map.Entry<K, Collection<V>> e : map.entrySet()) {
                for (V v : e.getValue()) {
                    entries.add(new AbstractMap.SimpleImmutableEntry<>(e.getKey(), v));
                }
            }
            return entries;
        }

        @Override
        public boolean equals(Object o) {
            return o == this || (o instanceof MultiValueMap && asMap().equals(((MultiValueMap<?, ?>) o).asMap()));
        }

        @Override
        public int hashCode() {
            return map.hashCode();
        }

        @Override
        public String toString() {
            return map.toString();
        }
    }
}
