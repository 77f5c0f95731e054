package com.baidu.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Base of the remote-config entry points: owns the coroutine scope the config core refreshes in,
 * holds the booted ConfigCore once a subclass stores it, and forwards observe/refresh/unsubscribe
 * to it. Before a config is stored, configClient() is null and the forwards do nothing.
 */
abstract class ConfigHolder {

    /** Scope of the config's refresh jobs; lives as long as the holder. */
    protected val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var config: ConfigCore? = null

    protected fun setConfig(config: ConfigCore) {
        this.config = config
    }

    /** The stored config, or null before init. */
    fun configClient(): ConfigCore? = config

    /** Starts a remote refresh of the stored config; source names the caller in the logs. */
    fun refresh(source: String) {
        config?.refreshNow(source)
    }

    /** Removes a listener that configClient().observe returned. */
    fun unsubscribe(token: ListenerToken) {
        config?.removeListener(token)
    }
}
