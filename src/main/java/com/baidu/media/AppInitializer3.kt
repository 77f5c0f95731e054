/*
 * Adds the logging, network, view-model and service Koin modules to the already started Koin
 * context when init is called.
 */
package com.baidu.media

import org.koin.core.context.loadKoinModules

/**
 * 应用启动模块初始化
 */
object AppInitializer3 {

    /**
     * 初始化IOC
     */
    fun init() {
        loadKoinModules(listOf(
            CoreModules.loggingModule(),
            CoreModules.networkModule(),
            viewModelModule,
            serviceModule
        ))
    }
}
