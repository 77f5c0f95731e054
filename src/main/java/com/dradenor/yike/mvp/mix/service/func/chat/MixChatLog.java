/*
 * Holds one shared tagged logger used by the chat features.
 */
package com.dradenor.yike.mvp.mix.service.func.chat;

import com.baidu.media.TaggedLogger;

public class MixChatLog {
    public static final TaggedLogger L = new TaggedLogger("MixChatLog", true);
}
