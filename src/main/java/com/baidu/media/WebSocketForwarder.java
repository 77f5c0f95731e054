/*
 * Adapts events from the WebSocket listener it extends to a WebSocketCallback: each event is
 * logged, then forwarded with the stored WebSocket2 session in place of the raw socket. Responses
 * are turned into OkHttp responses built with the original request. setSession must run before
 * events arrive, or the callback receives a null session.
 */
package com.baidu.media;

import com.dradenor.org.chromium.net.WebSocket;
import com.dradenor.org.chromium.net.WebSocketListener;
import com.dradenor.org.chromium.net.WebSocketResponse;

import okio.ByteString;

import okhttp3.Request;

public class WebSocketForwarder extends WebSocketListener {

    private final Request request;
    private final WebSocketCallback listener;
    private WebSocket2 session;
    /**
     * Written only in onOpen and read only by onFailure as a fallback response.
     */
    private WebSocketResponse lastResponse;

    public WebSocketForwarder(Request request, WebSocketCallback listener) {
        this.request = request;
        this.listener = listener;
    }

    public void setSession(WebSocket2 session) {
        this.session = session;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // Each callback does nothing when listener is null, including the lastResponse bookkeeping
        // in onOpen.
        if (listener != null) {
            DebugLog4.debug("zybnetwork WebSocketListener onClosed code = %d, reason = %s", code, reason);
            listener.onClosed(session, code, reason);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        if (listener != null) {
            DebugLog4.debug("zybnetwork WebSocketListener onClosing code = %d, reason = %s", code, reason);
            listener.onClosing(session, code, reason);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, String err, WebSocketResponse response) {
        if (listener != null) {
            DebugLog4.debug("zybnetwork WebSocketListener onFailure errMsg = %s", err);
            WebSocketResponse actualResponse = response;
            // A failure that arrives without a response reuses the one saved at open; if the
            // socket never opened, both are null and null goes to the converter.
            if (actualResponse == null) {
                actualResponse = this.lastResponse;
            }
            // The error text is wrapped in a new Throwable because the callback takes a Throwable
            // while this side only has a message.
            listener.onFailure(session, new Throwable(err), ResponseConverter2.toOkHttpResponse(request, actualResponse));
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (listener != null) {
            DebugLog4.debug("zybnetwork WebSocketListener onMessage text = %s", text);
            listener.onMessage(session, text);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, WebSocketResponse response) {
        if (listener != null) {
            DebugLog4.debug("zybnetwork WebSocketListener onOpen request = %s", request);
            // Saved before the callback runs, so any later failure can fall back to this open
            // response.
            this.lastResponse = response;
            listener.onOpen(session, ResponseConverter2.toOkHttpResponse(request, response));
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, byte[] bytes) {
        if (listener != null) {
            // new String(bytes) decodes with the platform default charset for the log line only;
            // the callback gets the bytes wrapped in a ByteString.
            DebugLog4.debug("zybnetwork WebSocketListener onMessage bytes = %s", new String(bytes));
            listener.onMessage(session, ByteString.of(bytes));
        }
    }
}
