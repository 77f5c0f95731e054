/*
 * Callback that receives a result object together with the CacheKey it belongs to.
 */
package com.baidu.media;

public interface KeyedResultCallback {
    void onResult(CacheKey cacheKey, Object obj);
}
