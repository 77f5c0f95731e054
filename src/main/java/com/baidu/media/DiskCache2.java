/*
 * Defines a string-keyed cache contract covering lookup, editing with a listener, key listing and
 * removal.
 */
package com.baidu.media;

public interface DiskCache2 {
    boolean contains(String key);

    CacheEntry edit(String key, CacheEntry.Listener listener);

    String[] keys();

    boolean remove(String key);
}
