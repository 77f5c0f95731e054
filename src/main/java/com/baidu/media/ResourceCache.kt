/*
 * Keeps file bytes in an LRU cache capped at 10,485,760 bytes in total.
 */
package com.baidu.media

import android.util.LruCache

class ResourceCache : LruCache<String, ByteArray>(1024 * 1024 * 10) {

    // 按字节数计算缓存大小
    override fun sizeOf(key: String, value: ByteArray): Int {
        return value.size
    }
}
