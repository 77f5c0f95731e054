/*
 * Connection-layer interface that lets ClassAiWsClient use a replaceable transport.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.ws

interface LcsTransport {
    fun start(connectParams: String, listener: LcsRawListener)
    fun sendText(connectionId: String, text: String)
    fun sendBinary(connectionId: String, data: ByteArray)
    fun closeAll()
}
