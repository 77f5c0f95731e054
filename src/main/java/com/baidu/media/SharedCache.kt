/*
 * Process-wide string map; getCache returns the live map, so callers share every mutation.
 */
package com.baidu.media

import java.util.concurrent.ConcurrentHashMap

object SharedCache {

    private val cache = ConcurrentHashMap<String, String>()
    fun getCache():ConcurrentHashMap<String, String>{
        return cache
    }
}
