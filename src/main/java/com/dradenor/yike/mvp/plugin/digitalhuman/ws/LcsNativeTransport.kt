/*
 * Implements LcsTransport by forwarding each call to LcsNativeAPI's simple-LCS functions; start
 * adapts SimpleLcsListener into LcsRawListener and passes every argument through unchanged.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.ws

import com.syronix.airclass.api.LcsNativeAPI
import com.syronix.airclass.api.SimpleLcsListener

class LcsNativeTransport : LcsTransport {

    override fun start(connectParams: String, listener: LcsRawListener) {
        // Each start registers a new adapter object and keeps no reference to it here.
        LcsNativeAPI.startSimpleLcs(connectParams, object : SimpleLcsListener {
            override fun onSimpleLcsMessage(
                connectionId: String?,
                text: String?,
                msgType: Int,
                data: ByteArray?,
            ) {
                listener.onMessage(connectionId, text, msgType, data)
            }
        })
    }

    override fun sendText(connectionId: String, text: String) {
        LcsNativeAPI.sendSimpleLcsText(connectionId, text)
    }

    override fun sendBinary(connectionId: String, data: ByteArray) {
        LcsNativeAPI.sendSimpleLcsBinary(connectionId, data)
    }

    override fun closeAll() {
        LcsNativeAPI.closeAllSimpleLcs()
    }
}
