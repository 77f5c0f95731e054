/*
 * Sets up the router service factory when the module is created. Once creation ends, it loads Koin
 * modules and starts the EvaluateModeManager singleton by subscribing its strategies and binding
 * it to the process lifecycle. On termination, that same manager releases its resources.
 */
package com.syronix.iot.pad

import androidx.lifecycle.ProcessLifecycleOwner
import com.baidu.media.BaseModuleApplication
import com.baidu.media.CollectionUtils
import com.baidu.media.KoinExtensions
import com.baidu.media.ModuleProvider
import com.meituan.robust.ChangeQuickRedirect
import com.syronix.iot.pad.config.EvaluateModeManager
import com.syronix.iot.tools.AppContext
import com.dradenor.router.Config
import com.dradenor.router.ServiceFactory

/**
 * Evaluate模块Application
 */
class EvaluateApplication : BaseModuleApplication() {
    
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    override fun onCreate() {
        Config.Builder(AppContext.getApp())
            .debugMode(false)
            .enableLog(false)
            .build()
            .let { config ->
                ServiceFactory.initialize(config)
            }
    }

    @Throws(InterruptedException::class)
    override fun onCreateEnd() {        
        super.onCreateEnd()
        
        // Wraps the single module from ModuleProvider in a list, the form loadModules takes here.
        KoinExtensions.loadModules(CollectionUtils.listOf(ModuleProvider.get()))
        
        val manager = EvaluateModeManager.instance
        manager.subscribeStrategies()
        // ProcessLifecycleOwner reports the whole app's lifecycle, so the manager follows the
        // process rather than any single activity.
        manager.bindLifecycle(ProcessLifecycleOwner.get().lifecycle)
    }
    
    override fun onTerminate() {
        super.onTerminate()
        
        EvaluateModeManager.instance.releaseResources()
    }

    override fun priority(): Int = 1
}
