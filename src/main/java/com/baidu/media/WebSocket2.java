package com.baidu.media;

import okio.ByteString;

/** A web socket session as the app's socket callbacks see it, whatever engine carries it. */
public interface WebSocket2 {

    /** Queues a text message; false when the socket can't take it. */
    boolean send(String payload);

    /** Queues a binary message; false when the socket can't take it. */
    boolean send(ByteString bytes);

    /** Drops the connection at once, without the closing handshake. */
    void cancel();
}
