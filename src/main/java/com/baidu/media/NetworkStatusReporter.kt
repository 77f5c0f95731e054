/*
 * Forwards network changes from NetworkEvent to the listener. On connect, it sends a JSON status
 * message and then the raw type, but only if the type is non-null. On disconnect, it sends only
 * the JSON message, using the no-network code. The same callback object is added by register and
 * removed by unregister.
 */
package com.baidu.media

import android.content.Context
import com.syronix.iot.tools.NetworkEvent
import org.json.JSONObject

/**
 * Passes network changes on to the listener, both as a JSON message and as the raw network type.
 */
class NetworkStatusReporter(private val context: Context?, val listener: NetworkChangeListener) {

    fun register() {
        NetworkEvent.registerListener(callback)
    }

    fun unregister() {
        NetworkEvent.unregisterListener(callback)
    }

    /**
     * Kept as one instance so that unregister removes exactly what register added.
     */
    private val callback: NetworkEvent.NetworkStatusListener = object : NetworkEvent.NetworkStatusListener {

        override fun onConnected(type: NetworkEvent.NetworkType?) {
            listener.onNetworkStatus(toJsonString(type))
            type?.let { listener.onNetworkTypeChanged(it) }
        }

        override fun onDisconnected() {
            listener.onNetworkStatus(toJsonString(NetworkEvent.NetworkType.NETWORK_NO))
        }
    }

    private fun toJsonString(type: NetworkEvent.NetworkType?): String {
        val jsonObject = JSONObject()
        jsonObject.put("action_type", "iot_netWorkChange")
        jsonObject.put("data", JSONObject().apply {
            put("status", toStatusCode(type))
            // Availability is read separately from the type, so networkAble does not follow from
            // status.
            val available: Boolean = NetworkEvent.isAvailableToMainThread(context)
            put("networkAble", if (available) 1 else 0)
        })
        return jsonObject.toString()
    }

    /**
     * Example: NETWORK_WIFI gives 1; null or any unlisted type falls through to 6.
     */
    private fun toStatusCode(type: NetworkEvent.NetworkType?) = when (type) {
        NetworkEvent.NetworkType.NETWORK_NO -> 0
        NetworkEvent.NetworkType.NETWORK_WIFI -> 1
        NetworkEvent.NetworkType.NETWORK_2G -> 2
        NetworkEvent.NetworkType.NETWORK_3G -> 3
        NetworkEvent.NetworkType.NETWORK_4G -> 4
        NetworkEvent.NetworkType.NETWORK_5G -> 5
        else -> 6
    }
}
