/*
 * Offers a static message-handler setter whose body ignores both arguments.
 */
package com.baidu.media;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public final class FlutterChannelUtil {
    public static void setMessageHandler(PlatformChannel.PlatformMessageHandler handler, boolean clear) {
        // 空实现
    }
}
