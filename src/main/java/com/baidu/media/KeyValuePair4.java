/*
 * Holds one key and one value set at construction, and exposes them through getters with no
 * setters.
 */
package com.baidu.media;

public class KeyValuePair4<K, V> {

    private K key;
    private V value;

    public KeyValuePair4(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
