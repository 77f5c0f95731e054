package com.baidu.media;

import java.util.List;

/**
 * Map that contains multi values
 *
 * List映射的Value值
 */

public interface ListMultiValueMap<K, V> extends MultiValueMap<K, V> {

    /**
     * 从{@link MultiValueMap}中查找对应key的value列表
     * Return the list of values for the given key.
     *
     * @param key {@link K}
     * @return {@link List}
     */
    List<V> get(K key);
}
