/*
 * Process-wide settings held in plain fields with no synchronization: a LabelProvider config, an
 * AppInfo4 callback, a debug switch and a version string, each replaced by its setter.
 */
package com.baidu.media

object RuntimeConfig {

    private var config: LabelProvider? = null
    private var callback: AppInfo4? = null
    /**
     * Stays false until setDebug(true); ErrorLogger prints only while it is true.
     */
    private var debug = false
    private var version: String? = ""

    fun setCallback(callback: AppInfo4?) {
        this.callback = callback
    }

    fun getCallback(): AppInfo4? {
        return callback
    }

    fun isDebug(): Boolean {
        return debug
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun getConfig(): LabelProvider? {
        return config
    }

    fun setConfig(config: LabelProvider?) {
        this.config = config
    }

    fun getVersion(): String? {
        return version
    }

    fun setVersion(version: String?) {
        this.version = version
    }
}
