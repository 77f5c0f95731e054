/*
 * Sets up this module's network libraries when the application starts and tracks connectivity for
 * them. onCreate runs the library initializers in order, then registers NetStateListener with
 * NetworkEvent from a background coroutine. onTerminate unregisters the listener and then cancels
 * that coroutine scope. The listener writes each connect or disconnect callback into HeaderUtil's
 * connected flag.
 */
package com.syronix.iot.pad.zpnetwork

import android.Manifest
import android.util.Log
import androidx.annotation.RequiresPermission
import com.baidu.media.AppConfig5
import com.baidu.media.AppInitializer5
import com.baidu.media.CronetNetworkInitializer
import com.baidu.media.HeaderUtil
import com.baidu.media.BaseModuleApplication as ModuleApplication
import com.baidu.media.ReportHub
import com.syronix.iot.tools.AppContext
import com.syronix.iot.tools.NetworkEvent
import com.syronix.iot.union.mod.logclient.LogFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ZpNetworkApplication : ModuleApplication() {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling its siblings, and Default keeps the
     * work off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val netStateListener = NetStateListener()

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    override fun onCreate() {
        Log.d("IBaseApplication", "onCreate: ${this::class.java},priority:${priority()}")
        AppInitializer5.initOnce()
        ReportHub.init(AppContext.get())
        CronetNetworkInitializer.instance.initNetwork()
        AppConfig5.init()
        // Registration is asynchronous, so onCreate can return before the listener is attached.
        scope.launch {
            NetworkEvent.addListener(netStateListener)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Removal runs before cancel inside the same coroutine, so the listener is detached before
        // the scope stops.
        scope.launch {
            NetworkEvent.removeListener(netStateListener)
            // Cancels the scope of this launched coroutine
            cancel()
        }
    }

    override fun priority(): Int = 1

    // Reports connectivity changes to the network layer
    class NetStateListener: NetworkEvent.Item2 {

        /**
         * networkType is ignored: every connection type sets the flag to true.
         */
        override fun onConnected(networkType: NetworkEvent.NetworkType) {
            LogFacade.logInfoTagged(TAG, "net connect!")
            HeaderUtil.setConnected(true)
        }

        override fun onDisconnected() {
            LogFacade.logInfoTagged(TAG, "net disconnect...")
            HeaderUtil.setConnected(false)
        }
    }

    companion object {
        const val TAG = "ZpNetworkApplication"
    }
}
