/*
 * Holds one shared Moshi instance, with a byte-array adapter added first and Kotlin reflection
 * adapters as the last fallback.
 */
package com.baidu.media

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.syronix.iot.zphybrid.cache.adapter.ByteArrayAdapter

internal object CacheClientHolder {

    val client: Moshi = Moshi.Builder()
        .add(ByteArrayAdapter())
        .addLast(KotlinJsonAdapterFactory())
        .build()
}
