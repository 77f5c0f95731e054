package com.baidu.media;

/**
 * A cache storing objects
 */
public interface ObjectCache {

    /**
     * Remove an object with `key` from the cache
     *
     * @param key Key
     */
    void remove(int key);

    /**
     * Get an object with `key` from the cache
     *
     * @param key Key
     *
     * @return An object with `key`
     */
    <T> T get(int key, Class<T> type);

    /**
     * Clear the cache
     */
    void clear();

    /**
     * Put an object `value` to the cache
     *
     * @param value Value
     */
    <T> void put(T value);

    /**
     * Find an object with `key` from the cache
     *
     * @param key Key
     *
     * @return An object with `key`
     */
    <T> T find(int key, Class<T> type);
}
