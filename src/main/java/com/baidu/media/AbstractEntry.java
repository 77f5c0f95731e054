package com.baidu.media;

import java.util.Map;

/**
 * Base of map entries: equality, hash code and text follow the Map.Entry contract, from the key
 * and value that the subclass supplies.
 */
public abstract class AbstractEntry<K, V> implements Map.Entry<K, V> {
    @Override
    public abstract K getKey();

    @Override
    public abstract V getValue();

    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> that = (Map.Entry<?, ?>) object;
        Object key = getKey();
        Object value = getValue();
        return (key == null ? that.getKey() == null : key.equals(that.getKey()))
                && (value == null ? that.getValue() == null : value.equals(that.getValue()));
    }

    @Override
    public int hashCode() {
        K key = getKey();
        V value = getValue();
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
