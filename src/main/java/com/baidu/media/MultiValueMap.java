/*
 * Contract for a map whose keys each hold a collection of values. The map is changed one key-value
 * pair at a time and viewed as keys, values, entries or a map of collections.
 */
package com.baidu.media;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Map that contains multi values
 *
 * 映射的Value值
 */

public interface MultiValueMap<K, V> {

    int size();

    boolean isEmpty();

    boolean containsEntry(Object key, Object value);

    Collection<V> get(K key);

    boolean put(K key, V value);

    boolean remove(Object key, Object value);

    void clear();

    Collection<V> values();

    Map<K, Collection<V>> asMap();

    Set<K> keySet();

    Collection<Map.Entry<K, V>> entries();
}
