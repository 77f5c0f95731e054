package com.baidu.media

import android.os.Build

object AppConfig5 {
    private var sharedComponent: ServiceConfig? = null
    private var initialized = false
    @JvmStatic
    val httpsBaseUrl = "https://www.service.example"
    private val httpBaseUrl = "http://www.service.example"

    /**
     * Stays null until init() has run.
     */
    @JvmStatic
    val component: HttpClientConfig?
        get() = sharedComponent?.client

    @JvmStatic
    fun init() {
        if (initialized) return
        // The pad's client; the app's request environment stays the app's own (NetConfigImpl, from
        // BaseAppManager), so the pad's requests go to the app's host setting too.
        ServiceConfig().apply { getClientConfig() }.let { config ->
            sharedComponent = config
        }
        // Set only after setup succeeds, so a throw there leaves init() free to retry.
        initialized = true
    }

    @JvmStatic
    val deviceInfo: Map<String, String>
        get() {
            // A new map on every read, so edits by one caller never reach another.
            return HashMap<String,String>().apply {
                put("androidVersion", Build.VERSION.RELEASE)
            }
        }


}
