/*
 * Receives raw connection messages, each with a type and optional text or bytes, plus connection
 * status changes with error details.
 */
package com.dradenor.live_asr.interfaces

interface AIInteractionConnectionCallbacks {
    fun onRawMessage(connectionId: String?, text: String?, msgType: Int, data: ByteArray?)

    fun onConnectionStatus(status: Int,
                           errorNo: Int,
                           errorMsg: String)
}
