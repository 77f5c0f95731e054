/*
 * Opens a WebSocket on the shared client and closes it again, keeping the latest socket in
 * mWebSocket.
 */
package com.tencent.virtualman.net

import android.content.Context
import android.util.Log

import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WsApi(private val context: Context? = null) : WebSocketListener() {
    var mWebSocket: WebSocket? = null
    private val TAG = "WsApi"
    private val mClient = NetworkEngine.client

    fun close(code: Int, msg: String) {
        // Does nothing when connect has not yet stored a socket.
        mWebSocket?.close(code, msg) ?: return
    }

    fun connect(
        wsUrl: String,
        listener: WebSocketListener = WsListener()
    ): Boolean {
        if (context != null && !NetworkEngine.isNetworkAvailable(context)) {
            Log.w(TAG, "Network unavailable, skip WebSocket connect")
            return false
        }
        mWebSocket = mClient.newWebSocket(
            Request.Builder().url(wsUrl)
                .addHeader("Content-Type", "application/json")
                .addHeader("charset", "utf-8")
                .build(),
            listener
        )
        // A return of true only means the connection was started. The handshake runs in the
        // background, and its outcome, its messages and any failure reach listener.
        return true
    }
}
