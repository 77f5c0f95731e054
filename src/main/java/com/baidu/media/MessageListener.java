package com.baidu.media;

import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;

import java.util.List;

/**
 * Listener for incoming signal messages
 */
public interface MessageListener {
    /**
     * payloads is a raw List, so listeners must cast its elements themselves.
     */
    void onMessage(RustSignalType type, List payloads);

    /**
     * Called with one incoming text message (used by RtmConnection).
     */
    void onMessageReceived(String str);
}
