/*
 * Holds a key and a value, fixed at construction, as a serializable map entry. setValue always
 * throws UnsupportedOperationException, and the final getters stop subclasses from changing what
 * is returned.
 */
package com.baidu.media;

import java.io.Serializable;

public class ImmutableEntry<K, V> extends AbstractEntry<K, V> implements Serializable {
    private static final long serialVersionUID = 0;
    final K key;
    final V value;

    ImmutableEntry(K k, V v) {
        this.key = k;
        this.value = v;
    }

    @Override // java.util.Map.Entry
    public final K getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final V getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final V setValue(V v) {
        throw new UnsupportedOperationException();
    }
}
