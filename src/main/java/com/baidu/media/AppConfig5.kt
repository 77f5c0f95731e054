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
        ServiceConfig().apply { getClientConfig() }.let { config ->
            sharedComponent = config
            ApiHost.setService(config)
        }
        // Set only after setup and host registration succeed, so a throw there leaves init() free
        // to retry.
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
