package com.baidu.media;

import okhttp3.Response;
import okio.ByteString;

/** Events of a web socket session (see WebSocketForwarder), each with the session it came from. */
public interface WebSocketCallback {

    void onOpen(WebSocket2 webSocket, Response response);

    void onMessage(WebSocket2 webSocket, String text);

    void onMessage(WebSocket2 webSocket, ByteString bytes);

    void onClosing(WebSocket2 webSocket, int code, String reason);

    void onClosed(WebSocket2 webSocket, int code, String reason);

    void onFailure(WebSocket2 webSocket, Throwable t, Response response);
}
