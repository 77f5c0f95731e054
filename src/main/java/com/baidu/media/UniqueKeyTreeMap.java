/*
 * Sorted map that rejects duplicate keys: put throws a RuntimeException built from the
 * constructor's format string and the key.
 */
package com.baidu.media;

import java.util.TreeMap;

public class UniqueKeyTreeMap<K,V> extends TreeMap<K,V>{
    private String errorFormat;

    public UniqueKeyTreeMap(String format) {
        errorFormat = format;
    }

    @Override
    public V put(K key, V value) {
        if (containsKey(key)) {
            throw new RuntimeException(String.format(errorFormat, key));
        }
        return super.put(key, value);
    }
}
