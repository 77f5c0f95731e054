/*
 * Exposes a WebSocket through the WebSocket2 interface, forwarding text sends and cancel and
 * returning the send results unchanged. ByteString payloads are converted to a byte array before
 * sending.
 */
package com.baidu.media;

import com.dradenor.org.chromium.net.WebSocket;

import okio.ByteString;

import okhttp3.Request;

public class WebSocketAdapter implements WebSocket2 {
    private final Request request;
    private final WebSocket webSocket;

    public WebSocketAdapter(Request request2, WebSocket webSocket2) {
        this.request = request2;
        this.webSocket = webSocket2;
    }

    @Override // com.baidu.media.WebSocket2
    public boolean send(String payload) {
        return this.webSocket.send(payload);
    }

    @Override // com.baidu.media.WebSocket2
    public boolean send(ByteString bytes) {
        return this.webSocket.send(bytes.toByteArray());
    }

    @Override // com.baidu.media.WebSocket2
    public void cancel() {
        this.webSocket.cancel();
    }
}
