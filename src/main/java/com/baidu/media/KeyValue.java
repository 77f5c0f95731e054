/*
 * Holds final references to a CacheEntry4 key and an arbitrary value.
 */
package com.baidu.media;

public final class KeyValue {
    public final CacheEntry4 key;
    public final Object value;
    
    public KeyValue(final CacheEntry4 key, final Object value) {
        super();
        this.key = key;
        this.value = value;
    }
}
