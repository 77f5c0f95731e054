package com.dradenor.org.chromium.net;

import java.util.List;
import java.util.Map;

/**
 * What the server answered to a WebSocket handshake: the negotiated protocol, the HTTP status and
 * the response headers in the order received. The socket implementation hands it to its listener
 * on open and on failure.
 */
public abstract class WebSocketResponse {

    /** The protocol the handshake was answered with (for example "http/1.1"), or empty if unknown. */
    public abstract String getProtocol();

    /** The HTTP status code of the handshake answer. */
    public abstract int getHttpStatusCode();

    /** The HTTP status text of the handshake answer. */
    public abstract String getHttpStatusText();

    /** The response headers as name/value pairs, in the order received; a name may repeat. */
    public abstract List<Map.Entry<String, String>> getAllHeadersAsList();
}
