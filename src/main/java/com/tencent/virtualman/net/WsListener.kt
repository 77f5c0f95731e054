/*
 * Default listener for WsApi.connect. Each override only delegates to WebSocketListener, so every
 * event is ignored unless a subclass, which open allows, overrides it.
 */
package com.tencent.virtualman.net

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

open class WsListener : WebSocketListener() {
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
    }
}
