/*
 * Reads the H5 base URL once, on first access, from a UrlConfigSource service, and falls back to
 * the fixed default when no service is found or it returns null.
 */
package com.baidu.media

object ServerConfig {

    val baseUrl: String

    init {
        val configSource = ServiceHelper.getService(UrlConfigSource::class.java)

        baseUrl = configSource?.getUrl("H5_BASE_URL", "https://iot-pad.example/static/") ?: "https://iot-pad.example/static/"
    }

}
