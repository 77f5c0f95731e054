package com.baidu.media

import org.koin.core.module.Module

/**
 * Koin modules of the Iot features that IotModuleInitializer loads (the text-to-speech players); the
 * core, service and view-model modules are loaded by AppInitializer3.
 */
object IotModules {
    fun getModules(): List<Module> = listOf(ttsServiceModule)
}
