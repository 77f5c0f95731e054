package com.baidu.media

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.syronix.iot.union.mod.logclient.LogFacade

/**
 * Connectivity state for NetworkQualityMonitor: whether the device has a usable network now, and a
 * system callback that reports the loss of the network as OFFLINE right away (the quality estimate
 * itself only changes when new request metrics arrive).
 */
object NetworkMonitor2 {
    private const val TAG = "NetworkQuality-Connectivity"

    @Volatile
    private var registered = false

    /** Registers the connectivity callback once; later calls do nothing. */
    fun registerCallback(app: Application) {
        if (registered) return
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        try {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            manager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
                override fun onLost(network: Network) {
                    // Another network may still be up (e.g. Wi-Fi lost while mobile data stays).
                    if (!isNetworkConnected(app)) {
                        NetworkQualityMonitor.handleOffline()
                    }
                }
            })
            registered = true
        } catch (e: Exception) {
            // e.g. SecurityException without ACCESS_NETWORK_STATE, or too many callbacks.
            LogFacade.logErrorWithThrowable(TAG, "registerNetworkCallback failed", e)
        }
    }

    /** True when the active network can reach the internet; false without a context. */
    fun isNetworkConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return try {
            val network = manager.activeNetwork ?: return false
            val capabilities = manager.getNetworkCapabilities(network) ?: return false
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (e: Exception) {
            false
        }
    }
}
