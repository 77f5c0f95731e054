package com.baidu.media;

/**
 * A named key-value store read and written through {@link StoreKey}s: each key brings its
 * namespace and the default returned while it is absent.
 */
public interface BaseStore {
    String getName();

    void putInt(StoreKey key, int value);

    void putBoolean(StoreKey key, boolean value);

    void putString(StoreKey key, String value);

    void putLong(StoreKey key, long value);

    /**
     * Stores the object as JSON; null removes the key.
     */
    void putObject(StoreKey key, Object value);

    int getInt(StoreKey key);

    boolean getBoolean(StoreKey key);

    String getString(StoreKey key);

    long getLong(StoreKey key);

    <E> E getObject(StoreKey key, Class<E> clazz);

    boolean contains2(StoreKey key);
}
