package com.baidu.media

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * Koin helpers for the IoT module delegates: they make sure the global container exists (the host
 * or IotModuleInitializer normally starts it first) before a module uses it.
 */
object KoinExtensions {

    /**
     * Starts the global Koin container bound to the application when nobody has started it yet;
     * otherwise the running container is kept as it is.
     */
    @JvmStatic
    fun initialize(application: Application?) {
        synchronized(this) {
            if (GlobalContext.getKoinApplicationOrNull() != null) {
                return
            }
            startKoin {
                if (application != null) {
                    androidContext(application)
                }
            }
        }
    }

    /**
     * Adds a module's definitions to the global container, starting the container with them when
     * it is not running yet.
     */
    @JvmStatic
    fun loadModules(modules: List<Module>) {
        synchronized(this) {
            if (GlobalContext.getKoinApplicationOrNull() == null) {
                startKoin { modules(modules) }
            } else {
                loadKoinModules(modules)
            }
        }
    }
}
