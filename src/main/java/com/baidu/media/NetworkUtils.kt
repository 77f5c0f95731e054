package com.baidu.media

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.syronix.iot.union.mod.logclient.LogFacade

object NetworkUtils {
    fun isNetworkConnected(context: Context?): Boolean {
        // A null context reports "not connected" instead of throwing.
        if (context == null) return false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no active network, which also counts as
        // disconnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * 网络连接监听器
     */
    private var callback: NetworkStateCallback? = null
    fun registerCallback(context: Context) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        callback = NetworkStateCallback()
        // Only the default network is watched, so onLost fires when the default network goes away.
        connectivityManager.registerDefaultNetworkCallback(callback!!)
    }

    /**
     * 网络连接回调
     */
    class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            LogFacade.logInfoTagged("NetworkQuality-M", "网络连接可用")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            LogFacade.logInfoTagged("NetworkQuality-M", "网络连接不可用")
            // Losing the network also tells NetworkQualityMonitor it is offline, while onAvailable
            // only logs.
            NetworkQualityMonitor.handleOffline()
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }
}
