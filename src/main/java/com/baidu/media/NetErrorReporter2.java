/*
 * Holds two static reporting hooks whose bodies are empty, so calling either has no effect.
 */
package com.baidu.media;

import com.baidu.homework.common.net.NetError;

public final class NetErrorReporter2 {

    public static void logRequest(EnterRoomCallback callback) {
    }

    public static void logNetError(EnterRoomCallback callback, String errorCode, NetError netError) {
    }
}
