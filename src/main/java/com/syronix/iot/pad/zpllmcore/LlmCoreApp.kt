/*
 * Module application hook. On create it asks ServiceHelper for a RouterBridge and registers the
 * name PadLLMCore with it. Once creation ends, it runs the base class's end step first and then
 * calls KoinExtensions.initialize with the shared application.
 */
package com.syronix.iot.pad.zpllmcore

import com.baidu.media.AppContextHolder
import com.baidu.media.BaseModuleApplication as BaseModuleApp
import com.baidu.media.KoinExtensions
import com.baidu.media.RouterBridge
import com.baidu.media.ServiceHelper

open class LlmCoreApp : BaseModuleApp() {

    override fun onCreate() {
        // If getService returns null, registration is skipped without any error.
        ServiceHelper.getService(RouterBridge::class.java)?.register("PadLLMCore")
    }

    @Throws(InterruptedException::class)
    override fun onCreateEnd() {
        super.onCreateEnd()
        KoinExtensions.initialize(AppContextHolder.application)
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
