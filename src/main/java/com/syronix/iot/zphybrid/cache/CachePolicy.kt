package com.syronix.iot.zphybrid.cache

import androidx.annotation.Keep
import java.util.concurrent.CopyOnWriteArrayList

/**
 *  缓存配置
 */
@Keep
data class CachePolicy(
    val allowStaleCache: Boolean = false,
    val maxStaleDays: Int = 1,
    val mustRevalidate: Boolean = false,
    val defaultCacheTime: Long = 60 * 60 * 1000L, // One hour in milliseconds
    val memoryCacheMaxSize: Int = 20 * 1024 * 1024,
    val diskCacheMaxSize: Long = 100 * 1024 * 1024,
    val appVersion: Int = 1,
    val fixThread: Int = 4,
    val notSupportCacheList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList<String>().apply { addAll(listOf(".ts","log.analytics.example")) },
    val notSupportWebDelegateList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList<String>().apply { addAll(listOf("rumt-zh.com","network/network-speed.png","https://stats.analytics.example/stats")) },
    val notNeedCheck304HostList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList<String>().apply { addAll(listOf("iot-pad.static.example","iot-pad-1.static.example","iot-pad-2.static.example","iot-pad-3.static.example")) },
    val mustCheck304List: CopyOnWriteArrayList<String> = CopyOnWriteArrayList<String>().apply { addAll(listOf(".html",".php",".aspx","pad-ai-study/#/newIndex")) }
)
