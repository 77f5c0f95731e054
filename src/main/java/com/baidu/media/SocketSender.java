/*
 * Sending contract: cancel, or send text or okio ByteString messages, each reporting a boolean.
 */
package com.baidu.media;

import okio.ByteString;

public interface SocketSender {

    void cancel();

    boolean send(String str);

    boolean send(ByteString byteString);
}
