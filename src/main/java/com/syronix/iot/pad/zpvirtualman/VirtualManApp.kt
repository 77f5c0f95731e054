/*
 * Sets up the module's application. It registers the module with the router when that service is
 * found, then loads the ONNX Runtime native library and initializes the permission and
 * network-quality helpers. Model startup is deferred to the first idle moment of the calling
 * thread's looper.
 */
package com.syronix.iot.pad.zpvirtualman

import android.os.Looper
import com.baidu.media.DuixModelInitializer
import com.baidu.media.BaseModuleApplication as ModuleApplication
import com.baidu.media.NetworkQualityMonitor
import com.baidu.media.PermissionManager
import com.baidu.media.RouterBridge
import com.baidu.media.ServiceHelper
import com.syronix.iot.tools.AppContext

public open class VirtualManApp : ModuleApplication() {
    companion object {
        private const val TAG = "iot_vm_VirtualManApp"
    }

    override fun onCreate() {
        ServiceHelper.getService(RouterBridge::class.java)?.register(
            "PadVirtualMan",
        )
    }

    @Throws(InterruptedException::class)
    override fun onCreateEnd() {
        super.onCreateEnd()
        System.loadLibrary("onnxruntime")
        PermissionManager.init(AppContext.getApp())
        NetworkQualityMonitor.init(AppContext.getApp())

        Looper.myQueue().addIdleHandler {

            DuixModelInitializer.ensureStarted(AppContext.getApp())

            // Returning false removes the handler, so model startup runs only once.
            return@addIdleHandler false
        }
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
