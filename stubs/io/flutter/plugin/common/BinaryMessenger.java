// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: with no Dart engine, no message ever arrives.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Carries encoded messages between the app and Dart, one handler per channel name. */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** Handles the messages Dart sends on a channel. */
    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    /** Receives the encoded answer to one message (null for none). */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
