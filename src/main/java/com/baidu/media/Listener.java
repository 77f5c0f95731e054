package com.baidu.media;

import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;

import java.util.List;

/**
 * Listener of the long connection (LCS) of a room: connection state, received signals and the
 * connection's progress/diagnostic events. Every callback is empty by default, so listeners
 * override only what they need.
 */
public interface Listener {

    default void onConnectOpen() {
    }

    default void onConnectClose() {
    }

    /** The client is about to connect. */
    default void onStartConnectAction() {
    }

    /** Signals of one type received over the connection, each as its raw bytes. */
    default void onMessage(RustSignalType type, List<byte[]> messages) {
    }

    /** A pull of missed messages from seq is being sent; isFirst for the first pull. */
    default void onSendPullMessageAction(long seq, boolean isFirst) {
    }

    /** A server error (5xx) answer was received; backLen is the backlog length. */
    default void on5xMessageReceived(long backLen, boolean isFirst) {
    }

    /** Messages were found missing (a gap in the sequence). */
    default void onMessageLost(long backLen, boolean isFirst) {
    }

    default void onEveryMessageReceived(long backLen, boolean isFirst) {
    }

    /**
     * The connection asks the app about its client log: type 0 asks for an upload, type 1 for a
     * write of message.
     */
    default void onLcsArcCall(int type, String message) {
    }
}
