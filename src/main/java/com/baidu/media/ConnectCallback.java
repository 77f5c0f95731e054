package com.baidu.media;

/**
 * Events of one long-connection (websocket) session opened through ConnectionHelper.openConnect:
 * open/ready/close/reconnect, plus ping round trips and the connection quality measured from them.
 */
public interface ConnectCallback {

    /** The socket is open. */
    void onOpen();

    /** The session is ready for messages. */
    void onReady();

    /** The socket closed. */
    void onClose();

    /** A reconnect attempt starts. */
    void onReconnect();

    /** Quality judged from the last ping round trip of delayMs milliseconds. */
    void onConnectQuality(NetworkQuality quality, long delayMs);

    /** Same event as onConnectQuality. */
    default void onQuality(NetworkQuality quality, long delayMs) {
        onConnectQuality(quality, delayMs);
    }

    /** A ping frame was sent; optional. */
    default void onPingSent() {
    }

    /** The pong of the last ping arrived; optional. */
    default void onPong() {
    }
}
